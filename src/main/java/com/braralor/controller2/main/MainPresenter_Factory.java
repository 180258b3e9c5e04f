/*
 * Dagger factory for MainPresenter. create wraps a DataService provider, and each get() builds a
 * new presenter with a DataService obtained from that provider at call time.
 */
package com.braralor.controller2.main;

import com.braralor.controller2.data.service.DataService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
    private final Provider<DataService> dataServiceProvider;

    public MainPresenter_Factory(Provider<DataService> dataServiceProvider) {
        // A null provider is caught here only when assertions are enabled.
        assert dataServiceProvider != null;
        this.dataServiceProvider = dataServiceProvider;
    }

    @Override
    public MainPresenter get() {
        return new MainPresenter(dataServiceProvider.get());
    }

    public static Factory<MainPresenter> create(Provider<DataService> dataServiceProvider) {
        return new MainPresenter_Factory(dataServiceProvider);
    }
}
