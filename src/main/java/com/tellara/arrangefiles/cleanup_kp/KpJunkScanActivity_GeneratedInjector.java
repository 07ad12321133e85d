/*
 * One-method interface through which the app component injects a KpJunkScanActivity instance.
 */
package com.tellara.arrangefiles.cleanup_kp;

public interface KpJunkScanActivity_GeneratedInjector {
  void injectKpJunkScanActivity(KpJunkScanActivity instance);
}
