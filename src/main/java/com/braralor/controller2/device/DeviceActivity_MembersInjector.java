/*
 * Assigns DeviceActivity's presenter field from a provider. The component reaches it through
 * create and injectMembers, while injectPresenter performs the same assignment as a static call
 * for a caller holding its own provider.
 */
package com.braralor.controller2.device;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceActivity_MembersInjector implements MembersInjector<DeviceActivity> {
    private final Provider<DeviceContract.Presenter> presenterProvider;

    public DeviceActivity_MembersInjector(Provider<DeviceContract.Presenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DeviceActivity> create(Provider<DeviceContract.Presenter> presenterProvider) {
        return new DeviceActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DeviceActivity instance) {
        // A null activity is rejected before the provider is asked, so no presenter is created for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static void injectPresenter(DeviceActivity instance, Provider<DeviceContract.Presenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
