/*
 * Wraps one inflated item_wolf_member_right layout, whose root is a RelativeLayout, and exposes
 * its fourteen child views as typed public final fields so callers need not look them up again.
 * Either inflate overload builds the view tree and passes the root to bind. bind can also take a
 * root that was inflated elsewhere. It finds each child by ID and hands them all to the private
 * constructor. If any child is absent, binding stops with a NullPointerException naming the first
 * missing ID, so a constructed instance has every public field non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import werewolf.widget.SpeakClockView;
import werewolf.widget.TargetLayout;

public final class ItemWolfMemberRightBinding implements ViewBinding {

    /**
     * The root handed to bind, kept so getRoot can return it with its concrete RelativeLayout
     * type.
     */
    private final RelativeLayout rootView;

    public final ImageView imgWerewolfCharacter;

    public final CircleWebImageProxyView imgWerewolfMemberAvatar;

    public final ImageView imgWerewolfPlayerStat;

    public final SpeakClockView itemWolfSpeakClock;

    public final ImageView ivPoliceBadge;

    public final TargetLayout layoutItemTarget;

    public final RelativeLayout layoutWerewolfAvatar;

    public final RelativeLayout layoutWerewolfPlayerOperate;

    public final View mask;

    public final TextView textItemWerewolfSeatNum;

    public final TextView textItemWerewolfUserName;

    public final TextView textWerewolfPlayerOperate;

    public final TextView textWerewolfPlayerReady;

    public final ImageView voiceAnimBubble;

    /**
     * Only bind calls this, and only after every argument passed its null check, so the fields are
     * never assigned null here.
     */
    private ItemWolfMemberRightBinding(RelativeLayout rootView, ImageView imgWerewolfCharacter,
            CircleWebImageProxyView imgWerewolfMemberAvatar, ImageView imgWerewolfPlayerStat,
            SpeakClockView itemWolfSpeakClock, ImageView ivPoliceBadge,
            TargetLayout layoutItemTarget, RelativeLayout layoutWerewolfAvatar,
            RelativeLayout layoutWerewolfPlayerOperate, View mask, TextView textItemWerewolfSeatNum,
            TextView textItemWerewolfUserName, TextView textWerewolfPlayerOperate,
            TextView textWerewolfPlayerReady, ImageView voiceAnimBubble) {
        this.rootView = rootView;
        this.imgWerewolfCharacter = imgWerewolfCharacter;
        this.imgWerewolfMemberAvatar = imgWerewolfMemberAvatar;
        this.imgWerewolfPlayerStat = imgWerewolfPlayerStat;
        this.itemWolfSpeakClock = itemWolfSpeakClock;
        this.ivPoliceBadge = ivPoliceBadge;
        this.layoutItemTarget = layoutItemTarget;
        this.layoutWerewolfAvatar = layoutWerewolfAvatar;
        this.layoutWerewolfPlayerOperate = layoutWerewolfPlayerOperate;
        this.mask = mask;
        this.textItemWerewolfSeatNum = textItemWerewolfSeatNum;
        this.textItemWerewolfUserName = textItemWerewolfUserName;
        this.textWerewolfPlayerOperate = textWerewolfPlayerOperate;
        this.textWerewolfPlayerReady = textWerewolfPlayerReady;
        this.voiceAnimBubble = voiceAnimBubble;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes produce no LayoutParams; the
     * container that later receives getRoot supplies default ones on addView.
     */
    public static ItemWolfMemberRightBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater even when attaching, because inflating with attach set to true
     * returns the parent instead of the new root, and bind needs the root. The root is still
     * inflated against parent so it gets matching LayoutParams. If attachToParent is true, parent
     * must be non-null or addView throws a NullPointerException.
     */
    public static ItemWolfMemberRightBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_wolf_member_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the required IDs under rootView in a fixed order. The labeled block lets the first
     * failed lookup jump straight past the return to the error path, so only that one ID is
     * reported. rootView must itself be a RelativeLayout, or the cast before construction throws
     * ClassCastException.
     */
    public static ItemWolfMemberRightBinding bind(View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so the code after the block knows which view was
            // absent. For example, if only voice_anim_bubble is missing, id still holds that ID
            // when the break fires.
            id = R.id.img_werewolf_character;
            ImageView imgWerewolfCharacter = rootView.findViewById(id);
            if (imgWerewolfCharacter == null) {
                break missingId;
            }

            id = R.id.img_werewolf_member_avatar;
            CircleWebImageProxyView imgWerewolfMemberAvatar = rootView.findViewById(id);
            if (imgWerewolfMemberAvatar == null) {
                break missingId;
            }

            id = R.id.img_werewolf_player_stat;
            ImageView imgWerewolfPlayerStat = rootView.findViewById(id);
            if (imgWerewolfPlayerStat == null) {
                break missingId;
            }

            id = R.id.item_wolf_speak_clock;
            SpeakClockView itemWolfSpeakClock = rootView.findViewById(id);
            if (itemWolfSpeakClock == null) {
                break missingId;
            }

            id = R.id.iv_police_badge;
            ImageView ivPoliceBadge = rootView.findViewById(id);
            if (ivPoliceBadge == null) {
                break missingId;
            }

            id = R.id.layout_item_target;
            TargetLayout layoutItemTarget = rootView.findViewById(id);
            if (layoutItemTarget == null) {
                break missingId;
            }

            id = R.id.layout_werewolf_avatar;
            RelativeLayout layoutWerewolfAvatar = rootView.findViewById(id);
            if (layoutWerewolfAvatar == null) {
                break missingId;
            }

            id = R.id.layout_werewolf_player_operate;
            RelativeLayout layoutWerewolfPlayerOperate = rootView.findViewById(id);
            if (layoutWerewolfPlayerOperate == null) {
                break missingId;
            }

            id = R.id.mask;
            View mask = rootView.findViewById(id);
            if (mask == null) {
                break missingId;
            }

            id = R.id.text_item_werewolf_seat_num;
            TextView textItemWerewolfSeatNum = rootView.findViewById(id);
            if (textItemWerewolfSeatNum == null) {
                break missingId;
            }

            id = R.id.text_item_werewolf_user_name;
            TextView textItemWerewolfUserName = rootView.findViewById(id);
            if (textItemWerewolfUserName == null) {
                break missingId;
            }

            id = R.id.text_werewolf_player_operate;
            TextView textWerewolfPlayerOperate = rootView.findViewById(id);
            if (textWerewolfPlayerOperate == null) {
                break missingId;
            }

            id = R.id.text_werewolf_player_ready;
            TextView textWerewolfPlayerReady = rootView.findViewById(id);
            if (textWerewolfPlayerReady == null) {
                break missingId;
            }

            id = R.id.voice_anim_bubble;
            ImageView voiceAnimBubble = rootView.findViewById(id);
            if (voiceAnimBubble == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null views.
            return new ItemWolfMemberRightBinding((RelativeLayout) rootView, imgWerewolfCharacter,
                    imgWerewolfMemberAvatar, imgWerewolfPlayerStat, itemWolfSpeakClock, ivPoliceBadge,
                    layoutItemTarget, layoutWerewolfAvatar, layoutWerewolfPlayerOperate, mask,
                    textItemWerewolfSeatNum, textItemWerewolfUserName, textWerewolfPlayerOperate,
                    textWerewolfPlayerReady, voiceAnimBubble);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // reads like a layout ID instead of an opaque integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
