/*
 * An Application that replaces the platform's SERIF typeface with a bundled asset font when it is
 * created. Once init() is called, it binds DataService and builds the AppComponent around the
 * bound instance. The component exists only after the service connection arrives, so
 * getAppComponent returns null until then. Callers wait for the OnInitListener, which must be set
 * through setOnInitListener before the connection completes or the notification is missed.
 * release() unbinds the same connection that init() bound.
 */
package com.braralor.controller2.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.IBinder;
import android.support.annotation.NonNull;

import com.braralor.controller2.data.service.DataService;

import java.lang.reflect.Field;

public class App extends Application {
    private AppComponent appComponent;
    private OnInitListener onInitListener;
    private DataService dataService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Each connection casts the binder to DataService.ServiceBinder to reach the service
            // instance and builds a fresh component around it.
            dataService = ((DataService.ServiceBinder) service).getService();
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(getApplicationContext(), dataService))
                    .build();
            if (onInitListener != null) {
                onInitListener.onInitFinished();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Replace the default serif typeface with the bundled font
        Typeface typeface = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        try {
            Field field = Typeface.class.getDeclaredField("SERIF");
            field.setAccessible(true);
            // Passing null as the target writes the static field; any reflection failure is only
            // printed, and the default serif typeface stays in place.
            field.set(null, typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnInitListener(@NonNull OnInitListener onInitListener) {
        this.onInitListener = onInitListener;
    }

    public void init() {
        bindService(new Intent(this, DataService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public void release() {
        unbindService(serviceConnection);
    }

    public interface OnInitListener {
        void onInitFinished();
    }
}
