/*
 * Binds a layout whose RelativeLayout root holds eleven required child views. They include a
 * SoundWaveView, a RecyclingImageView, a SingleMatchButtonView, four TextViews, two ImageViews, a
 * FrameLayout and a LinearLayout. Both inflate overloads build the tree from the layout resource
 * and end in bind. bind looks up each child once, in a fixed order, and stores it in a final
 * public field so callers reach every view without further searches. If any child is not found,
 * bind throws a NullPointerException naming it, so a returned binding has no null fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import call.singlematch.widget.SingleMatchButtonView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.SoundWaveView;

public final class SingleMatchingLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;


    public final FrameLayout flSingleMatch;


    public final ImageView ivSingleChatSexBg;


    public final ImageView ivSingleMatchingClose;


    public final RecyclingImageView rvSingleChatSexAlbg;


    public final SoundWaveView rvSingleMatching;


    public final TextView singleMatchCount;


    public final LinearLayout singleMatchSpeedupLay;


    public final TextView singleMatchSpeedupTxt;


    public final SingleMatchButtonView singleMatchingSpeedupAction;


    public final TextView tvCallNetState;


    public final TextView tvSingleMatchText;

    /**
     * Takes views that were already found. Because the constructor is private, only bind calls it,
     * which keeps the no-null-field rule in one place.
     */
    private SingleMatchingLayoutBinding(RelativeLayout rootView, FrameLayout flSingleMatch,
                                        ImageView ivSingleChatSexBg, ImageView ivSingleMatchingClose,
                                        RecyclingImageView rvSingleChatSexAlbg, SoundWaveView rvSingleMatching,
                                        TextView singleMatchCount, LinearLayout singleMatchSpeedupLay,
                                        TextView singleMatchSpeedupTxt, SingleMatchButtonView singleMatchingSpeedupAction,
                                        TextView tvCallNetState, TextView tvSingleMatchText) {
        this.rootView = rootView;
        this.flSingleMatch = flSingleMatch;
        this.ivSingleChatSexBg = ivSingleChatSexBg;
        this.ivSingleMatchingClose = ivSingleMatchingClose;
        this.rvSingleChatSexAlbg = rvSingleChatSexAlbg;
        this.rvSingleMatching = rvSingleMatching;
        this.singleMatchCount = singleMatchCount;
        this.singleMatchSpeedupLay = singleMatchSpeedupLay;
        this.singleMatchSpeedupTxt = singleMatchSpeedupTxt;
        this.singleMatchingSpeedupAction = singleMatchingSpeedupAction;
        this.tvCallNetState = tvCallNetState;
        this.tvSingleMatchText = tvSingleMatchText;
    }

    /**
     * Returns the same RelativeLayout that bind received, typed as RelativeLayout rather than View
     * so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }


    /**
     * Builds a detached tree. With no parent to supply layout params, the root's own layout
     * attributes are not turned into params until it is added to a parent.
     */
    public static SingleMatchingLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    public static SingleMatchingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params built for parent without
        // attaching it. addView below attaches it only when asked, and needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.single_matching_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static SingleMatchingLayoutBinding bind(View rootView) {

        // id is reassigned before every lookup, so whichever lookup fails leaves it holding that
        // view's id. For example, if the first five views are found but single_match_count is not,
        // the exception names single_match_count and the remaining five ids are never searched.
        int id;
        missingId: {
            id = R.id.fl_single_match;
            FrameLayout flSingleMatch = rootView.findViewById(id);
            if (flSingleMatch == null) {
                break missingId;
            }

            id = R.id.iv_single_chat_sex_bg;
            ImageView ivSingleChatSexBg = rootView.findViewById(id);
            if (ivSingleChatSexBg == null) {
                break missingId;
            }

            id = R.id.iv_single_matching_close;
            ImageView ivSingleMatchingClose = rootView.findViewById(id);
            if (ivSingleMatchingClose == null) {
                break missingId;
            }

            id = R.id.rv_single_chat_sex_albg;
            // findViewById is generic, so its result is cast to the declared type. A view of
            // another type under this id throws ClassCastException rather than breaking out.
            RecyclingImageView rvSingleChatSexAlbg = rootView.findViewById(id);
            if (rvSingleChatSexAlbg == null) {
                break missingId;
            }

            id = R.id.rv_single_matching;
            SoundWaveView rvSingleMatching = rootView.findViewById(id);
            if (rvSingleMatching == null) {
                break missingId;
            }

            id = R.id.single_match_count;
            TextView singleMatchCount = rootView.findViewById(id);
            if (singleMatchCount == null) {
                break missingId;
            }

            id = R.id.single_match_speedup_lay;
            LinearLayout singleMatchSpeedupLay = rootView.findViewById(id);
            if (singleMatchSpeedupLay == null) {
                break missingId;
            }

            id = R.id.single_match_speedup_txt;
            TextView singleMatchSpeedupTxt = rootView.findViewById(id);
            if (singleMatchSpeedupTxt == null) {
                break missingId;
            }

            id = R.id.single_matching_speedup_action;
            SingleMatchButtonView singleMatchingSpeedupAction = rootView.findViewById(id);
            if (singleMatchingSpeedupAction == null) {
                break missingId;
            }

            id = R.id.tv_call_net_state;
            TextView tvCallNetState = rootView.findViewById(id);
            if (tvCallNetState == null) {
                break missingId;
            }

            id = R.id.tv_single_match_text;
            TextView tvSingleMatchText = rootView.findViewById(id);
            if (tvSingleMatchText == null) {
                break missingId;
            }

            // The root cast requires the inflated root to be a RelativeLayout, and the remaining
            // arguments follow the constructor's parameter order.
            return new SingleMatchingLayoutBinding((RelativeLayout) rootView, flSingleMatch, ivSingleChatSexBg,
                    ivSingleMatchingClose, rvSingleChatSexAlbg, rvSingleMatching, singleMatchCount,
                    singleMatchSpeedupLay, singleMatchSpeedupTxt, singleMatchingSpeedupAction, tvCallNetState,
                    tvSingleMatchText);
        }
        // Reached only through a break, never after a successful return. getResourceName expands
        // the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
