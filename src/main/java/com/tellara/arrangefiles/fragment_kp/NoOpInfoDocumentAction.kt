package com.tellara.arrangefiles.fragment_kp

/**
 * Empty callback used when showing document info.
 */
internal val NoOpInfoDocumentAction = {}
