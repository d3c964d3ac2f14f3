/*
 * Binds the ui_chat_background layout: a RecyclerView and a FrameLayout under a LinearLayout root.
 * Both inflate methods create the tree and pass its root to bind. bind looks up the two ids in
 * order and either constructs the binding or throws, naming the missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiChatBackgroundBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final RecyclerView chatBackgroundList;

    public final FrameLayout flContainer;

    private UiChatBackgroundBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView chatBackgroundList, @NonNull FrameLayout flContainer) {
        this.rootView = rootView;
        this.chatBackgroundList = chatBackgroundList;
        this.flContainer = flContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiChatBackgroundBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // chat_background_list is looked up before fl_container, so if both are absent, only
        // chat_background_list appears in the exception.
        missingId: {
            id = R.id.chat_background_list;
            RecyclerView chatBackgroundList = rootView.findViewById(id);
            if (chatBackgroundList == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            // The binding is constructed only when both views were found, and the cast requires
            // the root to be a LinearLayout, or it throws ClassCastException.
            return new UiChatBackgroundBinding((LinearLayout) rootView, chatBackgroundList,
                    flContainer);
        }
        // id still holds the identifier of the failed lookup, and its full resource name goes into
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UiChatBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiChatBackgroundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root, which bind needs, while a
        // non-null parent still gives it layout params.
        View root = inflater.inflate(R.layout.ui_chat_background, parent, false);
        if (attachToParent) {
            // This attaches only when asked, and a null parent with attachToParent true throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }
}
