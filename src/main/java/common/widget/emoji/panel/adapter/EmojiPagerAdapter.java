/*
 * Pages through a fixed list of prebuilt layouts. Each position's page object is the layout view
 * itself, added to the pager's container when instantiated and removed when destroyed.
 */
package common.widget.emoji.panel.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import common.widget.emoji.panel.base.EmojiBaseLayout;

import java.util.List;

/**
 * 表情Pager适配器
 */
public final class EmojiPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied; its size is the page count.
     */
    private final List<EmojiBaseLayout> pages;

    public EmojiPagerAdapter(List<? extends EmojiBaseLayout> emojiBaseLayouts) {
        pages = (List<EmojiBaseLayout>) emojiBaseLayouts;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object and the view are the same instance, so the test is identity.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pages.get(position);
        // The same instance is reused every time, so destroyItem has to remove it before it can be
        // added to a container again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
