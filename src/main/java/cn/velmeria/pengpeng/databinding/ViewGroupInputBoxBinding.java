/*
 * Binds the view_group_input_box layout, a LinearLayout root holding an emoji edit text, an edit
 * bar, a function row, a send button and four image views. The root is exposed twice, as rootView
 * and as groupInputRootLayout, because it is taken by a cast rather than found by id. The inflate
 * overloads produce the tree and pass it to bind, which checks eight children in order and throws
 * on the first id that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

import common.widget.EmojiEditText;

import androidx.viewbinding.ViewBinding;

public final class ViewGroupInputBoxBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final EmojiEditText chatInputBoxEditText;

    public final LinearLayout chatInputEditBar;

    public final ImageView chatInputEmoji;

    public final LinearLayout chatInputFunctionLayout;

    public final ImageView chatInputRecord;

    public final ImageView chatInputSendGift;

    public final Button chatInputSendMsg;

    public final ImageView chatInputSendPicture;

    /**
     * This is the same object as rootView. bind assigns it by casting the root, not through an id
     * lookup.
     */
    public final LinearLayout groupInputRootLayout;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }


    /**
     * The constructor is reachable only through bind, so every field is non-null once the binding
     * exists.
     */
    private ViewGroupInputBoxBinding(LinearLayout rootView, EmojiEditText chatInputBoxEditText, LinearLayout chatInputEditBar, ImageView chatInputEmoji, LinearLayout chatInputFunctionLayout, ImageView chatInputRecord, ImageView chatInputSendGift, Button chatInputSendMsg, ImageView chatInputSendPicture, LinearLayout groupInputRootLayout) {
        this.rootView = rootView;
        this.chatInputBoxEditText = chatInputBoxEditText;
        this.chatInputEditBar = chatInputEditBar;
        this.chatInputEmoji = chatInputEmoji;
        this.chatInputFunctionLayout = chatInputFunctionLayout;
        this.chatInputRecord = chatInputRecord;
        this.chatInputSendGift = chatInputSendGift;
        this.chatInputSendMsg = chatInputSendMsg;
        this.chatInputSendPicture = chatInputSendPicture;
        this.groupInputRootLayout = groupInputRootLayout;
    }

    public static ViewGroupInputBoxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    /**
     * A true attachToParent needs a non-null parent. The inflater gets parent only to build layout
     * params, and addView does the attaching.
     */
    public static ViewGroupInputBoxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_group_input_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static ViewGroupInputBoxBinding bind(View rootView) {

        int id;
        // The eight lookups run in the order below, and id is overwritten before each one, so the
        // code after the block sees the one that failed. For example, if chat_input_send_msg is
        // missing, the first six lookups succeed, chat_input_send_picture is never searched, and
        // the exception names chat_input_send_msg.
        missingId:
        {
            id = R.id.chat_input_box_edit_text;
            EmojiEditText chatInputBoxEditText = rootView.findViewById(id);
            if (chatInputBoxEditText == null) {
                break missingId;
            }

            id = R.id.chat_input_edit_bar;
            LinearLayout chatInputEditBar = rootView.findViewById(id);
            if (chatInputEditBar == null) {
                break missingId;
            }

            id = R.id.chat_input_emoji;
            ImageView chatInputEmoji = rootView.findViewById(id);
            if (chatInputEmoji == null) {
                break missingId;
            }

            id = R.id.chat_input_function_layout;
            LinearLayout chatInputFunctionLayout = rootView.findViewById(id);
            if (chatInputFunctionLayout == null) {
                break missingId;
            }

            id = R.id.chat_input_record;
            ImageView chatInputRecord = rootView.findViewById(id);
            if (chatInputRecord == null) {
                break missingId;
            }

            id = R.id.chat_input_send_gift;
            ImageView chatInputSendGift = rootView.findViewById(id);
            if (chatInputSendGift == null) {
                break missingId;
            }

            id = R.id.chat_input_send_msg;
            Button chatInputSendMsg = rootView.findViewById(id);
            if (chatInputSendMsg == null) {
                break missingId;
            }

            id = R.id.chat_input_send_picture;
            ImageView chatInputSendPicture = rootView.findViewById(id);
            if (chatInputSendPicture == null) {
                break missingId;
            }

            // The root is not searched by id. The cast succeeds only if the layout's root is a
            // LinearLayout; otherwise ClassCastException is thrown before the binding is built.
            LinearLayout groupInputRootLayout = (LinearLayout) rootView;

            return new ViewGroupInputBoxBinding((LinearLayout) rootView, chatInputBoxEditText, chatInputEditBar, chatInputEmoji, chatInputFunctionLayout, chatInputRecord, chatInputSendGift, chatInputSendMsg, chatInputSendPicture, groupInputRootLayout);
        }
        // This code is reached only through a break, when id names the first missing child;
        // getResourceName turns it into package:type/entry text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
