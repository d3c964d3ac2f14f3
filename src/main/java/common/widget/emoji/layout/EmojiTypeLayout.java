/*
 * Horizontal strip of emoji category buttons, built from the FaceTypeView list that
 * EmojiTypeManager supplies. A click moves the selected state to the tapped button and reports its
 * EmojiDownloadItem to the registered listener. On each reload, the button whose item has type 0
 * becomes the default selection. The day-mode flag is stored so that buttons recreated by refresh
 * take the current theme.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.R;

import common.widget.emoji.EmojiVisibilityListener;
import common.widget.emoji.download.EmojiTypeManager;
import common.widget.emoji.model.EmojiDownloadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情分类面板
 */

public class EmojiTypeLayout extends HorizontalScrollView implements View.OnClickListener, EmojiVisibilityListener {

    private LinearLayout container;
    private final List<FaceTypeView> typeViews = new ArrayList<>();
    private View selectedView;
    private boolean dayMode = false;
    private OnEmojiTypeItemClickListener itemClickListener;

    public interface OnEmojiTypeItemClickListener {
        void onEmojiTypeSelected(EmojiDownloadItem emojiDataBean);    // 点击表情类型
    }

    public EmojiTypeLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(cn.velmeria.pengpeng.R.layout.view_emoji_type, this);
        container = v.findViewById(R.id.root);
        reloadTypes();
    }

    private void reloadTypes() {
        // Replaces both the view list and the container's children, so calling refresh twice never
        // duplicates buttons.
        typeViews.clear();
        typeViews.addAll(EmojiTypeManager.getInstance().getFaceTypeViews(getContext()));
        container.removeAllViews();
        for (FaceTypeView typeView : typeViews) {
            typeView.setOnClickListener(this);   //设置点击事件
            // If several items have type 0, the last one wins. If none does, selectedView keeps
            // its earlier value. selectDefaultType and setOnEmojiTypeItemClickListener both click
            // selectedView, so they need it set.
            if (typeView.getEmojiTypeBean().getType() == 0) {
                selectedView = typeView;
            }
            container.addView(typeView);  //添加到LinearLayout里
        }
        // Freshly supplied views are given the theme from the most recent onVisibilityChanged
        // call; the flag starts as false.
        updateTypeThemes(dayMode);
    }

    private void updateTypeThemes(boolean isDayModel) {
        for (int i = 0; i < typeViews.size(); i++) {
            FaceTypeView typeView = typeViews.get(i);
            typeView.onVisibilityChanged(isDayModel);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isDayModel) {
        this.dayMode = isDayModel;
        setBackgroundResource(isDayModel ? cn.velmeria.pengpeng.R.color.background_2_for_day : R.color.background_2);
        updateTypeThemes(isDayModel);
    }

    public void refresh() {
        reloadTypes();
    }

    public void selectDefaultType() {
        // performClick goes through onClick, so selection and listener notification happen just as
        // for a user tap.
        selectedView.performClick();
    }

    @Override
    public void onClick(View v) {
        // The cast holds because reloadTypes registers this listener only on FaceTypeView
        // instances.
        FaceTypeView faceTypeView = (FaceTypeView) v;
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        faceTypeView.setSelected(true);
        selectedView = faceTypeView;
        if (itemClickListener != null) {
            itemClickListener.onEmojiTypeSelected(faceTypeView.getEmojiTypeBean());
        }
    }

    public void setOnEmojiTypeItemClickListener(OnEmojiTypeItemClickListener listener) {
        itemClickListener = listener;
        // Clicking the default button right away gives the new listener the initial selection.
        selectedView.performClick();
    }

    public EmojiTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

}
