package com.tellara.arrangefiles.scan_kp.scan_kp.junk_kp.rule_kp;

import java.io.Serializable;

/**
 * A rule by which a file was judged junk; kept with the file, so it must be serializable.
 */
public interface KpJunkFileRule extends Serializable {
}
