/*
 * Inflates the ui_call layout, or takes an already inflated tree, and puts its required child
 * views into public final fields so callers can reach them without further lookups. Both inflate
 * overloads end in bind, which is the only place views are looked up. The private constructor is
 * called only from bind, so an instance exists only when every required view was found. The root
 * must be a RelativeLayout, and it is exposed both by getRoot and by callUiRootLayout. A missing
 * child stops binding with a NullPointerException that names the first absent id.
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

import common.widget.CircleProgressBar;
import common.widget.RedDotCountView;

import image.view.WebImageProxyView;

/**
 * View binding for the ui_call layout.
 */
public final class UiCallBinding implements ViewBinding {
    /**
     * Root of the tree. bind casts the view it is given to RelativeLayout before storing it, so a
     * layout whose root has another type fails with ClassCastException and never reaches this
     * field.
     */
    private final RelativeLayout rootView;

    public final CircleProgressBar barCircle;

    public final RecyclingImageView callFrameworkBlurAvatar;

    public final ImageView callFrameworkBlurAvatarMask;

    public final TextView callUiAddFriend;

    public final LinearLayout callUiAnswerLayout;

    public final LinearLayout callUiAnswerThreeKeysLayout;

    public final TextView callUiCallState;

    public final TextView callUiChat;

    public final RedDotCountView callUiChatUnreadCount;

    public final LinearLayout callUiFuncLayout;

    public final TextView callUiHangup;

    public final LinearLayout callUiHangupLayout;

    public final RelativeLayout callUiMainLayout;

    public final TextView callUiMo;

    public final TextView callUiNetStateText;

    public final WebImageProxyView callUiP2pAvatar;

    public final ImageView callUiP2pAvatar1;

    public final ImageView callUiP2pAvatar2;

    /**
     * Same object as rootView: bind assigns the root itself here instead of looking it up, so it
     * is never null-checked and always equals getRoot().
     */
    public final RelativeLayout callUiRootLayout;

    public final TextView callUiSilence;

    public final TextView callUiSpeakerOn;

    public final TextView callUiSpeakerOnCalling;

    public final RelativeLayout callUiStateLayout;

    public final TextView callUiTalkingTimer;

    public final TextView callUiTaskNum;

    public final RelativeLayout callUiTaskNumLayout;

    public final ImageView callUiToggle;

    public final TextView callUiUserAge;

    public final TextView callUiUserName;

    public final TextView callUiWaitingTimer;

    public final RelativeLayout layoutCallChat;

    public final TextView location;

    public final TextView sendGift;

    public final ImageView talkTopRedDot;

    public final TextView tvCallNetState;

