package com.braralor.controller2.setting;

import com.braralor.controller2.app.AppComponent;
import com.braralor.controller2.data.service.DataService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for the settings screen. It is created only through Builder, which requires an
 * AppComponent, and injects SettingActivity.
 */
public final class DaggerSettingComponent implements SettingComponent {
    private Provider<DataService> provideDataServiceProvider;
    private Provider<SettingPresenter> settingPresenterProvider;
    private Provider<SettingContract.Presenter> providePresenterProvider;
    private MembersInjector<SettingActivity> settingActivityMembersInjector;

    private DaggerSettingComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(SettingActivity activity) {
        settingActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Each provider is built from the one above it, so this order must hold; moving a line up
     * would pass a null provider into a factory.
     */
    private void initialize(final Builder builder) {
        this.provideDataServiceProvider = new DataServiceProvider(builder.appComponent);
        this.settingPresenterProvider = SettingPresenter_Factory.create(provideDataServiceProvider);
        // DoubleCheck caches the first presenter, so all injections through one component share it
        // and a new component gets a new one. Without the wrap, every get() would build a fresh
        // SettingPresenter.
        this.providePresenterProvider =
                DoubleCheck.provider(
                        SettingModule_ProvidePresenterFactory.create(
                                builder.settingModule, settingPresenterProvider));
        this.settingActivityMembersInjector =
                SettingActivity_MembersInjector.create(providePresenterProvider);
    }

    public static final class Builder {
        private SettingModule settingModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * settingModule is optional and defaults to a new instance. A missing appComponent throws
         * IllegalStateException instead of failing later inside a provider.
         */
        public SettingComponent build() {
            if (settingModule == null) {
                this.settingModule = new SettingModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSettingComponent(this);
        }

        /**
         * Null is rejected here, so build() only fills a default when this setter was never
         * called.
         */
        public Builder settingModule(SettingModule settingModule) {
            this.settingModule = Preconditions.checkNotNull(settingModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Asks the AppComponent on every get() and caches nothing. A null DataService throws with the
     * message below instead of reaching SettingPresenter.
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
