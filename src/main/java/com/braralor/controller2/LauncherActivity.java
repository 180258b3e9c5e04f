package com.braralor.controller2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braralor.controller2.app.App;
import com.braralor.controller2.main.MainActivity;

/**
 * The start: binds the DataService through App and opens MainActivity once it is bound.
 */
public class LauncherActivity extends Activity implements App.OnInitListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplication();
        // Set before init(), or the bind completes with no one to tell.
        app.setOnInitListener(this);
        app.init();
    }

    @Override
    public void onInitFinished() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
