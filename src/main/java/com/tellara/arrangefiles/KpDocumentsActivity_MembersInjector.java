/*
 * Fills the myPreferenceManager field of a KpDocumentsActivity under Dagger's MembersInjector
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
public final class KpDocumentsActivity_MembersInjector implements MembersInjector<KpDocumentsActivity> {
  // Queried once per injection; whether it hands back a shared or a new manager depends on how it
  // is bound.
  private final Provider<KpMyPreferenceManager> myPreferenceManagerProvider;

  public KpDocumentsActivity_MembersInjector(
      Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    this.myPreferenceManagerProvider = myPreferenceManagerProvider;
  }

  public static MembersInjector<KpDocumentsActivity> create(
      Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    return new KpDocumentsActivity_MembersInjector(myPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(KpDocumentsActivity instance) {
    injectMyPreferenceManager(instance, myPreferenceManagerProvider.get());
  }

  // Static so callers can set the field without a provider; the given value, null included, is
  // written without checks.
  public static void injectMyPreferenceManager(KpDocumentsActivity instance,
      KpMyPreferenceManager myPreferenceManager) {
    instance.myPreferenceManager = myPreferenceManager;
  }
}
