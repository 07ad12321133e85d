package com.tellara.arrangefiles.leopard_kp.activity_kp;

/**
 * Entry point through which the component fills KpLeopardStartActivity's injected fields.
 */
public interface KpLeopardStartActivity_GeneratedInjector {
  void injectKpLeopardStartActivity(KpLeopardStartActivity kpLeopardStartActivity);
}
