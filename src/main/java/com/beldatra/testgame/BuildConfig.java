package com.beldatra.testgame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
