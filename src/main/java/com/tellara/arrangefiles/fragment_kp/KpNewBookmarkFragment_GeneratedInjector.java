package com.tellara.arrangefiles.fragment_kp;

/**
 * Entry point through which the component fills KpNewBookmarkFragment's injected fields.
 */
public interface KpNewBookmarkFragment_GeneratedInjector {
  void injectKpNewBookmarkFragment(KpNewBookmarkFragment kpNewBookmarkFragment);
}
