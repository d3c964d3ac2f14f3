/*
 * Serves a fixed list of prebuilt EmojiBaseLayout pages to a ViewPager; the adapter never creates
 * pages itself. instantiateItem adds the page to the container and returns the page itself as its
 * key, and destroyItem removes it. isViewFromObject then matches by identity.
 */
package common.widget.emoji.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import common.widget.emoji.layout.EmojiBaseLayout;

import java.util.List;

/**
 * 表情面板页面适配
 * <br/>
 */
public class EmojiPagerAdapter extends PagerAdapter {
    private final List<EmojiBaseLayout> pages;

    public EmojiPagerAdapter(List<EmojiBaseLayout> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = pages.get(position);
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
