/*
 * Declares the single injection entry point for KpBookmarksActivity.
 */
package com.tellara.arrangefiles;

public interface KpBookmarksActivity_GeneratedInjector {
  void injectKpBookmarksActivity(KpBookmarksActivity kpBookmarksActivity);
}
