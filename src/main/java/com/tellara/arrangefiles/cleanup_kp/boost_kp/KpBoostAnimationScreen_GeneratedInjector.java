/*
 * Hilt_KpBoostAnimationScreen casts the app component to this interface and injects before
 * super.onCreate.
 */
package com.tellara.arrangefiles.cleanup_kp.boost_kp;

public interface KpBoostAnimationScreen_GeneratedInjector {
  void injectKpBoostAnimationScreen(KpBoostAnimationScreen instance);
}
