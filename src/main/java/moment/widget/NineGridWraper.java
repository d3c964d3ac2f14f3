/*
 * Abstract frame that inflates a layout holding an ImageNewLayout and fills it with one item view
 * per data entry, up to nine. Subclasses supply clearItems, createItemView and bindItem, which
 * setData calls in that order on each refresh. A tap on an item reaches the ItemClickListener with
 * that item's index.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.velmeria.pengpeng.R;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class NineGridWraper<T, E extends View> extends FrameLayout {

    private ImageNewLayout gridLayout;

    private ItemClickListener itemClickListener;

    public NineGridWraper(Context context) {
        super(context);
        initView(context, null);
    }

    public NineGridWraper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_nine_grid_wraper, this);

        gridLayout = findViewById(R.id.nine_grid);

    }

    public void setData(List<T> images) {
        // clearItems runs before the grid's views are removed. After removeAllViews the child
        // count equals i at each step, so every item gets a fresh view from createItemView.
        clearItems();
        gridLayout.removeAllViews();

        int maxCount = 9;
        // A null list throws, and entries past the ninth are not shown.
        int imageCount = Math.min(images.size(), maxCount);
        for (int i = 0; i < imageCount; i++) {
            E child;
            if (i < gridLayout.getChildCount()) {
                child = (E) gridLayout.getChildAt(i);
            } else {
                child = createItemView();
                gridLayout.addView(child);
            }
            child.setVisibility(View.VISIBLE);
            // One or two images use the "m" size key; three or more use "s".
            String size = imageCount <= 2 ? "m" : "s";
            bindItem(images.get(i), child, size);
            child.setOnClickListener(new PositionClickListener<T, E>(this, i));
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    protected abstract void clearItems();
    protected abstract E createItemView();
    protected abstract void bindItem(T data,  E view, String size);


    private static class PositionClickListener<T, E extends View> implements View.OnClickListener {

        /**
         * Holds the wrapper weakly, so a tap does nothing once it is collected.
         */
        private WeakReference<NineGridWraper<T, E>> wraperRef;

        private int position;

        private PositionClickListener(NineGridWraper<T, E> wraperRef, int position) {
            this.wraperRef = new WeakReference<>(wraperRef);
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NineGridWraper<T, E> wraper = wraperRef.get();
            // The listener is read at tap time, so one set after setData still receives clicks;
            // without one, taps are ignored.
            if (wraper != null && wraper.itemClickListener != null) {
                wraper.itemClickListener.onItemClick(v, position);
            }
        }
    }

    public interface ItemClickListener {

        void onItemClick(View view, int position);
    }

}
