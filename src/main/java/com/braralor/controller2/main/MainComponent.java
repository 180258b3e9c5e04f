/*
 * Activity-scoped Dagger component that takes AppComponent's bindings plus MainModule's to fill
 * MainActivity's injected fields.
 */
package com.braralor.controller2.main;

import com.braralor.controller2.ActivityScope;
import com.braralor.controller2.app.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = {MainModule.class})
@ActivityScope
public interface MainComponent {
    void inject(MainActivity activity);
}
