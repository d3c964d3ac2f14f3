/*
 * Shows two overlapping round avatars for a couple record, one for the user and one for the peer.
 * init inflates a layout into this view and keeps its direct children, each cast to FrameLayout,
 * in reverse order. setLoversInfoData hides every child and then shows and styles the first two
 * entries of that reversed list, so the layout has to provide at least two.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import couple.cphouse2.CoupleValueRecord;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发现页面 情侣动态-围观布局
 */
public class DiscoverLoversViewerLayout extends RelativeLayout {

    /**
     * Kept for the dp-to-pixel conversions in setLoversInfoData.
     */
    private Context context;
    /**
     * Reverse child order: index 0 is the last child, which the parent draws on top, so the user
     * avatar overlaps the peer avatar.
     */
    private List<FrameLayout> avatarLayouts;

    public DiscoverLoversViewerLayout(Context context) {
        this(context, null);
    }

    public DiscoverLoversViewerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverLoversViewerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_discover_lovers_viewer, this);

        int childCount = getChildCount();
        avatarLayouts = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; i++) {
            FrameLayout layout = (FrameLayout) getChildAt(i);
            avatarLayouts.add(layout);
        }
        // After reversing, get(0) and get(1) refer to the last two inflated children, not the
        // first two.
        Collections.reverse(avatarLayouts);

    }

    /**
     * 重新加载 情侣信息 数据
     */
    public void setLoversInfoData(CoupleValueRecord coupleValueRecord) {
        // A null record leaves the current avatars as they are instead of hiding them.
        if (coupleValueRecord == null) {
            return;
        }

        // Every child is hidden first, so only the two avatars set below stay visible.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(GONE);
        }

        for (int j = 0; j < 2; j++) {
            FrameLayout layout = avatarLayouts.get(j);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) layout.getLayoutParams();
            // Offsets of 0 dp and 20 dp make the second avatar sit partly under the first.
            layoutParams.leftMargin = ViewHelper.dp2px(context, j * 20);
            layout.setLayoutParams(layoutParams);
            layout.setVisibility(VISIBLE);
            // Each avatar frame is expected to hold the image at index 0 and a border view at
            // index 1.
            layout.getChildAt(1).setBackgroundResource(R.drawable.shape_moment_discover_image_circle_border);

            WebImageProxyView userHead = (WebImageProxyView) layout.getChildAt(0);
            FrameLayout.LayoutParams headParams = (FrameLayout.LayoutParams) userHead.getLayoutParams();
            headParams.width = ViewHelper.dp2px(context, 24);
            headParams.height = ViewHelper.dp2px(context, 24);
            headParams.gravity = Gravity.CENTER;
            userHead.setLayoutParams(headParams);
            if (j == 0) {
                // Index 0 shows the record's user id and index 1 the peer id, both requested at
                // the "xxs" size.
                WebImageFacade.getEmptyDisplayCompanion().displayAvatar(coupleValueRecord.getUserId(),userHead, "xxs");
            } else {
                WebImageFacade.getEmptyDisplayCompanion().displayAvatar(coupleValueRecord.getPeerId(),userHead,"xxs");

            }

        }


    }


}
