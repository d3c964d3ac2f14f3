/*
 * A ViewPager adapter over a list of page views that is also the click, long-click and touch
 * listener for emoji items tagged with an EmojiItem. Long-press records the item and the next up
 * or cancel clears it; both clicks are ignored while inputBox is null.
 */
package message.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.widget.inputbox.EmojiInputTarget;

import java.util.ArrayList;
import java.util.List;

import message.emoji.EmojiItem;

public abstract class BaseEmojiAdapter extends PagerAdapter
                                       implements View.OnClickListener,
                                                  View.OnLongClickListener, View.OnTouchListener{
    private List<View> views = new ArrayList<>();
    private EmojiItem pressedTag;
    private EmojiInputTarget inputBox;

    public BaseEmojiAdapter(Context context) {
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
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Each page view is its own key, compared by identity in isViewFromObject; addView throws if
     * the view already has a parent.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void onClick(View v) {
        if (inputBox == null) {
            return;
        }

        final EmojiItem item = (EmojiItem) v.getTag();
        if (allowItemClick()) {
            Dispatcher.runOnCommonThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    protected abstract boolean allowItemClick();

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    @Override
    public boolean onLongClick(View v) {
        if (inputBox == null) {
            return false;
        }

        pressedTag = (EmojiItem) v.getTag();
        return true;
    }

    /**
     * Returning false lets the view keep its own touch handling, which produces the click
     * callbacks.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (pressedTag != null
                && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL)) {

            pressedTag = null;
        }
        return false;
    }
}
