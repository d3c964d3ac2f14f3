package cn.velmeria.lmkit.widget.crop;

import android.app.Activity;
import android.net.Uri;

/**
 * Starts the image crop screen of the served android-crop library: the picture at the input uri
 * is cropped into the output uri, and the screen answers with request code REQUEST_CROP and the
 * output uri in the result's "output" extra.
 */
public class Crop {

    public static final int REQUEST_CROP = com.soundcloud.android.crop.Crop.REQUEST_CROP;

    private final Uri mInput;
    private Uri mOutput;
    private int mMaxWidth;
    private int mMaxHeight;
    private int mAspectX;
    private int mAspectY;

    public Crop(Uri input) {
        mInput = input;
    }

    public Crop output(Uri output) {
        mOutput = output;
        return this;
    }

    public Crop withMaxSize(int width, int height) {
        mMaxWidth = width;
        mMaxHeight = height;
        return this;
    }

    public Crop withAspect(int x, int y) {
        mAspectX = x;
        mAspectY = y;
        return this;
    }

    public Crop asSquare() {
        return withAspect(1, 1);
    }

    public void start(Activity activity) {
        com.soundcloud.android.crop.Crop crop = com.soundcloud.android.crop.Crop.of(mInput, mOutput);
        if (mMaxWidth > 0 && mMaxHeight > 0) {
            crop.withMaxSize(mMaxWidth, mMaxHeight);
        }
        if (mAspectX > 0 && mAspectY > 0) {
            crop.withAspect(mAspectX, mAspectY);
        }
        crop.start(activity);
    }
}
