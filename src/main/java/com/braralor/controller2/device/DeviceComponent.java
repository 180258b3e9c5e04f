/*
 * Activity-scoped component that takes DataService from AppComponent and the presenter binding
 * from DeviceModule, used only to inject DeviceActivity.
 */
package com.braralor.controller2.device;

import com.braralor.controller2.ActivityScope;
import com.braralor.controller2.app.AppComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = DeviceModule.class)
public interface DeviceComponent {
    void inject(DeviceActivity activity);
}
