/*
 * Names the audio service's broadcast states; the test builds its paused broadcast from
 * State.Paused.name().
 */
package com.mivorio.dev623844.app718100;

/**
 * The audio service's broadcast events.
 */
public final class AudioEvents {
    private AudioEvents() {}

    public enum State {
        Paused
    }
}
