/*
 * Gives typed access to the single text view of the message_item_tips layout. inflate adds the
 * layout into the required parent and binds that parent, and bind throws with the resource name if
 * message_tips_text is not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class MessageItemTipsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView messageTipsText;

    private MessageItemTipsBinding(@NonNull View rootView, @NonNull TextView messageTipsText) {
        this.rootView = rootView;
        this.messageTipsText = messageTipsText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageItemTipsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with the message parent.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.message_item_tips, parent);
        // The parent, not an inflated child, becomes the root returned by getRoot.
        return bind(parent);
    }

    @NonNull
    public static MessageItemTipsBinding bind(@NonNull View rootView) {
        // On a missing view, break out and report its id.
        int id;
        missingId: {
            id = R.id.message_tips_text;
            TextView messageTipsText = rootView.findViewById(id);
            if (messageTipsText == null) {
                break missingId;
            }

            return new MessageItemTipsBinding(rootView, messageTipsText);
        }
        // Reached only when the one lookup fails, so id here is always message_tips_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
