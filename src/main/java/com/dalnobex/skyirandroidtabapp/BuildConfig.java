package com.dalnobex.skyirandroidtabapp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
