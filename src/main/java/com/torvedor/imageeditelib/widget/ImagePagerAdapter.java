/*
 * Shows a fixed list of IMGView pages in a ViewPager and pairs each view with the bitmap at the
 * same index. instantiateItem binds the bitmap, attaches the view and returns the page index as
 * the page key, and isViewFromObject maps that key back to the view.
 */
package com.torvedor.imageeditelib.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<IMGView> views;
    private List<Bitmap> bitmaps;

    public ImagePagerAdapter(List<IMGView> views, List<Bitmap> bitmaps) {
        this.views = views;
        this.bitmaps = bitmaps;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        IMGView imgView = views.get(position);
        // bitmaps must have an entry for every view index, or this get throws
        // IndexOutOfBoundsException.
        imgView.setImageBitmap(bitmaps.get(position));
        container.addView(imgView);
        return Integer.valueOf(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view ==   views.get(Integer.parseInt(object.toString()));
    }
}
