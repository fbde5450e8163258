package com.obvenia.tailai;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
