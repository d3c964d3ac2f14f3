/*
 * Binds the stub_accompany_room_input_bar tree: a ConstraintLayout root plus eight view
 * references, among them an EmojiEditText, a send Button, two TextViews and a RedDotView. inflate
 * inflates the layout and hands the root to bind, which is the only place instances are created.
 * bind resolves seven children by ID in a fixed order and reports the first missing one by
 * resource name. The eighth reference, accompanyRoomInputRootLayout, is not looked up: it is the
 * root itself.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.EmojiEditText;
import common.widget.RedDotView;

public final class StubAccompanyRoomInputBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmojiEditText accompanyRoomInputBoxEditText;

    @NonNull
    public final ImageView accompanyRoomInputDaodaoFace;

    @NonNull
    public final ImageView accompanyRoomInputDaodaoImage;

    /**
     * Same object as rootView, because bind assigns the cast root to both; anything done through
     * either reference affects the same view.
     */
    @NonNull
    public final ConstraintLayout accompanyRoomInputRootLayout;

    @NonNull
    public final Button accompanyRoomInputSendMsg;

    @NonNull
    public final TextView danmakuBroadcast;

    @NonNull
    public final TextView danmakuChat;

    @NonNull
    public final RedDotView emojiNewFuncRedDot;

    /**
     * Takes the root twice, once as rootView and once as accompanyRoomInputRootLayout, and bind
     * always passes the same object for both.
     */
    private StubAccompanyRoomInputBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull EmojiEditText accompanyRoomInputBoxEditText,
            @NonNull ImageView accompanyRoomInputDaodaoFace,
            @NonNull ImageView accompanyRoomInputDaodaoImage,
            @NonNull ConstraintLayout accompanyRoomInputRootLayout,
            @NonNull Button accompanyRoomInputSendMsg, @NonNull TextView danmakuBroadcast,
            @NonNull TextView danmakuChat, @NonNull RedDotView emojiNewFuncRedDot) {
        this.rootView = rootView;
        this.accompanyRoomInputBoxEditText = accompanyRoomInputBoxEditText;
        this.accompanyRoomInputDaodaoFace = accompanyRoomInputDaodaoFace;
        this.accompanyRoomInputDaodaoImage = accompanyRoomInputDaodaoImage;
        this.accompanyRoomInputRootLayout = accompanyRoomInputRootLayout;
        this.accompanyRoomInputSendMsg = accompanyRoomInputSendMsg;
        this.danmakuBroadcast = danmakuBroadcast;
        this.danmakuChat = danmakuChat;
        this.emojiNewFuncRedDot = emojiNewFuncRedDot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StubAccompanyRoomInputBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StubAccompanyRoomInputBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams for the root; attaching, when requested, happens
        // afterwards through addView.
        View root = inflater.inflate(R.layout.stub_accompany_room_input_bar, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StubAccompanyRoomInputBarBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so that, after a break, it still holds the ID of the first
        // view that was not found.
        int id;
        missingId: {
            // Example: if the edit text and both daodao ImageViews are found but
            // accompany_room_input_send_msg is not, id holds R.id.accompany_room_input_send_msg at
            // the break, and the exception names that ID.
            id = R.id.accompany_room_input_box_edit_text;
            EmojiEditText accompanyRoomInputBoxEditText = rootView.findViewById(id);
            if (accompanyRoomInputBoxEditText == null) {
                break missingId;
            }

            id = R.id.accompany_room_input_daodao_face;
            ImageView accompanyRoomInputDaodaoFace = rootView.findViewById(id);
            if (accompanyRoomInputDaodaoFace == null) {
                break missingId;
            }

            id = R.id.accompany_room_input_daodao_image;
            ImageView accompanyRoomInputDaodaoImage = rootView.findViewById(id);
            if (accompanyRoomInputDaodaoImage == null) {
                break missingId;
            }

            // The root layout doubles as the input bar's root view.
            ConstraintLayout accompanyRoomInputRootLayout = (ConstraintLayout) rootView;

            id = R.id.accompany_room_input_send_msg;
            Button accompanyRoomInputSendMsg = rootView.findViewById(id);
            if (accompanyRoomInputSendMsg == null) {
                break missingId;
            }

            id = R.id.danmakuBroadcast;
            TextView danmakuBroadcast = rootView.findViewById(id);
            if (danmakuBroadcast == null) {
                break missingId;
            }

            id = R.id.danmakuChat;
            TextView danmakuChat = rootView.findViewById(id);
            if (danmakuChat == null) {
                break missingId;
            }

            id = R.id.emojiNewFuncRedDot;
            RedDotView emojiNewFuncRedDot = rootView.findViewById(id);
            if (emojiNewFuncRedDot == null) {
                break missingId;
            }

            // If the view given to bind is not a ConstraintLayout, the earlier cast for
            // accompanyRoomInputRootLayout already throws ClassCastException before the
            // send-button lookup, so this cast only runs on a root of the right type.
            return new StubAccompanyRoomInputBarBinding((ConstraintLayout) rootView,
                    accompanyRoomInputBoxEditText, accompanyRoomInputDaodaoFace,
                    accompanyRoomInputDaodaoImage, accompanyRoomInputRootLayout,
                    accompanyRoomInputSendMsg, danmakuBroadcast, danmakuChat, emojiNewFuncRedDot);
        }
        // The name returned is the full package:type/entry form of the first ID that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
