package com.tellara.arrangefiles.fragment_kp;

/**
 * Entry point through which the component fills KpCustomTagsFragment's injected fields.
 */
public interface KpCustomTagsFragment_GeneratedInjector {
  void injectKpCustomTagsFragment(KpCustomTagsFragment kpCustomTagsFragment);
}
