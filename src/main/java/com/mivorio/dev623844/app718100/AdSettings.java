/*
 * Holds the placement enum that callers pass to AdManager.loadAd; the class itself cannot be
 * instantiated.
 */
package com.mivorio.dev623844.app718100;

/**
 * Where the app shows ads.
 */
public final class AdSettings {
    private AdSettings() {}

    public enum Placement {
        /** The slot below a screen's content. */
        CONTENT
    }
}
