/*
 * Binds the main moments layout, giving typed access to its top bar, news tip, pager, upload and
 * send-failure indicators, recorded-audio player and SVGA animation view. inflate builds the view
 * from R.layout.ui_moment_new and hands it to bind. bind looks up eleven children by ID in a fixed
 * order and throws on the first one that is absent. The last field, v5CommonHeader, is not looked
 * up: it is the root FrameLayout itself, so it and getRoot() return the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import cn.velmeria.lmkit.widget.DrawableCenterTextView;

import image.view.CircleWebImageProxyView;

import moment.widget.MomentRecordPlayerView;
import moment.widget.MomentUploadProgressView;

public final class UiMomentNewBinding implements ViewBinding {
    /**
     * Same object as v5CommonHeader, so a change made through either field, such as padding or
     * visibility, affects the whole layout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout layoutNewsTip;

    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final SVGAImageView momentRecordPlaySvga;

    @NonNull
    public final ImageView momentSearchIcon;

    @NonNull
    public final DrawableCenterTextView momentSendFailureTip;

    @NonNull
    public final MomentUploadProgressView momentUploadView;

    @NonNull
    public final ViewPager momentViewpager;

    @NonNull
    public final CircleWebImageProxyView newsAvatar;

    @NonNull
    public final TextView newsTip;

    @NonNull
    public final MomentRecordPlayerView recordPlayerView;

    @NonNull
    public final FrameLayout tabContainer;

    /**
     * Filled from the root, not from a child ID, so no missing-view check applies to it.
     */
    @NonNull
    public final FrameLayout v5CommonHeader;

    private UiMomentNewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutNewsTip,
            @NonNull LinearLayout layoutTop, @NonNull SVGAImageView momentRecordPlaySvga,
            @NonNull ImageView momentSearchIcon, @NonNull DrawableCenterTextView momentSendFailureTip,
            @NonNull MomentUploadProgressView momentUploadView, @NonNull ViewPager momentViewpager,
            @NonNull CircleWebImageProxyView newsAvatar, @NonNull TextView newsTip,
            @NonNull MomentRecordPlayerView recordPlayerView, @NonNull FrameLayout tabContainer,
            @NonNull FrameLayout v5CommonHeader) {
        this.rootView = rootView;
        this.layoutNewsTip = layoutNewsTip;
        this.layoutTop = layoutTop;
        this.momentRecordPlaySvga = momentRecordPlaySvga;
        this.momentSearchIcon = momentSearchIcon;
        this.momentSendFailureTip = momentSendFailureTip;
        this.momentUploadView = momentUploadView;
        this.momentViewpager = momentViewpager;
        this.newsAvatar = newsAvatar;
        this.newsTip = newsTip;
        this.recordPlayerView = recordPlayerView;
        this.tabContainer = tabContainer;
        this.v5CommonHeader = v5CommonHeader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiMomentNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiMomentNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies LayoutParams here. Attachment is done by addView below, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ui_moment_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiMomentNewBinding bind(@NonNull View rootView) {
        // Tracks the lookup in progress, so that after a break the error message names exactly the
        // view that was not found.
        int id;
        missingId: {
            id = R.id.layout_news_tip;
            LinearLayout layoutNewsTip = rootView.findViewById(id);
            if (layoutNewsTip == null) {
                break missingId;
            }

            id = R.id.layout_top;
            LinearLayout layoutTop = rootView.findViewById(id);
            if (layoutTop == null) {
                break missingId;
            }

            // This ID's entry name is written in camel case, unlike the other IDs, and a
            // missing-view message shows it in that form.
            id = R.id.momentRecordPlaySvga;
            SVGAImageView momentRecordPlaySvga = rootView.findViewById(id);
            if (momentRecordPlaySvga == null) {
                break missingId;
            }

            id = R.id.moment_search_icon;
            ImageView momentSearchIcon = rootView.findViewById(id);
            if (momentSearchIcon == null) {
                break missingId;
            }

            id = R.id.moment_send_failure_tip;
            DrawableCenterTextView momentSendFailureTip = rootView.findViewById(id);
            if (momentSendFailureTip == null) {
                break missingId;
            }

            id = R.id.moment_upload_view;
            MomentUploadProgressView momentUploadView = rootView.findViewById(id);
            if (momentUploadView == null) {
                break missingId;
            }

            // Only the ViewPager itself is bound; this class sets no adapter or pages on it.
            id = R.id.moment_viewpager;
            ViewPager momentViewpager = rootView.findViewById(id);
            if (momentViewpager == null) {
                break missingId;
            }

            id = R.id.news_avatar;
            CircleWebImageProxyView newsAvatar = rootView.findViewById(id);
            if (newsAvatar == null) {
                break missingId;
            }

            id = R.id.news_tip;
            TextView newsTip = rootView.findViewById(id);
            if (newsTip == null) {
                break missingId;
            }

            id = R.id.record_player_view;
            MomentRecordPlayerView recordPlayerView = rootView.findViewById(id);
            if (recordPlayerView == null) {
                break missingId;
            }

            id = R.id.tab_container;
            FrameLayout tabContainer = rootView.findViewById(id);
            if (tabContainer == null) {
                break missingId;
            }

            // Taken after all eleven lookups and without a null check. If the root is not a
            // FrameLayout, this cast throws ClassCastException instead of the missing-view error.
            FrameLayout v5CommonHeader = (FrameLayout) rootView;

            // The root is cast a second time for the rootView field, so rootView and
            // v5CommonHeader hold the same reference.
            return new UiMomentNewBinding((FrameLayout) rootView, layoutNewsTip, layoutTop, momentRecordPlaySvga,
                    momentSearchIcon, momentSendFailureTip, momentUploadView, momentViewpager, newsAvatar, newsTip, recordPlayerView, tabContainer, v5CommonHeader);
        }
        // Reached only through a break. getResourceName turns the integer ID into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
