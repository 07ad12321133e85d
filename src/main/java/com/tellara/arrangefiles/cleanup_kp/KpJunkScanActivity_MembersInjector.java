/*
 * Dagger members injector for KpJunkScanActivity: each injectMembers call takes a fresh value from
 * the provider and writes it straight into the myPreferenceManager field, which is why that field
 * can't be private.
 */
package com.tellara.arrangefiles.cleanup_kp;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KpJunkScanActivity_MembersInjector implements MembersInjector<KpJunkScanActivity> {
  private final Provider<KpMyPreferenceManager> myPreferenceManagerProvider;

  public KpJunkScanActivity_MembersInjector(Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    this.myPreferenceManagerProvider = myPreferenceManagerProvider;
  }

  public static MembersInjector<KpJunkScanActivity> create(Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    return new KpJunkScanActivity_MembersInjector(myPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(KpJunkScanActivity instance) {
    injectMyPreferenceManager(instance, myPreferenceManagerProvider.get());
  }

  /**
   * Static, so the component can set the field without building an injector; it overwrites any
   * earlier value.
   */
  public static void injectMyPreferenceManager(KpJunkScanActivity instance, KpMyPreferenceManager myPreferenceManager) {
    instance.myPreferenceManager = myPreferenceManager;
  }
}
