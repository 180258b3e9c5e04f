/*
 * Exposes the injected MainPresenter as the contract's Presenter, one instance per component.
 */
package com.braralor.controller2.main;

import com.braralor.controller2.ActivityScope;

import dagger.Provides;

@dagger.Module
public class MainModule {

    @Provides
    @ActivityScope
    MainContract.Presenter providePresenter(MainPresenter presenter) {
        return presenter;
    }

}
