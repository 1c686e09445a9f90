/*
 * Stand-in for the Flurry analytics SDK's session listener, which no registry serves.
 */
package com.flurry.android;

public interface b {
    /**
     * Called when a session starts.
     */
    void a();
}
