/*
 * Creates a new DevicePresenter on each get, reading DataService from the supplied provider at
 * that moment. create is what the component calls, and the component's DoubleCheck wrapper, not
 * this factory, limits how many presenters exist.
 */
package com.braralor.controller2.device;

import com.braralor.controller2.data.service.DataService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevicePresenter_Factory implements Factory<DevicePresenter> {
    private final Provider<DataService> dataServiceProvider;

    public DevicePresenter_Factory(Provider<DataService> dataServiceProvider) {
        assert dataServiceProvider != null;
        this.dataServiceProvider = dataServiceProvider;
    }

    @Override
    public DevicePresenter get() {
        return new DevicePresenter(dataServiceProvider.get());
    }

    public static Factory<DevicePresenter> create(Provider<DataService> dataServiceProvider) {
        return new DevicePresenter_Factory(dataServiceProvider);
    }
}
