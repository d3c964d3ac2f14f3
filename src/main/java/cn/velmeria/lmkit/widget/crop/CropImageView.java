package cn.velmeria.lmkit.widget.crop;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The crop area of the crop screen's layout; the served library's view, so its crop screen can
 * use the app's layout.
 */
public class CropImageView extends com.soundcloud.android.crop.CropImageView {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
