/*
 * Binds the presenter interface to DevicePresenter, with @ActivityScope keeping one per component.
 */
package com.braralor.controller2.device;

import com.braralor.controller2.ActivityScope;

import dagger.Provides;

@dagger.Module
public class DeviceModule {
    @ActivityScope
    @Provides
    DeviceContract.Presenter providePresenter(DevicePresenter presenter) {
        return presenter;
    }
}
