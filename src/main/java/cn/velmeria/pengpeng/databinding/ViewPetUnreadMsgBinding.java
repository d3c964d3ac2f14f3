/*
 * Binds the two finger image views of view_pet_unread_msg after inflating that layout straight
 * into a caller-supplied parent, which also becomes the root returned by getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class ViewPetUnreadMsgBinding implements ViewBinding {

    private final View rootView;

    public final ImageView petUnreadMsgFinger;

    public final ImageView petUnreadMsgFingerBubble;

    private ViewPetUnreadMsgBinding(View rootView, ImageView petUnreadMsgFinger, ImageView petUnreadMsgFingerBubble) {
        this.rootView = rootView;
        this.petUnreadMsgFinger = petUnreadMsgFinger;
        this.petUnreadMsgFingerBubble = petUnreadMsgFingerBubble;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ViewPetUnreadMsgBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent fails here with a NullPointerException whose message is parent.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_pet_unread_msg, parent);
        // bind searches the whole parent, so if it already held a view with one of these ids,
        // findViewById may return that earlier view instead of the newly inflated one.
        return bind(parent);
    }

    /**
     * Takes any View as root, with no cast; the first missing id is named in the exception.
     */
    public static ViewPetUnreadMsgBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.pet_unread_msg_finger;
            ImageView petUnreadMsgFinger = rootView.findViewById(id);
            if (petUnreadMsgFinger == null) {
                break missingId;
            }

            id = R.id.pet_unread_msg_finger_bubble;
            ImageView petUnreadMsgFingerBubble = rootView.findViewById(id);
            if (petUnreadMsgFingerBubble == null) {
                break missingId;
            }

            return new ViewPetUnreadMsgBinding(rootView, petUnreadMsgFinger,
                    petUnreadMsgFingerBubble);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
