/*
 * Holds a single binding resource id, _all, numbered zero.
 */
package com.tellara.arrangefiles;

public class BR {
  public static final int _all = 0;
}
