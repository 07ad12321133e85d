/*
 * The provider is kept, not a value: injectMembers asks it anew on every call, so whether
 * fragments share one manager depends on how that provider is bound, and the static setter does
 * the actual write.
 */
package com.tellara.arrangefiles.fragment_kp;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns KpCustomTagsFragment's KpMyPreferenceManager field from the provider when the fragment is injected.
 */
public final class KpCustomTagsFragment_MembersInjector implements MembersInjector<KpCustomTagsFragment> {
  private final Provider<KpMyPreferenceManager> myPreferenceManagerProvider;

  public KpCustomTagsFragment_MembersInjector(Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    this.myPreferenceManagerProvider = myPreferenceManagerProvider;
  }

  public static MembersInjector<KpCustomTagsFragment> create(Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    return new KpCustomTagsFragment_MembersInjector(myPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(KpCustomTagsFragment instance) {
    injectMyPreferenceManager(instance, myPreferenceManagerProvider.get());
  }

  /**
   * Writes the field directly, so myPreferenceManager must stay visible to this package.
   */
  public static void injectMyPreferenceManager(KpCustomTagsFragment instance, KpMyPreferenceManager myPreferenceManager) {
    instance.myPreferenceManager = myPreferenceManager;
  }
}
