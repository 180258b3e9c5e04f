/*
 * Gets a MainPresenter from the provider on each get() and passes it through
 * MainModule.providePresenter to return the contract type. DaggerMainComponent wraps this factory
 * in DoubleCheck, so on one component the body here runs only on the first request.
 */
package com.braralor.controller2.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Presenter by passing a fresh MainPresenter through the module method.
 */
public final class MainModule_ProvidePresenterFactory implements Factory<MainContract.Presenter> {
    private final MainModule module;

    private final Provider<MainPresenter> presenterProvider;

    public MainModule_ProvidePresenterFactory(
            MainModule module, Provider<MainPresenter> presenterProvider) {
        assert module != null;
        this.module = module;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public MainContract.Presenter get() {
        // A null from the module method throws here with this message; it is never injected into
        // MainActivity.
        return Preconditions.checkNotNull(
                module.providePresenter(presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MainContract.Presenter> create(
            MainModule module, Provider<MainPresenter> presenterProvider) {
        return new MainModule_ProvidePresenterFactory(module, presenterProvider);
    }
}
