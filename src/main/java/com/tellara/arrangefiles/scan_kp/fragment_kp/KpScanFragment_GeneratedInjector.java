package com.tellara.arrangefiles.scan_kp.fragment_kp;

/** Generated interface to inject Fragments that depend on Hilt. */
public interface KpScanFragment_GeneratedInjector {

  /**
   * Injects Hilt Dependencies into {@link com.tellara.arrangefiles.scan_kp.fragment_kp.KpScanFragment}.
   */
   void injectKpScanFragment(KpScanFragment kpScanFragment);
}
