/*
 * Declares the single injection entry point for KpCustomTagsActivity.
 */
package com.tellara.arrangefiles;

public interface KpCustomTagsActivity_GeneratedInjector {
  void injectKpCustomTagsActivity(KpCustomTagsActivity kpCustomTagsActivity);
}
