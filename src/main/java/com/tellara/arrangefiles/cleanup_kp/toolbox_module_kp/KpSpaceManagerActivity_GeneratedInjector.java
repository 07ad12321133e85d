/*
 * Declares one method that receives a KpSpaceManagerActivity for member injection.
 */
package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

public interface KpSpaceManagerActivity_GeneratedInjector {
  void injectKpSpaceManagerActivity(KpSpaceManagerActivity kpSpaceManagerActivity);
}
