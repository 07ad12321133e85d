/*
 * Declares an empty public class with no fields or methods.
 */
package com.tellara.arrangefiles;

public class DataBindingTriggerClass {
}
