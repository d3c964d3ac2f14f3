/*
 * Binds a layout whose RelativeLayout root holds nine required child views of several types, among
 * them a DanmakuView, a SingleLinearLayout, a SingleMatchBgLayout, a FrameLayout, ImageViews and a
 * TextView. inflate builds the tree and passes it to bind, which looks up the nine views in a
 * fixed order and returns them with the root. The first view not found stops the lookup and is
 * named in the thrown exception, so a binding never carries null fields. The root appears both as
 * rootView, returned by getRoot, and as the public root field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import call.singlematch.widget.SingleLinearLayout;
import call.singlematch.widget.SingleMatchBgLayout;

import cn.velmeria.pengpeng.R;

import common.widget.danmaku.DanmakuView;

public final class SingleMatchNewLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;


    public final ImageView btnExit;


    public final TextView commonHeaderTextTitle;


    public final SingleLinearLayout danmakuLayout;


    public final RelativeLayout headerLayout;


    /**
     * Same object as rootView, taken from the root in bind rather than found by an id lookup.
     */
    public final RelativeLayout root;


    public final DanmakuView singleDanmaku;


    public final SingleMatchBgLayout singleMatchBg;


    public final FrameLayout singleMatchConent;


    public final ImageView singleMatchTitleExit;


    public final ImageView singleMatchTitleSound;

    private SingleMatchNewLayoutBinding(RelativeLayout rootView, ImageView btnExit,
                                        TextView commonHeaderTextTitle, SingleLinearLayout danmakuLayout,
                                        RelativeLayout headerLayout, RelativeLayout root, DanmakuView singleDanmaku,
                                        SingleMatchBgLayout singleMatchBg, FrameLayout singleMatchConent,
                                        ImageView singleMatchTitleExit, ImageView singleMatchTitleSound) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.commonHeaderTextTitle = commonHeaderTextTitle;
        this.danmakuLayout = danmakuLayout;
        this.headerLayout = headerLayout;
        this.root = root;
        this.singleDanmaku = singleDanmaku;
        this.singleMatchBg = singleMatchBg;
        this.singleMatchConent = singleMatchConent;
        this.singleMatchTitleExit = singleMatchTitleExit;
        this.singleMatchTitleSound = singleMatchTitleSound;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }


    public static SingleMatchNewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    public static SingleMatchNewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater produce layout params that match it. Attaching is done
        // separately below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.single_match_new_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static SingleMatchNewLayoutBinding bind(View rootView) {

        // id holds the id of the lookup in progress, so after a break it identifies the view that
        // was not found. For instance, if btn_exit and common_header_text_title are found but
        // danmaku_layout is not, the exception names danmaku_layout and the later views are never
        // searched.
        int id;
        missingId: {
            id = R.id.btn_exit;
            ImageView btnExit = rootView.findViewById(id);
            if (btnExit == null) {
                break missingId;
            }

            id = R.id.common_header_text_title;
            TextView commonHeaderTextTitle = rootView.findViewById(id);
            if (commonHeaderTextTitle == null) {
                break missingId;
            }

            id = R.id.danmaku_layout;
            SingleLinearLayout danmakuLayout = rootView.findViewById(id);
            if (danmakuLayout == null) {
                break missingId;
            }

            id = R.id.header_layout;
            RelativeLayout headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            // The root is taken by cast, not by lookup, so id still holds header_layout's id here.
            // This does no harm, because the cast cannot break out of the block; a root that is
            // not a RelativeLayout throws ClassCastException instead.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.single_danmaku;
            DanmakuView singleDanmaku = rootView.findViewById(id);
            if (singleDanmaku == null) {
                break missingId;
            }

            id = R.id.single_match_bg;
            SingleMatchBgLayout singleMatchBg = rootView.findViewById(id);
            if (singleMatchBg == null) {
                break missingId;
            }

            id = R.id.single_match_conent;
            FrameLayout singleMatchConent = rootView.findViewById(id);
            if (singleMatchConent == null) {
                break missingId;
            }

            id = R.id.single_match_title_exit;
            ImageView singleMatchTitleExit = rootView.findViewById(id);
            if (singleMatchTitleExit == null) {
                break missingId;
            }

            id = R.id.single_match_title_sound;
            ImageView singleMatchTitleSound = rootView.findViewById(id);
            if (singleMatchTitleSound == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, and rootView and root are the
            // same object.
            return new SingleMatchNewLayoutBinding((RelativeLayout) rootView, btnExit, commonHeaderTextTitle,
                    danmakuLayout, headerLayout, root, singleDanmaku, singleMatchBg, singleMatchConent,
                    singleMatchTitleExit, singleMatchTitleSound);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
