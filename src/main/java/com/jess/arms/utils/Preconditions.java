/*
 * Static null checks that throw NullPointerException at once and otherwise return the same
 * reference, so a check can sit inline in an assignment or argument.
 */
package com.jess.arms.utils;

/**
 * Argument checks that fail fast.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
