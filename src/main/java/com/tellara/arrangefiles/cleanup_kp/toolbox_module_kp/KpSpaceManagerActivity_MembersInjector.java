/*
 * Fills KpSpaceManagerActivity's myPreferenceManager field from a Provider. create wraps the
 * provider, and injectMembers calls get() once per call and passes the result to the static
 * setter.
 */
package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KpSpaceManagerActivity_MembersInjector implements MembersInjector<KpSpaceManagerActivity> {
  private final Provider<KpMyPreferenceManager> myPreferenceManagerProvider;

  public KpSpaceManagerActivity_MembersInjector(
      Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    this.myPreferenceManagerProvider = myPreferenceManagerProvider;
  }

  public static MembersInjector<KpSpaceManagerActivity> create(
      Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    return new KpSpaceManagerActivity_MembersInjector(myPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(KpSpaceManagerActivity instance) {
    injectMyPreferenceManager(instance, myPreferenceManagerProvider.get());
  }

  /**
   * Assigns the field directly, so the field cannot be private, and each call overwrites whatever
   * value was there before.
   */
  public static void injectMyPreferenceManager(KpSpaceManagerActivity instance,
      KpMyPreferenceManager myPreferenceManager) {
    instance.myPreferenceManager = myPreferenceManager;
  }
}
