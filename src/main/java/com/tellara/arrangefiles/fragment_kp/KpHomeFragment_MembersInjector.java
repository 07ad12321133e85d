package com.tellara.arrangefiles.fragment_kp;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KpHomeFragment_MembersInjector implements MembersInjector<KpHomeFragment> {
  private final Provider<KpMyPreferenceManager> myPreferenceManagerProvider;

  public KpHomeFragment_MembersInjector(Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    this.myPreferenceManagerProvider = myPreferenceManagerProvider;
  }

  public static MembersInjector<KpHomeFragment> create(
      Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    return new KpHomeFragment_MembersInjector(myPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(KpHomeFragment instance) {
    // Pulls a value from the provider on every injection, so each fragment instance may receive a
    // separate instance.
    injectMyPreferenceManager(instance, myPreferenceManagerProvider.get());
  }

  // Assigns the field directly, so myPreferenceManager must stay non-private and visible within
  // this package.
  public static void injectMyPreferenceManager(KpHomeFragment instance,
      KpMyPreferenceManager myPreferenceManager) {
    instance.myPreferenceManager = myPreferenceManager;
  }
}
