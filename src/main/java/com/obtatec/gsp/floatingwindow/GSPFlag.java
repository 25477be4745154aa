/*
 * Declares an empty public class GSPFlag with no fields or methods.
 */
package com.obtatec.gsp.floatingwindow;

public class GSPFlag {
}
