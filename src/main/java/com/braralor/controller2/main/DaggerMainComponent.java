package com.braralor.controller2.main;

import com.braralor.controller2.app.AppComponent;
import com.braralor.controller2.data.service.DataService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for the main screen. It is created only through Builder, which requires an
 * AppComponent, and injects MainActivity.
 */
public final class DaggerMainComponent implements MainComponent {
    private Provider<DataService> provideDataServiceProvider;
    private Provider<MainPresenter> mainPresenterProvider;
    private Provider<MainContract.Presenter> providePresenterProvider;
    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private DaggerMainComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(MainActivity activity) {
        mainActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Each provider is built from the one above it, so this order must hold; moving a line up
     * would pass a null provider into a factory.
     */
    private void initialize(final Builder builder) {
        this.provideDataServiceProvider = new DataServiceProvider(builder.appComponent);
        this.mainPresenterProvider = MainPresenter_Factory.create(provideDataServiceProvider);
        // DoubleCheck caches the first presenter, so all injections through one component share it
        // and a new component gets a new one. Without the wrap, every get() would build a fresh
        // MainPresenter.
        this.providePresenterProvider =
                DoubleCheck.provider(
                        MainModule_ProvidePresenterFactory.create(
                                builder.mainModule, mainPresenterProvider));
        this.mainActivityMembersInjector =
                MainActivity_MembersInjector.create(providePresenterProvider);
    }

    public static final class Builder {
        private MainModule mainModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * mainModule is optional and defaults to a new instance. A missing appComponent throws
         * IllegalStateException instead of failing later inside a provider.
         */
        public MainComponent build() {
            if (mainModule == null) {
                this.mainModule = new MainModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMainComponent(this);
        }

        /**
         * Null is rejected here, so build() only fills a default when this setter was never
         * called.
         */
        public Builder mainModule(MainModule mainModule) {
            this.mainModule = Preconditions.checkNotNull(mainModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Asks the AppComponent on every get() and caches nothing. A null DataService throws with the
     * message below instead of reaching MainPresenter.
     */
    private static class DataServiceProvider implements Provider<DataService> {
        private final AppComponent appComponent;

        DataServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public DataService get() {
            return Preconditions.checkNotNull(
                    appComponent.provideDataService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
