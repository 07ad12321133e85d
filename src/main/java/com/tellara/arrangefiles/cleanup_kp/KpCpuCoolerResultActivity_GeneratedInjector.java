/*
 * Declares the single hook that fills a KpCpuCoolerResultActivity's dependencies.
 */
package com.tellara.arrangefiles.cleanup_kp;

public interface KpCpuCoolerResultActivity_GeneratedInjector {
  void injectKpCpuCoolerResultActivity(KpCpuCoolerResultActivity kpCpuCoolerResultActivity);
}
