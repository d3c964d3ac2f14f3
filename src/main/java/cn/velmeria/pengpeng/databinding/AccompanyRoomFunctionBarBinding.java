/*
 * Binds the accompany_room_function_bar layout: a RelativeLayout root whose twenty child views are
 * exposed as public final fields. There are twelve ImageViews, four LinearLayouts, two
 * RelativeLayouts and two TextViews. Both inflate overloads inflate the layout unattached and hand
 * its root to bind. bind finds every child by ID in a fixed order and either returns a complete
 * binding or throws, so a built instance never has a null field. getRoot gives back the root so
 * the bar can be placed on screen.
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

import cn.velmeria.pengpeng.R;

public final class AccompanyRoomFunctionBarBinding implements ViewBinding {
    public final ImageView chatRoomEntertainment;
    public final LinearLayout chatRoomEntertainmentLayout;
    public final ImageView chatRoomMainAudioMix;
    /**
     * Typed as TextView rather than ImageView, so callers can set its text directly;
     * chatRoomMainLineUpCount is the only other TextView here.
     */
    public final TextView chatRoomMainDanmaku;
    public final LinearLayout chatRoomMainDanmakuLayout;
    public final ImageView chatRoomMainDistributeGift;
    public final ImageView chatRoomMainHandsFreePa;
    public final LinearLayout chatRoomMainInviteLayout;
    public final ImageView chatRoomMainLineUp;
    /**
     * A TextView looked up right after chatRoomMainLineUp; the count text and the icon are
     * separate views and are updated through separate fields.
     */
    public final TextView chatRoomMainLineUpCount;
    public final ImageView chatRoomMainMicrophone;
    /**
     * Typed RelativeLayout, like muteAnimLayout, while the other container fields are
     * LinearLayouts; views placed inside it take RelativeLayout.LayoutParams.
     */
    public final RelativeLayout chatRoomMainMicrophoneLayout;
    public final ImageView chatRoomMainMoreTools;
    public final ImageView chatRoomMainSendMoreFlower;
    public final ImageView chatRoomMainTaskInvite;
    public final ImageView chatRoomMainUpSeat;
    public final LinearLayout contentLayout;
    /**
     * The field name follows the resource ID mute_anim_imagview as spelled. bind finds the view
     * through R.id, so only a change to the layout ID affects the lookup.
     */
    public final ImageView muteAnimImagview;
    public final RelativeLayout muteAnimLayout;
    /**
     * A second mute animation ImageView, distinct from muteAnimImagview; both IDs must exist in
     * the layout for bind to succeed.
     */
    public final ImageView muteAnimVideoImageview;
    /**
     * The same object passed to bind, kept under its concrete RelativeLayout type for getRoot.
     */
    private final RelativeLayout rootView;

    /**
     * Only bind calls this, after every lookup has succeeded. Parameters run rootView first and
     * then in field order. Several share a type, so swapping two ImageView arguments would still
     * compile but bind the wrong views.
     */
    private AccompanyRoomFunctionBarBinding(RelativeLayout rootView, ImageView chatRoomEntertainment, LinearLayout chatRoomEntertainmentLayout, ImageView chatRoomMainAudioMix, TextView chatRoomMainDanmaku, LinearLayout chatRoomMainDanmakuLayout, ImageView chatRoomMainDistributeGift, ImageView chatRoomMainHandsFreePa, LinearLayout chatRoomMainInviteLayout, ImageView chatRoomMainLineUp, TextView chatRoomMainLineUpCount, ImageView chatRoomMainMicrophone, RelativeLayout chatRoomMainMicrophoneLayout, ImageView chatRoomMainMoreTools, ImageView chatRoomMainSendMoreFlower, ImageView chatRoomMainTaskInvite, ImageView chatRoomMainUpSeat, LinearLayout contentLayout, ImageView muteAnimImagview, RelativeLayout muteAnimLayout, ImageView muteAnimVideoImageview) {
        this.rootView = rootView;
        this.chatRoomEntertainment = chatRoomEntertainment;
        this.chatRoomEntertainmentLayout = chatRoomEntertainmentLayout;
        this.chatRoomMainAudioMix = chatRoomMainAudioMix;
        this.chatRoomMainDanmaku = chatRoomMainDanmaku;
        this.chatRoomMainDanmakuLayout = chatRoomMainDanmakuLayout;
        this.chatRoomMainDistributeGift = chatRoomMainDistributeGift;
        this.chatRoomMainHandsFreePa = chatRoomMainHandsFreePa;
        this.chatRoomMainInviteLayout = chatRoomMainInviteLayout;
        this.chatRoomMainLineUp = chatRoomMainLineUp;
        this.chatRoomMainLineUpCount = chatRoomMainLineUpCount;
        this.chatRoomMainMicrophone = chatRoomMainMicrophone;
        this.chatRoomMainMicrophoneLayout = chatRoomMainMicrophoneLayout;
        this.chatRoomMainMoreTools = chatRoomMainMoreTools;
        this.chatRoomMainSendMoreFlower = chatRoomMainSendMoreFlower;
        this.chatRoomMainTaskInvite = chatRoomMainTaskInvite;
        this.chatRoomMainUpSeat = chatRoomMainUpSeat;
        this.contentLayout = contentLayout;
        this.muteAnimImagview = muteAnimImagview;
        this.muteAnimLayout = muteAnimLayout;
        this.muteAnimVideoImageview = muteAnimVideoImageview;
    }

    /**
     * Checks the twenty child IDs one after another in the nesting order below. Before each
     * lookup, id is set to that view's ID, so a null result drops control out of every enclosing
     * if to the single throw, with id naming the missing view. For example, if
     * chat_room_main_microphone is absent, the ten earlier lookups succeed and the message names
     * that ID; later IDs are never checked.
     */
    public static AccompanyRoomFunctionBarBinding bind(View view) {
        int id = R.id.chat_room_entertainment;
        // The generic result of findViewById is cast to ImageView at this assignment. A view with
        // this ID but another class therefore throws ClassCastException instead of the
        // missing-view NullPointerException, and the same holds for every lookup below.
        ImageView chatRoomEntertainment = view.findViewById(id);
        if (chatRoomEntertainment != null) {
            id = R.id.chat_room_entertainment_layout;
            LinearLayout chatRoomEntertainmentLayout = view.findViewById(id);
            if (chatRoomEntertainmentLayout != null) {
                id = R.id.chat_room_main_audio_mix;
                ImageView chatRoomMainAudioMix = view.findViewById(id);
                if (chatRoomMainAudioMix != null) {
                    id = R.id.chat_room_main_danmaku;
                    TextView chatRoomMainDanmaku = view.findViewById(id);
                    if (chatRoomMainDanmaku != null) {
                        id = R.id.chat_room_main_danmaku_layout;
                        LinearLayout chatRoomMainDanmakuLayout = view.findViewById(id);
                        if (chatRoomMainDanmakuLayout != null) {
                            id = R.id.chat_room_main_distribute_gift;
                            ImageView chatRoomMainDistributeGift = view.findViewById(id);
                            if (chatRoomMainDistributeGift != null) {
                                id = R.id.chat_room_main_hands_free_pa;
                                ImageView chatRoomMainHandsFreePa = view.findViewById(id);
                                if (chatRoomMainHandsFreePa != null) {
                                    id = R.id.chat_room_main_invite_layout;
                                    LinearLayout chatRoomMainInviteLayout = view.findViewById(id);
                                    if (chatRoomMainInviteLayout != null) {
                                        id = R.id.chat_room_main_line_up;
                                        ImageView chatRoomMainLineUp = view.findViewById(id);
                                        if (chatRoomMainLineUp != null) {
                                            id = R.id.chat_room_main_line_up_count;
                                            TextView chatRoomMainLineUpCount = view.findViewById(id);
                                            if (chatRoomMainLineUpCount != null) {
                                                id = R.id.chat_room_main_microphone;
                                                ImageView chatRoomMainMicrophone = view.findViewById(id);
                                                if (chatRoomMainMicrophone != null) {
                                                    id = R.id.chat_room_main_microphone_layout;
                                                    RelativeLayout chatRoomMainMicrophoneLayout = view.findViewById(id);
                                                    if (chatRoomMainMicrophoneLayout != null) {
                                                        id = R.id.chat_room_main_more_tools;
                                                        ImageView chatRoomMainMoreTools = view.findViewById(id);
                                                        if (chatRoomMainMoreTools != null) {
                                                            id = R.id.chat_room_main_send_more_flower;
                                                            ImageView chatRoomMainSendMoreFlower = view.findViewById(id);
                                                            if (chatRoomMainSendMoreFlower != null) {
                                                                id = R.id.chat_room_main_task_invite;
                                                                ImageView chatRoomMainTaskInvite = view.findViewById(id);
                                                                if (chatRoomMainTaskInvite != null) {
                                                                    id = R.id.chat_room_main_up_seat;
                                                                    ImageView chatRoomMainUpSeat = view.findViewById(id);
                                                                    if (chatRoomMainUpSeat != null) {
                                                                        id = R.id.content_layout;
                                                                        LinearLayout contentLayout = view.findViewById(id);
                                                                        if (contentLayout != null) {
                                                                            id = R.id.mute_anim_imagview;
                                                                            ImageView muteAnimImagview = view.findViewById(id);
                                                                            if (muteAnimImagview != null) {
                                                                                id = R.id.mute_anim_layout;
                                                                                RelativeLayout muteAnimLayout = view.findViewById(id);
                                                                                if (muteAnimLayout != null) {
                                                                                    id = R.id.mute_anim_video_imageview;
                                                                                    ImageView muteAnimVideoImageview = view.findViewById(id);
                                                                                    if (muteAnimVideoImageview != null) {
                                                                                        // Reached only when all twenty lookups returned
                                                                                        // non-null. The root is cast to RelativeLayout only
                                                                                        // here, so a root of another type surfaces as
                                                                                        // ClassCastException after every child check has
                                                                                        // passed.
                                                                                        return new AccompanyRoomFunctionBarBinding((RelativeLayout) view, chatRoomEntertainment, chatRoomEntertainmentLayout, chatRoomMainAudioMix, chatRoomMainDanmaku, chatRoomMainDanmakuLayout, chatRoomMainDistributeGift, chatRoomMainHandsFreePa, chatRoomMainInviteLayout, chatRoomMainLineUp, chatRoomMainLineUpCount, chatRoomMainMicrophone, chatRoomMainMicrophoneLayout, chatRoomMainMoreTools, chatRoomMainSendMoreFlower, chatRoomMainTaskInvite, chatRoomMainUpSeat, contentLayout, muteAnimImagview, muteAnimLayout, muteAnimVideoImageview);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric ID to its full resource name for the message. A
        // missing view is reported as NullPointerException, not as a distinct exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static AccompanyRoomFunctionBarBinding inflate(LayoutInflater layoutInflater) {
        // Shortcut with no parent: the root gets no parent layout params from inflation and stays
        // detached until the caller adds it.
        return inflate(layoutInflater, null, false);
    }

    public static AccompanyRoomFunctionBarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent is always passed as false so the call returns the inflated root rather
        // than viewGroup, which is what bind needs; viewGroup still supplies the root's layout
        // params.
        View root = layoutInflater.inflate(R.layout.accompany_room_function_bar, viewGroup, false);
        if (attachToParent) {
            // Attaches only after inflation. If attachToParent is true while viewGroup is null,
            // this line throws NullPointerException.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
