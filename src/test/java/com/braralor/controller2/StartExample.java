package com.braralor.controller2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command, not a test: starts the app from its launcher in Robolectric, lets it
 * run, prints the activity on top and its unit list, and draws its window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Host host = Host.launch();
        host.run(3000);
        Activity top = host.top();
        System.out.println("On top: " + top.getClass().getSimpleName());
        ListView list = top.findViewById(R.id.list);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            System.out.println("Unit: " + list.getAdapter().getItem(i).toString().replace("\n", " port "));
        }
        View decor = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.close();
    }
}
