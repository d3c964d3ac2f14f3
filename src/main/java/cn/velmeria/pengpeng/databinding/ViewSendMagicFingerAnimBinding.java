/*
 * Wraps a layout rooted in a LinearLayout and exposes three descendants: two
 * CircleWebImageProxyView fields and a RecyclingImageView. Both inflate overloads end in bind.
 * bind finds each id in turn and throws a NullPointerException naming the first id not found, so a
 * returned binding never holds a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class ViewSendMagicFingerAnimBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleWebImageProxyView magicFingerReceiveAvatar;

    @NonNull
    public final CircleWebImageProxyView magicFingerSendAvatar;

    @NonNull
    public final RecyclingImageView magicFingerType;

    private ViewSendMagicFingerAnimBinding(@NonNull LinearLayout rootView,
                                           @NonNull CircleWebImageProxyView magicFingerReceiveAvatar,
                                           @NonNull CircleWebImageProxyView magicFingerSendAvatar,
                                           @NonNull RecyclingImageView magicFingerType) {
        this.rootView = rootView;
        this.magicFingerReceiveAvatar = magicFingerReceiveAvatar;
        this.magicFingerSendAvatar = magicFingerSendAvatar;
        this.magicFingerType = magicFingerType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSendMagicFingerAnimBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attach step.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSendMagicFingerAnimBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflates detached; parent, when non-null, only shapes the root's layout params, and it
        // must be non-null if attachToParent is true because of the addView call.
        View root = inflater.inflate(R.layout.view_send_magic_finger_anim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSendMagicFingerAnimBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, when a break leaves the block, it identifies the
        // view that was not found.
        int id;
        missingId: {
            id = R.id.magic_finger_receive_avatar;
            CircleWebImageProxyView magicFingerReceiveAvatar = rootView.findViewById(id);
            if (magicFingerReceiveAvatar == null) {
                break missingId;
            }

            id = R.id.magic_finger_send_avatar;
            CircleWebImageProxyView magicFingerSendAvatar = rootView.findViewById(id);
            if (magicFingerSendAvatar == null) {
                break missingId;
            }

            id = R.id.magic_finger_type;
            RecyclingImageView magicFingerType = rootView.findViewById(id);
            if (magicFingerType == null) {
                break missingId;
            }

            // Reached only after all three lookups; the cast then requires the root to be a
            // LinearLayout, otherwise ClassCastException is thrown.
            return new ViewSendMagicFingerAnimBinding((LinearLayout) rootView,
                    magicFingerReceiveAvatar, magicFingerSendAvatar, magicFingerType);
        }
        // getResourceName converts the numeric id into its resource name, so the message reads,
        // for example, magic_finger_type when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
