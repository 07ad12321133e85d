/*
 * Fills KpRecycleBinActivity's preference-manager field. create or the constructor keeps a
 * provider. Each injectMembers call asks that provider for an instance and passes it to the static
 * setter, which other code can also call directly with a ready value.
 */
package com.tellara.arrangefiles;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns KpRecycleBinActivity's KpMyPreferenceManager field from the provider when the activity
 * is injected.
 */
public final class KpRecycleBinActivity_MembersInjector implements MembersInjector<KpRecycleBinActivity> {
  private final Provider<KpMyPreferenceManager> myPreferenceManagerkpProvider;

  public KpRecycleBinActivity_MembersInjector(
      Provider<KpMyPreferenceManager> myPreferenceManagerkpProvider) {
    this.myPreferenceManagerkpProvider = myPreferenceManagerkpProvider;
  }

  public static MembersInjector<KpRecycleBinActivity> create(
      Provider<KpMyPreferenceManager> myPreferenceManagerkpProvider) {
    return new KpRecycleBinActivity_MembersInjector(myPreferenceManagerkpProvider);
  }

  @Override
  public void injectMembers(KpRecycleBinActivity instance) {
    // The provider is queried on every injection, so whether activities share one instance depends
    // on how the provider is bound.
    injectMyPreferenceManagerkp(instance, myPreferenceManagerkpProvider.get());
  }

  public static void injectMyPreferenceManagerkp(KpRecycleBinActivity instance,
      KpMyPreferenceManager myPreferenceManagerkp) {
    instance.myPreferenceManagerkp = myPreferenceManagerkp;
  }
}
