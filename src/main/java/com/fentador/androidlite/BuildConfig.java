package com.fentador.androidlite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
