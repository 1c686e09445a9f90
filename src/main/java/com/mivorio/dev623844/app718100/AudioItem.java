/*
 * InterstitialHelperBase.pendingAudioItem holds an item of this type. It declares no fields, so
 * writeToParcel writes nothing, CREATOR returns a new empty instance on every unparcel, and
 * describeContents is 0 because no file descriptors are held.
 */
package com.mivorio.dev623844.app718100;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that a Paused broadcast carries, kept until playback resumes.
 */
public class AudioItem implements Parcelable {

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
