/*
 * Dagger MembersInjector for KpNewBookmarkFragment: the constructor or create keeps a provider,
 * and each injectMembers call asks it for a value and hands that to the static setter, which
 * writes the fragment's field directly.
 */
package com.tellara.arrangefiles.fragment_kp;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns KpNewBookmarkFragment's KpMyPreferenceManager field from the provider when the fragment is injected.
 */
public final class KpNewBookmarkFragment_MembersInjector implements MembersInjector<KpNewBookmarkFragment> {
  private final Provider<KpMyPreferenceManager> myPreferenceManagerkpProvider;

  public KpNewBookmarkFragment_MembersInjector(Provider<KpMyPreferenceManager> myPreferenceManagerkpProvider) {
    this.myPreferenceManagerkpProvider = myPreferenceManagerkpProvider;
  }

  public static MembersInjector<KpNewBookmarkFragment> create(Provider<KpMyPreferenceManager> myPreferenceManagerkpProvider) {
    return new KpNewBookmarkFragment_MembersInjector(myPreferenceManagerkpProvider);
  }

  @Override
  public void injectMembers(KpNewBookmarkFragment instance) {
    // get() is called once per injection; whether that yields a new or a shared manager depends on
    // how the provider was bound.
    injectMyPreferenceManagerkp(instance, myPreferenceManagerkpProvider.get());
  }

  /**
   * Static, so an already obtained manager can be set without an injector instance; it writes the
   * field directly, so that field cannot be private.
   */
  public static void injectMyPreferenceManagerkp(KpNewBookmarkFragment instance, KpMyPreferenceManager myPreferenceManagerkp) {
    instance.myPreferenceManagerkp = myPreferenceManagerkp;
  }
}
