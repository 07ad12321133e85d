package com.tellara.arrangefiles;

/**
 * Entry point through which the component fills KpRecycleBinActivity's injected fields.
 */
public interface KpRecycleBinActivity_GeneratedInjector {
  void injectKpRecycleBinActivity(KpRecycleBinActivity kpRecycleBinActivity);
}
