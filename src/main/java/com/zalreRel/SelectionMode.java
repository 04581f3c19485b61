/*
 * Holds two integer mode codes: create is 0 and open is 1.
 */
package com.zalreRel;

public class SelectionMode {
    public static final int MODE_CREATE = 0;
    public static final int MODE_OPEN = 1;
}
