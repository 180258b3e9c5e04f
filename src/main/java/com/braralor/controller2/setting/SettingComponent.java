/*
 * Dagger component that builds the setting presenter from SettingModule and the application
 * component, then injects it into SettingActivity.
 */
package com.braralor.controller2.setting;

import com.braralor.controller2.ActivityScope;
import com.braralor.controller2.app.AppComponent;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = {AppComponent.class},
        modules = {SettingModule.class}
)
public interface SettingComponent {
    void inject(SettingActivity settingActivity);
}
