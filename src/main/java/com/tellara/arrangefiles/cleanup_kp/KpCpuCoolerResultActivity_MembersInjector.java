/*
 * Supplies a KpCpuCoolerResultActivity with its KpMyPreferenceManager. injectMembers pulls a value
 * from the provider on each call and hands it to the static setter, which writes the activity's
 * myPreferenceManager field directly.
 */
package com.tellara.arrangefiles.cleanup_kp;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KpCpuCoolerResultActivity_MembersInjector implements MembersInjector<KpCpuCoolerResultActivity> {
  private final Provider<KpMyPreferenceManager> myPreferenceManagerProvider;

  public KpCpuCoolerResultActivity_MembersInjector(
      Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    this.myPreferenceManagerProvider = myPreferenceManagerProvider;
  }

  public static MembersInjector<KpCpuCoolerResultActivity> create(
      Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    return new KpCpuCoolerResultActivity_MembersInjector(myPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(KpCpuCoolerResultActivity instance) {
    // get() runs once per injection, so whether activities share one manager depends on how the
    // provider is scoped.
    injectMyPreferenceManager(instance, myPreferenceManagerProvider.get());
  }

  // Being static, this can set the field without any provider, and it replaces whatever value the
  // field held.
  public static void injectMyPreferenceManager(KpCpuCoolerResultActivity instance,
      KpMyPreferenceManager myPreferenceManager) {
    instance.myPreferenceManager = myPreferenceManager;
  }
}
