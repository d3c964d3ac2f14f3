/*
 * Binds the message list layout, rooted in a RelativeLayout, to its ListView and to nested
 * bindings for two placeholder views, one for the empty state and one for network errors. bind
 * finds each required view by ID in turn and wraps each placeholder view in its own binding before
 * moving on. If an ID is missing, the search stops and an exception names that ID. The inflate
 * overloads inflate the layout and hand its root to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.databinding.PtrWithListEmptyBinding;
import cn.velmeria.lmkit.databinding.PtrWithListNetErrorBinding;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiMessageListBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ListView listMessage;

    /**
     * Holds a nested binding rather than a raw View, so callers reach the placeholder's children
     * through that binding's fields.
     */
    public final PtrWithListEmptyBinding messageListEmpty;

    public final PtrWithListNetErrorBinding messageListError;

    private UiMessageListBinding(RelativeLayout rootView, ListView listMessage,
            PtrWithListEmptyBinding messageListEmpty,
            PtrWithListNetErrorBinding messageListError) {
        this.rootView = rootView;
        this.listMessage = listMessage;
        this.messageListEmpty = messageListEmpty;
        this.messageListError = messageListError;
    }

    public static UiMessageListBinding bind(View view) {
        int id;
        missingId:
        {
            // The lookups run in the order list, empty placeholder, error placeholder, and id
            // keeps whichever was tried last.
            id = R.id.list_message;
            ListView listMessage = view.findViewById(id);
            if (listMessage != null) {
                id = R.id.message_list_empty;
                View messageListEmpty = view.findViewById(id);
                if (messageListEmpty != null) {
                    // The empty placeholder is wrapped as soon as it is found, before the error
                    // view is looked up.
                    PtrWithListEmptyBinding binding_messageListEmpty = PtrWithListEmptyBinding.bind(messageListEmpty);
                    id = R.id.message_list_error;
                    View messageListError = view.findViewById(id);
                    if (messageListError != null) {
                        PtrWithListNetErrorBinding binding_messageListError =
                                PtrWithListNetErrorBinding.bind(messageListError);
                        return new UiMessageListBinding((RelativeLayout) view, listMessage, binding_messageListEmpty,
                                binding_messageListError);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // If only message_list_error is absent, id still holds that ID here, so the message names
        // it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiMessageListBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the root comes back detached and without layout
        // params taken from a parent.
        return inflate(inflater, null, false);
    }

    public static UiMessageListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is never attached by the inflater itself; when attachToParent is true it is
        // added by hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.ui_message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
