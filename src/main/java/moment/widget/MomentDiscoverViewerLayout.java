/*
 * Shows up to three overlapping images of a ranking, such as user avatars or room images, each in
 * a framed slot set 20dp to the right of the one before. init collects the inflated child frames
 * and reverses them. Each setter then hides all frames, shows one frame for each of the first
 * three items, sizes the image and border, and starts an image load by id. Each frame must hold
 * the image view at child index 0 and a border view at index 1. The setters differ in item type,
 * image size, rounding and border drawable.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import chatroom.roomrank.model.RoomRankInfo;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;


import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.image.WebImageFacade;

import renlalia.model.RankInfo;

import werewolf.role.model.OrderRecord;

/**
 * 自定义发现图片容器
 */

public class MomentDiscoverViewerLayout extends RelativeLayout {

    /**
     * The inflated frames in reverse order of inflation, so index 0 is the last child; the setters
     * map item i to entry i.
     */
    private List<FrameLayout> layouts;
    private Context context;

    public MomentDiscoverViewerLayout(Context context) {
        this(context, null);
    }

    public MomentDiscoverViewerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentDiscoverViewerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The inflated layout must contain only FrameLayout children, at least three of them, because
     * the setters read up to three entries.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_moment_border_viewer, this);
        int size = getChildCount();
        layouts = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            FrameLayout layout = (FrameLayout) getChildAt(i);
            layouts.add(layout);
        }
        // After the reversal the first item lands in the last child, which RelativeLayout draws on
        // top, so earlier items sit above later ones where they overlap.
        Collections.reverse(layouts);
    }

    /**
     * Shows the avatars of the first three users of a ranking, given by user id.
     */
    public void setValbeVoRankData(List<Integer> rankItems) {
        // A null list leaves the frames as they were; an empty list hides all of them.
        if (rankItems == null) return;
        // Caps the count at three; a list of five items fills frames 0 to 2 only.
        int maxSize = Math.min(3, rankItems.size());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        FrameLayout layout;
        LayoutParams layoutParams;
        WebImageProxyView imageView;
        for (int i = 0; i < maxSize; i++) {
            layout = layouts.get(i);
            layoutParams = (LayoutParams) layout.getLayoutParams();
            // Margins step by 20dp, so items 0, 1 and 2 start at 0, 20 and 40dp from the left
            // edge.
            layoutParams.leftMargin = ViewHelper.dp2px(context, i * 20);
            layout.setLayoutParams(layoutParams);
            layout.setVisibility(View.VISIBLE);
            // Circular border drawable for user avatars.
            layout.getChildAt(1).setBackgroundResource(R.drawable.shape_moment_discover_image_circle_border);

            imageView = (WebImageProxyView) layout.getChildAt(0);
            imageView.setRoundParams(new RoundParams(true));

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // The image is 28dp and the border view 30dp, both centered, so the border extends 1dp
            // past the image on each side.
            params.width = ViewHelper.dp2px(context, 28.0f);
            params.height = ViewHelper.dp2px(context, 28.0f);
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);

            params = (FrameLayout.LayoutParams) layout.getChildAt(1).getLayoutParams();
            params.width = ViewHelper.dp2px(context, 30.0f);
            params.height = ViewHelper.dp2px(context, 30.0f);
            params.gravity = Gravity.CENTER;

            layout.getChildAt(1).setLayoutParams(params);

            // A null id skips the load and leaves the frame visible with whatever image it already
            // held.
            if (rankItems.size() > i) {
                Integer userId = rankItems.get(i);
                if (userId != null) {
                    WebImageFacade.getEmptyDisplayCompanion().display(userId, imageView);
                }
            }
        }
    }

    public void setRenlaLiaRoomInfoData(List<RoomRankInfo> roomInfoList) {

        int maxSize = Math.min(3, roomInfoList.size());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        FrameLayout layout;
        LayoutParams layoutParams;
        WebImageProxyView imageView;
        for (int i = 0; i < maxSize; i++) {
            layout = layouts.get(i);
            layoutParams = (LayoutParams) layout.getLayoutParams();
            layoutParams.leftMargin = ViewHelper.dp2px(context, i * 20);
            layout.setLayoutParams(layoutParams);
            layout.setVisibility(View.VISIBLE);
            layout.getChildAt(1).setBackgroundResource(R.drawable.shape_moment_discover_image_border);

            imageView = (WebImageProxyView) layout.getChildAt(0);
            // Non-circular rounding with a 5dp radius using the BITMAP_ONLY method, with a square
            // border drawable; the border view keeps the size it already had.
            imageView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(getContext(), 5.0f)));

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.width = ViewHelper.dp2px(context, 24.0f);
            params.height = ViewHelper.dp2px(context, 24.0f);
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);

            if (roomInfoList.size() > i) {
                RoomRankInfo roomRankInfo = roomInfoList.get(i);
                if (roomRankInfo != null) {
                    // Room images are loaded by room id through the same display companion used
                    // for user ids.
                    WebImageFacade.getEmptyDisplayCompanion().display(roomRankInfo.getRoomId(), imageView);
                }
            }
        }
    }

    /**
     * Rank entries shown as 24dp circular avatars loaded by each entry's user id; unlike the other
     * circular setters, the border view is not resized here.
     */
    public void setRenlaliaInfoData35(List<RankInfo> rankInfos) {
        if (rankInfos == null) return;
        int maxSize = Math.min(3, rankInfos.size());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        FrameLayout layout;
        LayoutParams layoutParams;
        WebImageProxyView imageView;
        for (int i = 0; i < maxSize; i++) {
            layout = layouts.get(i);
            layoutParams = (LayoutParams) layout.getLayoutParams();
            layoutParams.leftMargin = ViewHelper.dp2px(context, i * 20);
            layout.setLayoutParams(layoutParams);
            layout.setVisibility(View.VISIBLE);
            layout.getChildAt(1).setBackgroundResource(R.drawable.shape_moment_discover_image_circle_border);

            imageView = (WebImageProxyView) layout.getChildAt(0);
            imageView.setRoundParams(new RoundParams(true));

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.width = ViewHelper.dp2px(context, 24.0f);
            params.height = ViewHelper.dp2px(context, 24.0f);
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);

            if (rankInfos.size() > i) {
                RankInfo rankInfo = rankInfos.get(i);
                if (rankInfo != null) {
                    WebImageFacade.getEmptyDisplayCompanion().display(rankInfo.getUserId(), imageView);
                }
            }
        }
    }

    /**
     * Same sizes and drawables as setValbeVoRankData, with avatars taken from each record's user
     * id.
     */
    public void setWolfRankData(List<OrderRecord> rankItems) {
        if (rankItems == null) return;
        int maxSize = Math.min(3, rankItems.size());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        FrameLayout layout;
        LayoutParams layoutParams;
        WebImageProxyView imageView;
        for (int i = 0; i < maxSize; i++) {
            layout = layouts.get(i);
            layoutParams = (LayoutParams) layout.getLayoutParams();
            layoutParams.leftMargin = ViewHelper.dp2px(context, i * 20);
            layout.setLayoutParams(layoutParams);
            layout.setVisibility(View.VISIBLE);
            layout.getChildAt(1).setBackgroundResource(R.drawable.shape_moment_discover_image_circle_border);

            imageView = (WebImageProxyView) layout.getChildAt(0);
            imageView.setRoundParams(new RoundParams(true));

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.width = ViewHelper.dp2px(context, 28.0f);
            params.height = ViewHelper.dp2px(context, 28.0f);
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);

            params = (FrameLayout.LayoutParams) layout.getChildAt(1).getLayoutParams();
            params.width = ViewHelper.dp2px(context, 30.0f);
            params.height = ViewHelper.dp2px(context, 30.0f);
            params.gravity = Gravity.CENTER;

            layout.getChildAt(1).setLayoutParams(params);

            if (rankItems.size() > i) {
                OrderRecord item = rankItems.get(i);
                if (item != null) {
                    WebImageFacade.getEmptyDisplayCompanion().display(item.getUserId(), imageView);
                }
            }
        }
    }
}
