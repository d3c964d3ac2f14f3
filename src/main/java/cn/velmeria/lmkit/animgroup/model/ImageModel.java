package cn.velmeria.lmkit.animgroup.model;

import java.io.Serializable;

/**
 * One frame of a frame animation: the image file name and how long it shows, in ms.
 */
public class ImageModel implements Serializable {
    private int mDuration;
    private String mImgName;

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public String getImgName() {
        return mImgName;
    }

    public void setImgName(String imgName) {
        mImgName = imgName;
    }

    @Override
    public String toString() {
        return "ImageModel{mDuration=" + mDuration + ", mImgName='" + mImgName + "'}";
    }
}