    /**
     * Called only from bind, after every lookup has returned non-null, so each field holds a
     * non-null view. The arguments are stored as given, with no further checks.
     */
    private UiCallBinding(RelativeLayout rootView, CircleProgressBar barCircle,
            RecyclingImageView callFrameworkBlurAvatar, ImageView callFrameworkBlurAvatarMask,
            TextView callUiAddFriend, LinearLayout callUiAnswerLayout,
            LinearLayout callUiAnswerThreeKeysLayout, TextView callUiCallState,
            TextView callUiChat, RedDotCountView callUiChatUnreadCount,
            LinearLayout callUiFuncLayout, TextView callUiHangup, LinearLayout callUiHangupLayout,
            RelativeLayout callUiMainLayout, TextView callUiMo, TextView callUiNetStateText,
            WebImageProxyView callUiP2pAvatar, ImageView callUiP2pAvatar1,
            ImageView callUiP2pAvatar2, RelativeLayout callUiRootLayout, TextView callUiSilence,
            TextView callUiSpeakerOn, TextView callUiSpeakerOnCalling,
            RelativeLayout callUiStateLayout, TextView callUiTalkingTimer, TextView callUiTaskNum,
            RelativeLayout callUiTaskNumLayout, ImageView callUiToggle, TextView callUiUserAge,
            TextView callUiUserName, TextView callUiWaitingTimer, RelativeLayout layoutCallChat,
            TextView location, TextView sendGift, ImageView talkTopRedDot, TextView tvCallNetState) {
        // Every field is final, so the views a binding refers to cannot be replaced after
        // construction.
        this.rootView = rootView;
        this.barCircle = barCircle;
        this.callFrameworkBlurAvatar = callFrameworkBlurAvatar;
        this.callFrameworkBlurAvatarMask = callFrameworkBlurAvatarMask;
        this.callUiAddFriend = callUiAddFriend;
        this.callUiAnswerLayout = callUiAnswerLayout;
        this.callUiAnswerThreeKeysLayout = callUiAnswerThreeKeysLayout;
        this.callUiCallState = callUiCallState;
        this.callUiChat = callUiChat;
        this.callUiChatUnreadCount = callUiChatUnreadCount;
        this.callUiFuncLayout = callUiFuncLayout;
        this.callUiHangup = callUiHangup;
        this.callUiHangupLayout = callUiHangupLayout;
        this.callUiMainLayout = callUiMainLayout;
        this.callUiMo = callUiMo;
        this.callUiNetStateText = callUiNetStateText;
        this.callUiP2pAvatar = callUiP2pAvatar;
        this.callUiP2pAvatar1 = callUiP2pAvatar1;
        this.callUiP2pAvatar2 = callUiP2pAvatar2;
        this.callUiRootLayout = callUiRootLayout;
        this.callUiSilence = callUiSilence;
        this.callUiSpeakerOn = callUiSpeakerOn;
        this.callUiSpeakerOnCalling = callUiSpeakerOnCalling;
        this.callUiStateLayout = callUiStateLayout;
        this.callUiTalkingTimer = callUiTalkingTimer;
        this.callUiTaskNum = callUiTaskNum;
        this.callUiTaskNumLayout = callUiTaskNumLayout;
        this.callUiToggle = callUiToggle;
        this.callUiUserAge = callUiUserAge;
        this.callUiUserName = callUiUserName;
        this.callUiWaitingTimer = callUiWaitingTimer;
        this.layoutCallChat = layoutCallChat;
        this.location = location;
        this.sendGift = sendGift;
        this.talkTopRedDot = talkTopRedDot;
        this.tvCallNetState = tvCallNetState;
    }

    /**
     * Returns the RelativeLayout passed to bind, whether it came from inflate or from a tree the
     * caller inflated elsewhere.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_ attributes on the XML root are not turned into
     * LayoutParams and nothing is attached. The caller must place getRoot() in a container.
     */
    public static UiCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent,
     * parent.addView throws after inflation.
     */
    public static UiCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached, even when attaching is wanted, makes the inflater return the
        // layout's own root rather than parent, and bind must cast that root to RelativeLayout.
        // parent still supplies the root's LayoutParams.
        View root = inflater.inflate(R.layout.ui_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view throws with the root already added to
        // parent, and the caller gets the exception rather than a binding.
        return bind(root);
    }

