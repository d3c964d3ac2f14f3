package cn.velmeria.lmkit.graphics;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The image view the app shows pictures in: a Fresco drawee, so images are loaded through the
 * pipeline and their bitmaps are released by it when the view leaves the window.
 */
public class RecyclingImageView extends SimpleDraweeView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
