/*
 * View binding for the accompany welcome layout. bind looks up six child views by id under a
 * RelativeLayout root and hands them to the private constructor, and both inflate overloads end in
 * bind. A missing view stops binding with an exception that names the absent id, so a binding with
 * null fields is never returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

/**
 * This class contains a view binding of the {@code ui_accompany_welcome} layout file.
 */
public final class UiAccompanyWelcomeBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button accompanyGoAnonymousChat;

    public final Button accompanyGoRoom;

    public final ImageButton accompanyRankHelpBtn;

    public final ImageView accompanyWelcomeHeart;

    public final TextView accompanyWelcomeTitle;

    public final TextView welcomeTip;

    private UiAccompanyWelcomeBinding(RelativeLayout rootView,
                                      Button accompanyGoAnonymousChat, Button accompanyGoRoom,
                                      ImageButton accompanyRankHelpBtn,
                                      ImageView accompanyWelcomeHeart,
                                      TextView accompanyWelcomeTitle, TextView welcomeTip) {
        this.rootView = rootView;
        this.accompanyGoAnonymousChat = accompanyGoAnonymousChat;
        this.accompanyGoRoom = accompanyGoRoom;
        this.accompanyRankHelpBtn = accompanyRankHelpBtn;
        this.accompanyWelcomeHeart = accompanyWelcomeHeart;
        this.accompanyWelcomeTitle = accompanyWelcomeTitle;
        this.welcomeTip = welcomeTip;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * This is the parentless inflate: the view gets no layout parameters from a container and
     * stays detached.
     */
    public static UiAccompanyWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the view to parent only when attachToParent is true. A null
     * parent is therefore allowed only with false.
     */
    public static UiAccompanyWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_accompany_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiAccompanyWelcomeBinding bind(View rootView) {
        // Holds the id of the lookup in progress. It is set before each findViewById, so when a
        // lookup fails, the labeled break leaves the failing id here for the message below.
        int id;
        missingId: {
            id = R.id.accompany_go_anonymous_chat;
            Button accompanyGoAnonymousChat = rootView.findViewById(R.id.accompany_go_anonymous_chat);
            if (accompanyGoAnonymousChat == null) {
                break missingId;
            }

            id = R.id.accompany_go_room;
            Button accompanyGoRoom = rootView.findViewById(R.id.accompany_go_room);
            if (accompanyGoRoom == null) {
                break missingId;
            }

            id = R.id.accompany_rank_help_btn;
            ImageButton accompanyRankHelpBtn = rootView.findViewById(R.id.accompany_rank_help_btn);
            if (accompanyRankHelpBtn == null) {
                break missingId;
            }

            id = R.id.accompany_welcome_heart;
            ImageView accompanyWelcomeHeart = rootView.findViewById(R.id.accompany_welcome_heart);
            if (accompanyWelcomeHeart == null) {
                break missingId;
            }

            id = R.id.accompany_welcome_title;
            TextView accompanyWelcomeTitle = rootView.findViewById(R.id.accompany_welcome_title);
            if (accompanyWelcomeTitle == null) {
                break missingId;
            }

            id = R.id.welcome_tip;
            TextView welcomeTip = rootView.findViewById(R.id.welcome_tip);
            if (welcomeTip == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. The root is cast to RelativeLayout, and
            // any other root type throws ClassCastException.
            return new UiAccompanyWelcomeBinding((RelativeLayout) rootView, accompanyGoAnonymousChat,
                    accompanyGoRoom, accompanyRankHelpBtn, accompanyWelcomeHeart, accompanyWelcomeTitle,
                    welcomeTip);
        }
        // For example, if accompany_go_room is absent, id still holds R.id.accompany_go_room, and
        // the message ends with the full resource name that getResourceName returns for it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
