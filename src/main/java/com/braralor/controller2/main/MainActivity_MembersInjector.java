/*
 * Sets MainActivity's presenter field from the provider passed at creation, calling get() once per
 * injection. Whether two activities share a presenter depends on that provider:
 * DaggerMainComponent passes a caching one, so activities injected through one component receive
 * the same instance.
 */
package com.braralor.controller2.main;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns MainActivity.presenter directly, so that field must stay visible to this package.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<MainContract.Presenter> presenterProvider;

    public MainActivity_MembersInjector(Provider<MainContract.Presenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<MainContract.Presenter> presenterProvider) {
        return new MainActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null activity fails here with this message rather than as a bare NullPointerException
        // at the field write below.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Static form for a caller holding its own provider, with no injector instance needed.
     */
    public static void injectPresenter(MainActivity instance, Provider<MainContract.Presenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
