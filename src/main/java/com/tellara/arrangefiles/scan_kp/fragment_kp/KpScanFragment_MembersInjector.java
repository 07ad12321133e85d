/*
 * Dagger members injector for KpScanFragment. injectMembers pulls a KpMyPreferenceManager from the
 * provider on each call and writes it straight into the fragment's myPreferenceManager field, so
 * that field cannot be private.
 */
package com.tellara.arrangefiles.scan_kp.fragment_kp;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KpScanFragment_MembersInjector implements MembersInjector<KpScanFragment> {
  private final Provider<KpMyPreferenceManager> myPreferenceManagerProvider;

  public KpScanFragment_MembersInjector(Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    this.myPreferenceManagerProvider = myPreferenceManagerProvider;
  }

  public static MembersInjector<KpScanFragment> create(
      Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    return new KpScanFragment_MembersInjector(myPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(KpScanFragment instance) {
    injectMyPreferenceManager(instance, myPreferenceManagerProvider.get());
  }

  // Static entry point that assigns a given instance without going through the provider;
  // injectMembers routes through it.
  public static void injectMyPreferenceManager(KpScanFragment instance,
      KpMyPreferenceManager myPreferenceManager) {
    instance.myPreferenceManager = myPreferenceManager;
  }
}
