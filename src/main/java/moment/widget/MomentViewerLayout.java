/*
 * Shows up to three overlapping viewer avatars, using a fixed set of child views from the inflated
 * layout. The children are collected once in reverse order. The first viewer therefore uses the
 * last child, which ViewGroup draws above the earlier ones, and sits at margin 0. Each setData
 * call hides every child, then shows, sizes, offsets and loads one avatar per viewer.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.image.WebImageFacade;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moment.model.ViewerInfo;

public class MomentViewerLayout extends RelativeLayout {

    private Context context;
    private List<WebImageProxyView> avatarViews;

    public MomentViewerLayout(Context context) {
        this(context, null);
    }

    public MomentViewerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentViewerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_moment_viewer, this);

        // Every child of the inflated layout is cast to WebImageProxyView, so the layout must hold
        // nothing else.
        int count = getChildCount();
        avatarViews = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            WebImageProxyView itemView = (WebImageProxyView) getChildAt(i);
            avatarViews.add(itemView);
        }
        Collections.reverse(avatarViews);
    }

    public void setData(List<ViewerInfo> datas) {
        int max = 3;

        // A null list throws. Viewers past the third are ignored, and unused children stay hidden.
        int count = Math.min(max, datas.size());

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(GONE);
        }

        for (int i = 0; i < count; i++) {
            WebImageProxyView avatarView = avatarViews.get(i);
            avatarView.setVisibility(VISIBLE);
            LayoutParams params = (LayoutParams) avatarView.getLayoutParams();
            params.width = ViewHelper.dp2px(context, 20);
            params.height = ViewHelper.dp2px(context, 20);
            // Avatars are 20dp wide with a 16dp step, so neighbours overlap by 4dp; the third
            // avatar starts at 32dp.
            params.leftMargin = ViewHelper.dp2px(context, i * 16);
            avatarView.setLayoutParams(params);
            ViewerInfo info = datas.get(i);
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(info.getUserId(), avatarView, "xxs");
        }

    }

    /*
    * 动态-谁看过数据
    * */
    public void setData(int... datas) {
        int max = 3;

        int count = Math.min(max, datas.length);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(GONE);
        }

        for (int i = 0; i < count; i++) {
            WebImageProxyView avatarView = avatarViews.get(i);
            avatarView.setVisibility(VISIBLE);
            LayoutParams params = (LayoutParams) avatarView.getLayoutParams();
            params.width = ViewHelper.dp2px(context, 28);
            params.height = ViewHelper.dp2px(context, 28);
            // Takes user ids directly; 28dp avatars at 20dp steps overlap by 8dp.
            params.leftMargin = ViewHelper.dp2px(context, i * 20);
            avatarView.setLayoutParams(params);
            int data = datas[i];
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(data, avatarView, "xxs");
        }

    }
}
