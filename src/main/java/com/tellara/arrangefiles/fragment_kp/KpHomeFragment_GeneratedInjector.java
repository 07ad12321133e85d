package com.tellara.arrangefiles.fragment_kp;

/**
 * Entry point through which the component fills KpHomeFragment's injected fields.
 */
public interface KpHomeFragment_GeneratedInjector {
  void injectKpHomeFragment(KpHomeFragment kpHomeFragment);
}
