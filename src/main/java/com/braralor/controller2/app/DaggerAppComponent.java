/*
 * Wires AppModule's DataService factory into a provider that holds one instance, and answers
 * provideDataService() from that provider. Builder collects and checks the module first; the
 * private constructor then runs initialize() once, so the provider is set before any call can
 * reach it.
 */
package com.braralor.controller2.app;

import com.braralor.controller2.data.service.DataService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for the application. It is created only through Builder, which requires an AppModule,
 * and hands out that module's DataService as a singleton.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<DataService> provideDataServiceProvider;

    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // DoubleCheck runs the module's factory on the first get() only and returns the stored
        // DataService after that. Every provideDataService() call on one component therefore
        // returns the same object, and a second component would make its own.
        this.provideDataServiceProvider =
                DoubleCheck.provider(AppModule_ProvideDataServiceFactory.create(builder.appModule));
    }

    @Override
    public DataService provideDataService() {
        return provideDataServiceProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
