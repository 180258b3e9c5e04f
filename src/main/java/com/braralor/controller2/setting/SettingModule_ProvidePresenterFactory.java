/*
 * Supplies the presenter interface by passing a SettingPresenter from its provider through
 * SettingModule.providePresenter. get asks the provider for a presenter on every call and throws
 * if the module returns null. proxyProvidePresenter calls the module directly, with a presenter
 * already in hand and without that check.
 */
package com.braralor.controller2.setting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingModule_ProvidePresenterFactory implements Factory<SettingContract.Presenter> {
  private final SettingModule module;

  private final Provider<SettingPresenter> settingPresenterProvider;

  public SettingModule_ProvidePresenterFactory(
      SettingModule module, Provider<SettingPresenter> settingPresenterProvider) {
    assert module != null;
    this.module = module;
    assert settingPresenterProvider != null;
    this.settingPresenterProvider = settingPresenterProvider;
  }

  @Override
  public SettingContract.Presenter get() {
    // checkNotNull throws a NullPointerException with this message if providePresenter returns
    // null.
    return Preconditions.checkNotNull(
        module.providePresenter(settingPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingContract.Presenter> create(
      SettingModule module, Provider<SettingPresenter> settingPresenterProvider) {
    return new SettingModule_ProvidePresenterFactory(module, settingPresenterProvider);
  }

  public static SettingContract.Presenter proxyProvidePresenter(
      SettingModule instance, SettingPresenter settingPresenter) {
    return instance.providePresenter(settingPresenter);
  }
}
