/*
 * Fills the myPreferenceManagerkp field of a KpBookmarksActivity under Dagger's MembersInjector
 * contract, taking a value from the provider on each injectMembers call.
 */
package com.tellara.arrangefiles;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KpBookmarksActivity_MembersInjector implements MembersInjector<KpBookmarksActivity> {
  // Queried once per injection; whether it hands back a shared or a new manager depends on how it
  // is bound.
  private final Provider<KpMyPreferenceManager> myPreferenceManagerkpProvider;

  public KpBookmarksActivity_MembersInjector(
      Provider<KpMyPreferenceManager> myPreferenceManagerkpProvider) {
    this.myPreferenceManagerkpProvider = myPreferenceManagerkpProvider;
  }

  public static MembersInjector<KpBookmarksActivity> create(
      Provider<KpMyPreferenceManager> myPreferenceManagerkpProvider) {
    return new KpBookmarksActivity_MembersInjector(myPreferenceManagerkpProvider);
  }

  @Override
  public void injectMembers(KpBookmarksActivity instance) {
    injectMyPreferenceManagerkp(instance, myPreferenceManagerkpProvider.get());
  }

  // Static so callers can set the field without a provider; the given value, null included, is
  // written without checks.
  public static void injectMyPreferenceManagerkp(KpBookmarksActivity instance,
      KpMyPreferenceManager myPreferenceManagerkp) {
    instance.myPreferenceManagerkp = myPreferenceManagerkp;
  }
}
