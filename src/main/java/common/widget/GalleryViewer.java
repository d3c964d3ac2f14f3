/*
 * A ViewPager subclass for the gallery viewer that adds no behaviour; both constructors only pass
 * their arguments through to ViewPager.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片浏览页的翻页容器（ui_gallery_viewer 中的 gallery_viewer_self）
 */
public class GalleryViewer extends ViewPager {

    public GalleryViewer(Context context) {
        super(context);
    }

    public GalleryViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
