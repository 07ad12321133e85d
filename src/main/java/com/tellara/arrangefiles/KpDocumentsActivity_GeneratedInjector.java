/*
 * Declares the single injection entry point for KpDocumentsActivity.
 */
package com.tellara.arrangefiles;

public interface KpDocumentsActivity_GeneratedInjector {
  void injectKpDocumentsActivity(KpDocumentsActivity kpDocumentsActivity);
}
