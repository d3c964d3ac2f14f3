/*
 * Parcelable pair of a source uri and a save path, so each image to edit can travel in intents or
 * bundles between components.
 */
package com.torvedor.imageeditelib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image to edit: where it is read from and where the edited copy is written.
 */
public class ImageItem implements Parcelable {
    public Uri uri;
    public String savePath;

    public ImageItem(Uri uri, String savePath) {
        this.uri = uri;
        this.savePath = savePath;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, uri then path; changing one order
     * without the other mixes the fields up.
     */
    protected ImageItem(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        savePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The uri is written as a Parcelable, so the constructor reads it back with Uri's class
        // loader.
        dest.writeParcelable(uri, flags);
        dest.writeString(savePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
