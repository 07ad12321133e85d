/*
 * Dagger members injector for KpBoostAnimationScreen: injectMembers pulls a KpMyPreferenceManager
 * from the provider on every call and assigns it to the screen's myPreferenceManager field, which
 * must stay visible to this package.
 */
package com.tellara.arrangefiles.cleanup_kp.boost_kp;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KpBoostAnimationScreen_MembersInjector implements MembersInjector<KpBoostAnimationScreen> {
  private final Provider<KpMyPreferenceManager> myPreferenceManagerProvider;

  public KpBoostAnimationScreen_MembersInjector(Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    this.myPreferenceManagerProvider = myPreferenceManagerProvider;
  }

  public static MembersInjector<KpBoostAnimationScreen> create(Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    return new KpBoostAnimationScreen_MembersInjector(myPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(KpBoostAnimationScreen instance) {
    injectMyPreferenceManager(instance, myPreferenceManagerProvider.get());
  }

  /**
   * Static entry, so components can set the field directly; calling it again replaces the earlier
   * value.
   */
  public static void injectMyPreferenceManager(KpBoostAnimationScreen instance, KpMyPreferenceManager myPreferenceManager) {
    instance.myPreferenceManager = myPreferenceManager;
  }
}
