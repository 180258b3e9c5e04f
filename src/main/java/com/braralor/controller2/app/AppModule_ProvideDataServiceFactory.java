/*
 * Supplies DataService to the component graph by asking the AppModule for its instance on every
 * get(). create builds the factory, while proxyProvideDataService calls the module directly and
 * skips the null check.
 */
package com.braralor.controller2.app;

import com.braralor.controller2.data.service.DataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDataServiceFactory
        implements Factory<DataService> {
    private final AppModule module;

    public AppModule_ProvideDataServiceFactory(AppModule module) {

        assert module != null;
        this.module = module;
    }

    @Override
    public DataService get() {
        // A null from the module fails here with a NullPointerException that carries this message.
        return Preconditions.checkNotNull(
                module.provideDataService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DataService> create(AppModule module) {
        return new AppModule_ProvideDataServiceFactory(module);
    }

    public static DataService proxyProvideDataService(AppModule instance) {
        return instance.provideDataService();
    }
}
