/*
 * Binds the ui_random_match_game_call layout, a RelativeLayout root holding eighteen views that it
 * exposes as final fields. inflate builds the tree and hands it to bind. bind checks the required
 * ids one at a time and stops at the first absent one, throwing NullPointerException with that
 * view's resource name. Only when every lookup succeeds does it call the private constructor.
 * callLayout is not found by id; it is the root itself, so callLayout and getRoot() return the
 * same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.SoundWaveView;

import image.view.CircleWebImageProxyView;

public final class UiRandomMatchGameCallBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout avatarLayout;

    public final CircleWebImageProxyView avatarNormal;

    public final RecyclingImageView avatarRole;

    /**
     * Always the same RelativeLayout as rootView, because bind passes the cast root for both
     * arguments.
     */
    public final RelativeLayout callLayout;

    public final LinearLayout callLayoutFunction;

    public final RelativeLayout callingState;

    public final TextView callingTip;

    public final SoundWaveView callingWave;

    public final TextView handsFree;

    public final TextView hangUp;

    public final RelativeLayout layoutHeader;

    public final RecyclingImageView matchedLeftAvatar;

    public final RecyclingImageView matchedRightAvatar;

    public final TextView mute;

    public final TextView timerText;

    public final TextView title;

    public final TextView tvCallNetState;

    public final ImageView uiToggle;

    /**
     * Only bind calls this, after all seventeen id lookups have succeeded, so every argument is
     * non-null and rootView and callLayout are one object.
     */
    private UiRandomMatchGameCallBinding(RelativeLayout rootView,
            RelativeLayout avatarLayout, CircleWebImageProxyView avatarNormal,
            RecyclingImageView avatarRole, RelativeLayout callLayout,
            LinearLayout callLayoutFunction, RelativeLayout callingState,
            TextView callingTip, SoundWaveView callingWave, TextView handsFree,
            TextView hangUp, RelativeLayout layoutHeader,
            RecyclingImageView matchedLeftAvatar,
            RecyclingImageView matchedRightAvatar, TextView mute,
            TextView timerText, TextView title, TextView tvCallNetState,
            ImageView uiToggle) {
        this.rootView = rootView;
        this.avatarLayout = avatarLayout;
        this.avatarNormal = avatarNormal;
        this.avatarRole = avatarRole;
        this.callLayout = callLayout;
        this.callLayoutFunction = callLayoutFunction;
        this.callingState = callingState;
        this.callingTip = callingTip;
        this.callingWave = callingWave;
        this.handsFree = handsFree;
        this.hangUp = hangUp;
        this.layoutHeader = layoutHeader;
        this.matchedLeftAvatar = matchedLeftAvatar;
        this.matchedRightAvatar = matchedRightAvatar;
        this.mute = mute;
        this.timerText = timerText;
        this.title = title;
        this.tvCallNetState = tvCallNetState;
        this.uiToggle = uiToggle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static UiRandomMatchGameCallBinding inflate(LayoutInflater inflater) {
        // A null parent and false give a detached root that has no container layout params.
        return inflate(inflater, null, false);
    }

    public static UiRandomMatchGameCallBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with false always returns the layout's root; the parent, if given, only shapes
        // layout params. addView is then called on the parent when requested, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_random_match_game_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiRandomMatchGameCallBinding bind(View rootView) {
        int id;
        // Lookups run in field order and id is written before each one, so after a break id names
        // the first view that findViewById did not find in the root or its children. Later ids are
        // never checked in that case.
        missingId: {
            id = R.id.avatarLayout;
            RelativeLayout avatarLayout = rootView.findViewById(id);
            if (avatarLayout == null) {
                break missingId;
            }

            id = R.id.avatarNormal;
            CircleWebImageProxyView avatarNormal = rootView.findViewById(id);
            if (avatarNormal == null) {
                break missingId;
            }

            id = R.id.avatarRole;
            RecyclingImageView avatarRole = rootView.findViewById(id);
            if (avatarRole == null) {
                break missingId;
            }

            // Taken from the root by cast, with no lookup, because this view is the layout's root;
            // a root that is not a RelativeLayout throws ClassCastException here, before the
            // remaining ids are checked.
            RelativeLayout callLayout = (RelativeLayout) rootView;

            id = R.id.call_layout_function;
            LinearLayout callLayoutFunction = rootView.findViewById(id);
            if (callLayoutFunction == null) {
                break missingId;
            }

            id = R.id.calling_state;
            RelativeLayout callingState = rootView.findViewById(id);
            if (callingState == null) {
                break missingId;
            }

            id = R.id.calling_tip;
            TextView callingTip = rootView.findViewById(id);
            if (callingTip == null) {
                break missingId;
            }

            id = R.id.calling_wave;
            SoundWaveView callingWave = rootView.findViewById(id);
            if (callingWave == null) {
                break missingId;
            }

            id = R.id.hands_free;
            TextView handsFree = rootView.findViewById(id);
            if (handsFree == null) {
                break missingId;
            }

            id = R.id.hang_up;
            TextView hangUp = rootView.findViewById(id);
            if (hangUp == null) {
                break missingId;
            }

            id = R.id.layout_header;
            RelativeLayout layoutHeader = rootView.findViewById(id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.matched_left_avatar;
            RecyclingImageView matchedLeftAvatar = rootView.findViewById(id);
            if (matchedLeftAvatar == null) {
                break missingId;
            }

            id = R.id.matched_right_avatar;
            RecyclingImageView matchedRightAvatar = rootView.findViewById(id);
            if (matchedRightAvatar == null) {
                break missingId;
            }

            id = R.id.mute;
            TextView mute = rootView.findViewById(id);
            if (mute == null) {
                break missingId;
            }

            id = R.id.timer_text;
            TextView timerText = rootView.findViewById(id);
            if (timerText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_call_net_state;
            TextView tvCallNetState = rootView.findViewById(id);
            if (tvCallNetState == null) {
                break missingId;
            }

            id = R.id.ui_toggle;
            ImageView uiToggle = rootView.findViewById(id);
            if (uiToggle == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument. The earlier cast has already
            // succeeded, so this one cannot fail.
            return new UiRandomMatchGameCallBinding((RelativeLayout) rootView, avatarLayout,
                    avatarNormal, avatarRole, callLayout, callLayoutFunction, callingState,
                    callingTip, callingWave, handsFree, hangUp, layoutHeader,
                    matchedLeftAvatar, matchedRightAvatar, mute, timerText, title,
                    tvCallNetState, uiToggle);
        }
        // getResourceName gives the package:type/entry form of the failing id, for example ending
        // in id/hang_up if only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
