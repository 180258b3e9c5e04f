/*
 * Builds a new SettingPresenter on every get call, asking the DataService provider for the service
 * each time. Whether presenters share one service depends on that provider.
 */
package com.braralor.controller2.setting;

import com.braralor.controller2.data.service.DataService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  private final Provider<DataService> dataServiceProvider;

  public SettingPresenter_Factory(Provider<DataService> dataServiceProvider) {
    assert dataServiceProvider != null;
    this.dataServiceProvider = dataServiceProvider;
  }

  @Override
  public SettingPresenter get() {
    return new SettingPresenter(dataServiceProvider.get());
  }

  public static Factory<SettingPresenter> create(Provider<DataService> dataServiceProvider) {
    return new SettingPresenter_Factory(dataServiceProvider);
  }
}
