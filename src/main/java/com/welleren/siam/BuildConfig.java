package com.welleren.siam;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
