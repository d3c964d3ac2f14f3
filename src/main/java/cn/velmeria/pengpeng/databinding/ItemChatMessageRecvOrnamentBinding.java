/*
 * Gives typed access to the eleven child views of the item_chat_message_recv_ornament layout,
 * which include an ornament image, several text views, two plain divider views, and avatar, icon
 * and date views. inflate creates the layout from the resource and then calls bind on its root;
 * bind can also be used alone on a view inflated elsewhere. bind looks the ids up in a fixed order
 * and stops at the first absent one with a NullPointerException naming it. It builds the instance
 * only when all eleven are present, and the root must be a LinearLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ItemChatMessageRecvOrnamentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bgView;

    @NonNull
    public final WebImageProxyView ivOrnament;

    @NonNull
    public final CircleWebImageProxyView leftIconAvatar;

    @NonNull
    public final WebImageProxyView leftLayoutSuperAccountIcon;

    @NonNull
    public final TextView leftTextDate;

    @NonNull
    public final TextView messageLayoutText;

    @NonNull
    public final WebImageProxyView nobleIcon;

    /**
     * Both divider fields are typed as plain View, so a view of any class with these ids is
     * accepted.
     */
    @NonNull
    public final View orientationDivideLine;

    @NonNull
    public final TextView tvUse;

    @NonNull
    public final TextView tvView;

    @NonNull
    public final View verticalDividerLine;

    /**
     * Private; every argument comes from a successful lookup in bind, so no field is null.
     */
    private ItemChatMessageRecvOrnamentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgView, @NonNull WebImageProxyView ivOrnament, @NonNull CircleWebImageProxyView leftIconAvatar, @NonNull WebImageProxyView leftLayoutSuperAccountIcon, @NonNull TextView leftTextDate, @NonNull TextView messageLayoutText, @NonNull WebImageProxyView nobleIcon, @NonNull View orientationDivideLine, @NonNull TextView tvUse, @NonNull TextView tvView, @NonNull View verticalDividerLine) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.ivOrnament = ivOrnament;
        this.leftIconAvatar = leftIconAvatar;
        this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
        this.leftTextDate = leftTextDate;
        this.messageLayoutText = messageLayoutText;
        this.nobleIcon = nobleIcon;
        this.orientationDivideLine = orientationDivideLine;
        this.tvUse = tvUse;
        this.tvView = tvView;
        this.verticalDividerLine = verticalDividerLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatMessageRecvOrnamentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller must add the returned root somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatMessageRecvOrnamentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding below keeps one path into bind for both
        // cases. A non-null parent still lets the inflater derive layout params for it.
        View root = inflater.inflate(R.layout.item_chat_message_recv_ornament, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatMessageRecvOrnamentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run in order, and the first null breaks past the return. A root lacking tv_use,
        // say, passes eight lookups, fails at the ninth, and never checks tv_view or
        // vertical_divider_line.
        missingId: {
            id = R.id.bgView;
            LinearLayout bgView = rootView.findViewById(id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.iv_ornament;
            WebImageProxyView ivOrnament = rootView.findViewById(id);
            if (ivOrnament == null) {
                break missingId;
            }

            id = R.id.left_icon_avatar;
            CircleWebImageProxyView leftIconAvatar = rootView.findViewById(id);
            if (leftIconAvatar == null) {
                break missingId;
            }

            id = R.id.left_layout_super_account_icon;
            WebImageProxyView leftLayoutSuperAccountIcon = rootView.findViewById(id);
            if (leftLayoutSuperAccountIcon == null) {
                break missingId;
            }

            id = R.id.left_text_date;
            TextView leftTextDate = rootView.findViewById(id);
            if (leftTextDate == null) {
                break missingId;
            }

            id = R.id.message_layout_text;
            TextView messageLayoutText = rootView.findViewById(id);
            if (messageLayoutText == null) {
                break missingId;
            }

            id = R.id.nobleIcon;
            WebImageProxyView nobleIcon = rootView.findViewById(id);
            if (nobleIcon == null) {
                break missingId;
            }

            id = R.id.orientation_divide_line;
            View orientationDivideLine = rootView.findViewById(id);
            if (orientationDivideLine == null) {
                break missingId;
            }

            id = R.id.tv_use;
            TextView tvUse = rootView.findViewById(id);
            if (tvUse == null) {
                break missingId;
            }

            id = R.id.tv_view;
            TextView tvView = rootView.findViewById(id);
            if (tvView == null) {
                break missingId;
            }

            id = R.id.vertical_divider_line;
            View verticalDividerLine = rootView.findViewById(id);
            if (verticalDividerLine == null) {
                break missingId;
            }

            // Reached only when all eleven views are found; the cast fails with ClassCastException
            // if the root is some other ViewGroup.
            return new ItemChatMessageRecvOrnamentBinding((LinearLayout) rootView, bgView,
                    ivOrnament, leftIconAvatar, leftLayoutSuperAccountIcon, leftTextDate,
                    messageLayoutText, nobleIcon, orientationDivideLine, tvUse, tvView,
                    verticalDividerLine);
        }
        // The message carries the resource name of the id that the failed lookup left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
