/*
 * Fills the presenter field of a SettingActivity from a provider. injectMembers rejects a null
 * activity with a NullPointerException, while the static injectPresenter assigns the field without
 * that check. Each call asks the provider again, so whether the same presenter comes back depends
 * on the provider.
 */
package com.braralor.controller2.setting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<SettingContract.Presenter> presenterProvider;

  public SettingActivity_MembersInjector(Provider<SettingContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<SettingContract.Presenter> presenterProvider) {
    return new SettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SettingActivity instance, Provider<SettingContract.Presenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
