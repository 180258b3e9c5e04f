/*
 * Builds the object graph for the device screen. Builder collects a required AppComponent and an
 * optional DeviceModule, and the constructor wires a chain of providers from them. DataService is
 * read from the AppComponent through DataServiceProvider, DevicePresenter_Factory turns it into
 * presenters, and the module's binding is wrapped in DoubleCheck. The resulting presenter provider
 * feeds the members injector that inject uses to fill DeviceActivity.
 */
package com.braralor.controller2.device;

import com.braralor.controller2.app.AppComponent;
import com.braralor.controller2.data.service.DataService;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDeviceComponent implements DeviceComponent {
    private Provider<DataService> provideDataServiceProvider;
    private Provider<DevicePresenter> devicePresenterProvider;
    /**
     * Wrapped in DoubleCheck, so every activity injected by this same component instance receives
     * the same presenter; building a new component yields a new one.
     */
    private Provider<DeviceContract.Presenter> providePresenterProvider;
    private MembersInjector<DeviceActivity> deviceActivityMembersInjector;

    private DaggerDeviceComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(DeviceActivity activity) {
        deviceActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Order matters here: each provider is built from the one assigned just before it, so moving a
     * line up would pass a still-null field into the next factory.
     */
    private void initialize(final Builder builder) {
        this.provideDataServiceProvider = new DataServiceProvider(builder.appComponent);
        this.devicePresenterProvider = DevicePresenter_Factory.create(provideDataServiceProvider);
        this.providePresenterProvider =
                DoubleCheck.provider(
                        DeviceModule_ProvidePresenterFactory.create(
                                builder.deviceModule, devicePresenterProvider));
        this.deviceActivityMembersInjector =
                DeviceActivity_MembersInjector.create(providePresenterProvider);
    }

    public static final class Builder {
        private DeviceModule deviceModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A missing module is replaced by a default instance, but a missing AppComponent fails
         * fast with IllegalStateException because DataService has no other source.
         */
        public DeviceComponent build() {
            if (deviceModule == null) {
                this.deviceModule = new DeviceModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDeviceComponent(this);
        }

        public Builder deviceModule(DeviceModule deviceModule) {
            this.deviceModule = Preconditions.checkNotNull(deviceModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    private static class DataServiceProvider implements Provider<DataService> {
        private final AppComponent appComponent;

        DataServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public DataService get() {
            // Reached only when the presenter factory runs, which DoubleCheck limits to the first
            // presenter request of this component; a null from provideDataService becomes a
            // NullPointerException with this message.
            return Preconditions.checkNotNull(
                    appComponent.provideDataService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
