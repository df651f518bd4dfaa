/*
 * Exposes this package's custom permission name as a constant string.
 */
package com.tencent.tmgp.smfy.ll;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.tencent.tmgp.smfy.ll.permission.JPUSH_MESSAGE";
    }
}
