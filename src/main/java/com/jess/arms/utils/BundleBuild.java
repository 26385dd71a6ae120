/*
 * Build fills a fresh Bundle through chained puts, and build() wraps it in a BundleBuild whose
 * getters return defaults for missing keys.
 */
package com.jess.arms.utils;

import android.os.Bundle;

/**
 * 描述: bundle
 */
public class BundleBuild {

    private Bundle bundle;

    private BundleBuild(Build bd) {
        // The bundle is shared, not copied, so puts made on the same Build after build() also show
        // up here.
        bundle = bd.bundle;
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return bundle.getString(key, "");
    }

    public Boolean getBoolean(String key) {
        return bundle.getBoolean(key, false);
    }

    public int getInt(String key, int def) {
        return bundle.getInt(key, def);
    }

    public static class Build {
        private Bundle bundle = new Bundle();

        public Build() {
        }

        public Build putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Build putInt(String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        public Build putBoolean(String key, boolean value) {
            bundle.putBoolean(key, value);
            return this;
        }

        public BundleBuild build() {
            return new BundleBuild(this);
        }
    }

}