    /**
     * Checks each required child by id in the order written, stops at the first null, and builds
     * the binding only when all are present. It accepts any tree whose root is a RelativeLayout
     * carrying these ids, not just one made by inflate.
     */
    public static UiCallBinding bind(View rootView) {
        // A missing view breaks out of the block with its id kept for the error below.
        int id;
        // The block never ends normally: it either returns the binding or breaks out, so the code
        // after it runs only for a missing view.
        missingId: {
            id = R.id.bar_circle;
            // findViewById is generic, so the result is cast to CircleProgressBar on assignment. A
            // view with this id but of another class throws ClassCastException here instead of the
            // missing-id error.
            CircleProgressBar barCircle = rootView.findViewById(id);
            if (barCircle == null) {
                break missingId;
            }

            id = R.id.call_framework_blur_avatar;
            RecyclingImageView callFrameworkBlurAvatar = rootView.findViewById(id);
            if (callFrameworkBlurAvatar == null) {
                break missingId;
            }

            id = R.id.call_framework_blur_avatar_mask;
            ImageView callFrameworkBlurAvatarMask = rootView.findViewById(id);
            if (callFrameworkBlurAvatarMask == null) {
                break missingId;
            }

            id = R.id.call_ui_add_friend;
            TextView callUiAddFriend = rootView.findViewById(id);
            if (callUiAddFriend == null) {
                break missingId;
            }

            id = R.id.call_ui_answer_layout;
            LinearLayout callUiAnswerLayout = rootView.findViewById(id);
            if (callUiAnswerLayout == null) {
                break missingId;
            }

            id = R.id.call_ui_answer_three_keys_layout;
            LinearLayout callUiAnswerThreeKeysLayout = rootView.findViewById(id);
            if (callUiAnswerThreeKeysLayout == null) {
                break missingId;
            }

            id = R.id.call_ui_call_state;
            TextView callUiCallState = rootView.findViewById(id);
            if (callUiCallState == null) {
                break missingId;
            }

            id = R.id.call_ui_chat;
            TextView callUiChat = rootView.findViewById(id);
            if (callUiChat == null) {
                break missingId;
            }

            id = R.id.call_ui_chat_unread_count;
            // The same assignment cast applies to the custom widget types, so the layout must
            // declare this id as a RedDotCountView or a subclass of it.
            RedDotCountView callUiChatUnreadCount = rootView.findViewById(id);
            if (callUiChatUnreadCount == null) {
                break missingId;
            }

            id = R.id.call_ui_func_layout;
            LinearLayout callUiFuncLayout = rootView.findViewById(id);
            if (callUiFuncLayout == null) {
                break missingId;
            }

            id = R.id.call_ui_hangup;
            TextView callUiHangup = rootView.findViewById(id);
            if (callUiHangup == null) {
                break missingId;
            }

            id = R.id.call_ui_hangup_layout;
            LinearLayout callUiHangupLayout = rootView.findViewById(id);
            if (callUiHangupLayout == null) {
                break missingId;
            }

            id = R.id.call_ui_main_layout;
            RelativeLayout callUiMainLayout = rootView.findViewById(id);
            if (callUiMainLayout == null) {
                break missingId;
            }

            id = R.id.call_ui_mo;
            TextView callUiMo = rootView.findViewById(id);
            if (callUiMo == null) {
                break missingId;
            }

            id = R.id.call_ui_net_state_text;
            TextView callUiNetStateText = rootView.findViewById(id);
            if (callUiNetStateText == null) {
                break missingId;
            }

            id = R.id.call_ui_p2p_avatar;
            // Typed as WebImageProxyView, while the next two avatar lookups accept any ImageView,
            // so only this avatar needs that exact class in the layout.
            WebImageProxyView callUiP2pAvatar = rootView.findViewById(id);
            if (callUiP2pAvatar == null) {
                break missingId;
            }

            id = R.id.call_ui_p2p_avatar_1;
            ImageView callUiP2pAvatar1 = rootView.findViewById(id);
            if (callUiP2pAvatar1 == null) {
                break missingId;
            }

            id = R.id.call_ui_p2p_avatar_2;
            ImageView callUiP2pAvatar2 = rootView.findViewById(id);
            if (callUiP2pAvatar2 == null) {
                break missingId;
            }

            // The root is used directly, so it needs no lookup or null check. The cast throws
            // ClassCastException when the root is not a RelativeLayout, which stops binding before
            // the lookups below run.
            RelativeLayout callUiRootLayout = (RelativeLayout) rootView;

            id = R.id.call_ui_silence;
            TextView callUiSilence = rootView.findViewById(id);
            if (callUiSilence == null) {
                break missingId;
            }

            id = R.id.call_ui_speaker_on;
            TextView callUiSpeakerOn = rootView.findViewById(id);
            if (callUiSpeakerOn == null) {
                break missingId;
            }

            id = R.id.call_ui_speaker_on_calling;
            TextView callUiSpeakerOnCalling = rootView.findViewById(id);
            if (callUiSpeakerOnCalling == null) {
                break missingId;
            }

            id = R.id.call_ui_state_layout;
            RelativeLayout callUiStateLayout = rootView.findViewById(id);
            if (callUiStateLayout == null) {
                break missingId;
            }

            id = R.id.call_ui_talking_timer;
            TextView callUiTalkingTimer = rootView.findViewById(id);
            if (callUiTalkingTimer == null) {
                break missingId;
            }

            id = R.id.call_ui_task_num;
            TextView callUiTaskNum = rootView.findViewById(id);
            if (callUiTaskNum == null) {
                break missingId;
            }

            id = R.id.call_ui_task_num_layout;
            RelativeLayout callUiTaskNumLayout = rootView.findViewById(id);
            if (callUiTaskNumLayout == null) {
                break missingId;
            }

            id = R.id.call_ui_toggle;
            ImageView callUiToggle = rootView.findViewById(id);
            if (callUiToggle == null) {
                break missingId;
            }

            id = R.id.call_ui_user_age;
            TextView callUiUserAge = rootView.findViewById(id);
            if (callUiUserAge == null) {
                break missingId;
            }

            id = R.id.call_ui_user_name;
            TextView callUiUserName = rootView.findViewById(id);
            if (callUiUserName == null) {
                break missingId;
            }

            id = R.id.call_ui_waiting_timer;
            TextView callUiWaitingTimer = rootView.findViewById(id);
            if (callUiWaitingTimer == null) {
                break missingId;
            }

            id = R.id.layout_call_chat;
            RelativeLayout layoutCallChat = rootView.findViewById(id);
            if (layoutCallChat == null) {
                break missingId;
            }

            id = R.id.location;
            TextView location = rootView.findViewById(id);
            if (location == null) {
                break missingId;
            }

            id = R.id.send_gift;
            TextView sendGift = rootView.findViewById(id);
            if (sendGift == null) {
                break missingId;
            }

            id = R.id.talk_top_red_dot;
            ImageView talkTopRedDot = rootView.findViewById(id);
            if (talkTopRedDot == null) {
                break missingId;
            }

            // Last check in the chain; once it passes, every lookup in the block has returned
            // non-null.
            id = R.id.tv_call_net_state;
            TextView tvCallNetState = rootView.findViewById(id);
            if (tvCallNetState == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order exactly. Many neighbours
            // share a type such as TextView or RelativeLayout, so a swap would still compile while
            // binding views to the wrong fields.
            return new UiCallBinding((RelativeLayout) rootView, barCircle, callFrameworkBlurAvatar, callFrameworkBlurAvatarMask, callUiAddFriend, callUiAnswerLayout, callUiAnswerThreeKeysLayout, callUiCallState, callUiChat, callUiChatUnreadCount, callUiFuncLayout, callUiHangup, callUiHangupLayout, callUiMainLayout, callUiMo, callUiNetStateText, callUiP2pAvatar, callUiP2pAvatar1, callUiP2pAvatar2, callUiRootLayout, callUiSilence, callUiSpeakerOn, callUiSpeakerOnCalling, callUiStateLayout, callUiTalkingTimer, callUiTaskNum, callUiTaskNumLayout, callUiToggle, callUiUserAge, callUiUserName, callUiWaitingTimer, layoutCallChat, location, sendGift, talkTopRedDot, tvCallNetState);
        }
        // Example: if call_ui_hangup and location are both absent, call_ui_hangup is checked
        // first, so id holds it and getResourceName returns a name in package:type/entry form
        // ending in id/call_ui_hangup.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never get a partly bound instance, and
        // the message names the layout id so the mismatch can be found in the XML.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
