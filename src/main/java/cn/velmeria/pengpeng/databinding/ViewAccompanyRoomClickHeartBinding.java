/*
 * Wraps a RelativeLayout root and holds typed references to its wave progress heart, fly animation
 * view, tips image, value text, content layout, heart image and timer. inflate builds the layout
 * detached, optionally adds it to a parent, and hands the new root to bind. bind looks up seven
 * IDs in order and constructs the binding only when all of them are present. A missing ID ends
 * binding with a NullPointerException naming it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.accompanyroom.widget.AccompanyFlyView;

import cn.velmeria.pengpeng.R;

import common.widget.TimerText;
import common.widget.WaveProgressView;

import androidx.viewbinding.ViewBinding;

public final class ViewAccompanyRoomClickHeartBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final WaveProgressView accompanyClickHeart;
    public final AccompanyFlyView accompanyFlyAnimHeart;
    public final ImageView accompanyTips;
    public final TextView accompanyValue;
    public final RelativeLayout contentLayout;
    public final ImageView heartImg;
    public final TimerText progressTimer;

    private ViewAccompanyRoomClickHeartBinding(RelativeLayout rootView,
            WaveProgressView accompanyClickHeart, AccompanyFlyView accompanyFlyAnimHeart,
            ImageView accompanyTips, TextView accompanyValue, RelativeLayout contentLayout,
            ImageView heartImg, TimerText progressTimer) {
        this.rootView = rootView;
        this.accompanyClickHeart = accompanyClickHeart;
        this.accompanyFlyAnimHeart = accompanyFlyAnimHeart;
        this.accompanyTips = accompanyTips;
        this.accompanyValue = accompanyValue;
        this.contentLayout = contentLayout;
        this.heartImg = heartImg;
        this.progressTimer = progressTimer;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the inflated root gets no layout params from a parent and is not attached
     * anywhere.
     */
    public static ViewAccompanyRoomClickHeartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewAccompanyRoomClickHeartBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent, when given, only supplies layout params. Attaching
        // is done by addView below, and a true attachToParent with a null parent fails there with
        // a NullPointerException.
        View root = inflater.inflate(R.layout.view_accompany_room_click_heart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the overloads above, bind accepts any view, but the final cast requires the root
     * itself to be a RelativeLayout. A root of another type passes all seven lookups and then
     * fails with ClassCastException.
     */
    public static ViewAccompanyRoomClickHeartBinding bind(View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.accompany_click_heart;
            WaveProgressView accompanyClickHeart = rootView.findViewById(id);
            if (accompanyClickHeart == null) {
                break missingId;
            }

            id = R.id.accompany_fly_anim_heart;
            AccompanyFlyView accompanyFlyAnimHeart = rootView.findViewById(id);
            if (accompanyFlyAnimHeart == null) {
                break missingId;
            }

            id = R.id.accompany_tips;
            ImageView accompanyTips = rootView.findViewById(id);
            if (accompanyTips == null) {
                break missingId;
            }

            id = R.id.accompany_value;
            TextView accompanyValue = rootView.findViewById(id);
            if (accompanyValue == null) {
                break missingId;
            }

            id = R.id.content_layout;
            RelativeLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.heart_img;
            ImageView heartImg = rootView.findViewById(id);
            if (heartImg == null) {
                break missingId;
            }

            id = R.id.progress_timer;
            TimerText progressTimer = rootView.findViewById(id);
            if (progressTimer == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null, so every public field is
            // non-null.
            return new ViewAccompanyRoomClickHeartBinding((RelativeLayout) rootView, accompanyClickHeart, accompanyFlyAnimHeart, accompanyTips, accompanyValue, contentLayout, heartImg, progressTimer);
        }
        // id still holds the ID whose lookup failed, e.g. R.id.accompany_value if the click heart,
        // fly view and tips image were found but the value text was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
