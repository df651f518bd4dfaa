package com.tencent.tmgp.smfy.ll;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
