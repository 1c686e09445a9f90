/*
 * Stand-in for PhotoView's matrix change listener (the PhotoView library is not served by the
 * registries).
 */
package com.github.chrisbanes.photoview;

public interface d {
    /**
     * Called when the view's scale changes.
     */
    void a();
}
