/*
 * Dagger MembersInjector for KpLeopardStartActivity: create or the constructor keeps a provider,
 * and injectMembers, called from the activity's base before onCreate, takes one value from it and
 * passes it to the static setter, which assigns the activity's field.
 */
package com.tellara.arrangefiles.leopard_kp.activity_kp;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns KpLeopardStartActivity's KpMyPreferenceManager field from the provider when the activity
 * is injected.
 */
public final class KpLeopardStartActivity_MembersInjector implements MembersInjector<KpLeopardStartActivity> {
  private final Provider<KpMyPreferenceManager> prefenrencMyPreferenceManagerkpProvider;

  public KpLeopardStartActivity_MembersInjector(
      Provider<KpMyPreferenceManager> prefenrencMyPreferenceManagerkpProvider) {
    this.prefenrencMyPreferenceManagerkpProvider = prefenrencMyPreferenceManagerkpProvider;
  }

  public static MembersInjector<KpLeopardStartActivity> create(
      Provider<KpMyPreferenceManager> prefenrencMyPreferenceManagerkpProvider) {
    return new KpLeopardStartActivity_MembersInjector(prefenrencMyPreferenceManagerkpProvider);
  }

  @Override
  public void injectMembers(KpLeopardStartActivity instance) {
    // get() runs once per injection; whether it returns a new or shared manager depends on the
    // provider's binding.
    injectPrefenrencMyPreferenceManagerkp(instance, prefenrencMyPreferenceManagerkpProvider.get());
  }

  /**
   * Static, so a manager can be assigned without an injector instance; it writes the field
   * directly, so the field must not be private.
   */
  public static void injectPrefenrencMyPreferenceManagerkp(KpLeopardStartActivity instance,
      KpMyPreferenceManager prefenrencMyPreferenceManagerkp) {
    instance.prefenrencMyPreferenceManagerkp = prefenrencMyPreferenceManagerkp;
  }
}
