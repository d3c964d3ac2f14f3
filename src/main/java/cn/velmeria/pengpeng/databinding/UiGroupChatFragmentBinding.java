/*
 * Binds the ui_group_chat_fragment layout, whose root is an InputSmoothSwitchRoot, to typed
 * references for its chat container, input box, list, unread-count button and voice tips bar. bind
 * resolves the children by ID in order and throws naming the first missing one. The root appears
 * both as the private rootView used by getRoot and as the public inputSmoothSwitchRoot field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.widget.inputbox.ChatInputNewBox;
import common.widget.inputbox.InputSmoothSwitchRoot;

import message.widget.VoiceTipsBar;

public final class UiGroupChatFragmentBinding implements ViewBinding {
    /**
     * The same instance as inputSmoothSwitchRoot; both come from one cast in bind.
     */
    private final InputSmoothSwitchRoot rootView;
    public final RelativeLayout chatContainer;
    public final ChatInputNewBox chatInputNewBox;
    public final PtrWithListView groupChatListview;
    public final Button groupChatUnreadCount;
    /**
     * The bound view itself rather than a looked-up child, so it is non-null whenever the instance
     * exists.
     */
    public final InputSmoothSwitchRoot inputSmoothSwitchRoot;
    public final VoiceTipsBar voiceTipsBar;

    private UiGroupChatFragmentBinding(InputSmoothSwitchRoot rootView, RelativeLayout chatContainer, ChatInputNewBox chatInputNewBox,
                                       PtrWithListView groupChatListview, Button groupChatUnreadCount, InputSmoothSwitchRoot inputSmoothSwitchRoot,
                                       VoiceTipsBar voiceTipsBar) {
        this.rootView = rootView;
        this.chatContainer = chatContainer;
        this.chatInputNewBox = chatInputNewBox;
        this.groupChatListview = groupChatListview;
        this.groupChatUnreadCount = groupChatUnreadCount;
        this.inputSmoothSwitchRoot = inputSmoothSwitchRoot;
        this.voiceTipsBar = voiceTipsBar;
    }

    /**
     * Each lookup stores its ID in id first, so the exception below names exactly the view that
     * was absent.
     */
    public static UiGroupChatFragmentBinding bind(View view) {
        int id = R.id.chat_container;
        RelativeLayout chatContainer = view.findViewById(R.id.chat_container);
        if (chatContainer != null) {
            id = R.id.chat_input_new_box;
            ChatInputNewBox chatInputNewBox = view.findViewById(R.id.chat_input_new_box);
            if (chatInputNewBox != null) {
                id = R.id.group_chat_listview;
                PtrWithListView groupChatListview = view.findViewById(R.id.group_chat_listview);
                if (groupChatListview != null) {
                    id = R.id.group_chat_unread_count;
                    Button groupChatUnreadCount = view.findViewById(R.id.group_chat_unread_count);
                    if (groupChatUnreadCount != null) {
                        // The cast runs only after the container, input box, list and unread
                        // button have all been found. A missing earlier view is therefore reported
                        // as a NullPointerException, even when the root has the wrong type.
                        InputSmoothSwitchRoot inputSmoothSwitchRoot = (InputSmoothSwitchRoot) view;
                        id = R.id.voice_tips_bar;
                        VoiceTipsBar voiceTipsBar = view.findViewById(R.id.voice_tips_bar);
                        if (voiceTipsBar != null) {
                            // inputSmoothSwitchRoot is passed as both the root and the matching
                            // public field.
                            return new UiGroupChatFragmentBinding(inputSmoothSwitchRoot, chatContainer, chatInputNewBox, groupChatListview, groupChatUnreadCount, inputSmoothSwitchRoot, voiceTipsBar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UiGroupChatFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiGroupChatFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated unattached so bind receives the layout root rather than the
        // parent. When a parent is given, the root's layout params are still taken from it.
        View view = layoutInflater.inflate(R.layout.ui_group_chat_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public InputSmoothSwitchRoot getRoot() {
        return this.rootView;
    }
}
