/*
 * Shows the folder list in a full-screen popup and reports a tapped folder, with its position, to
 * the registered listener. The four-argument showAsDropDown plays a 200 ms slide-in and fade-in on
 * the content. dismiss plays the reverse and closes the window only when that animation ends. The
 * folder list passed in is shared by the adapter and the click handler, so both index the same
 * list.
 */
package common.gallery.pager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;

import common.gallery.model.GalleryFolder;

import java.util.List;

public class GalleryPopupWindow extends PopupWindow {
    private View contentView;

    private Context context;
    private GalleryFolderAdapter adapter;
    private ListView listView;

    private List<GalleryFolder> folders;

    public GalleryPopupWindow(Context context, List<GalleryFolder> folders) {
        super();
        this.folders = folders;
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.ui_gallery, null);
        this.setContentView(contentView);

        // Fills the whole screen in both directions and takes focus and touches; the transparent
        // drawable gives the popup a background without covering the layout's own look.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // initViews has to run before setupListeners, which reads the listView that initViews
        // assigns.
        initViews();
        setupListeners();
    }

    private void setupListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The position indexes folders directly, because the adapter holds the same
                    // list with no extra rows.
                    listener.onFolderClick(folders.get(position), position);
                }
            }
        });

    }

    private void initViews() {
        listView = contentView.findViewById(R.id.gallery_container);
        adapter = new GalleryFolderAdapter(context, folders);
        listView.setAdapter(adapter);
    }

    public Animation createShowAnimation(Context context, int fromYDelta) {
        Animation animation;
        AnimationSet animationSet = new AnimationSet(context, null);
        animationSet.setFillAfter(true);

        // Y starts at fromYDelta times the view's own height and ends at 0, so with -1 the content
        // slides down from one full height above.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        animationSet.addAnimation(animation);

        animation = new AlphaAnimation(0, 1);
        animation.setDuration(200);
        animationSet.addAnimation(animation);

        return animationSet;
    }

    @Override
    public void dismiss() {
        // The window closes only in onAnimationEnd, after the content has slid up one full height
        // and faded out over 200 ms. Calling super.dismiss there avoids entering this override
        // again.
        Animation animation = createHideAnimation(context, -1);
        animation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                GalleryPopupWindow.super.dismiss();
            }
        });
        getContentView().startAnimation(animation);
    }


    public Animation createHideAnimation(Context context, int toYDelta) {
        Animation animation;
        AnimationSet animationSet = new AnimationSet(context, null);
        // fillAfter keeps the end state, so the faded-out content stays hidden until the window
        // actually closes.
        animationSet.setFillAfter(true);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toYDelta);

        animation.setDuration(200);
        animationSet.addAnimation(animation);

        animation = new AlphaAnimation(1, 0);
        animation.setDuration(200);
        animationSet.addAnimation(animation);

        return animationSet;
    }

    public GalleryFolderAdapter getAdapter() {
        return adapter;
    }

    public interface OnFolderClickListener {
        void onFolderClick(GalleryFolder folder, int position);
    }

    private OnFolderClickListener listener;


    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // The animation starts after super has shown the window, so the content view is already
        // attached. Only this overload is overridden, so the other show methods appear without the
        // animation.
        getContentView().startAnimation(createShowAnimation(context, -1));
    }
}
