package com.tellara.arrangefiles.cleanup_kp.battery_module_kp;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KpBatterySaverActivity_MembersInjector implements MembersInjector<KpBatterySaverActivity> {
  private final Provider<KpMyPreferenceManager> myPreferenceManagerProvider;

  public KpBatterySaverActivity_MembersInjector(
      Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    this.myPreferenceManagerProvider = myPreferenceManagerProvider;
  }

  public static MembersInjector<KpBatterySaverActivity> create(
      Provider<KpMyPreferenceManager> myPreferenceManagerProvider) {
    return new KpBatterySaverActivity_MembersInjector(myPreferenceManagerProvider);
  }

  @Override
  public void injectMembers(KpBatterySaverActivity instance) {
    injectMyPreferenceManager(instance, myPreferenceManagerProvider.get());
  }

  @InjectedFieldSignature("com.tellara.arrangefiles.cleanup_kp.battery_module_kp.KpBatterySaverActivity.myPreferenceManager")
  public static void injectMyPreferenceManager(KpBatterySaverActivity instance,
      KpMyPreferenceManager myPreferenceManager) {
    instance.myPreferenceManager = myPreferenceManager;
  }
}
