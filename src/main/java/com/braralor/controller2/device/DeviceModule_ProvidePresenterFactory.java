/*
 * Gets a new DevicePresenter from the injected provider on each get() and passes it through
 * DeviceModule.providePresenter, which returns it as the contract type. This factory stores no
 * result of its own, so any sharing must come from the component that wraps it.
 */
package com.braralor.controller2.device;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Presenter by passing a fresh DevicePresenter through the module method.
 */
public final class DeviceModule_ProvidePresenterFactory implements Factory<DeviceContract.Presenter> {
    private final DeviceModule module;

    private final Provider<DevicePresenter> presenterProvider;

    public DeviceModule_ProvidePresenterFactory(
            DeviceModule module, Provider<DevicePresenter> presenterProvider) {
        // These asserts run only when assertions are enabled; without them a null argument is kept
        // and fails later inside get().
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public DeviceContract.Presenter get() {
        // A null from providePresenter throws NullPointerException with this message, so a null
        // presenter is never handed to an injector.
        return Preconditions.checkNotNull(
                module.providePresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DeviceContract.Presenter> create(
            DeviceModule module, Provider<DevicePresenter> presenterProvider) {
        return new DeviceModule_ProvidePresenterFactory(module, presenterProvider);
    }
}
