/*
 * Binds the presenter interface to SettingPresenter, one instance per activity scope.
 */
package com.braralor.controller2.setting;

import com.braralor.controller2.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class SettingModule {
    @Provides
    @ActivityScope
    SettingContract.Presenter providePresenter(SettingPresenter presenter) {
        return presenter;
    }
}
