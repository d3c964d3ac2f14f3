/*
 * Gives typed references to the six child views of the item_message_invite_right layout so callers
 * can use them without repeated lookups. Either inflate overload builds the view tree from that
 * layout and passes it to bind, which finds each child by ID and builds the binding only when all
 * six are present. A missing ID makes bind fail at once, before any field is set. getRoot returns
 * the outer LinearLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import message.widget.MessageRightInviteView;

public final class ItemMessageInviteRightBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, which must be a LinearLayout or the cast there throws
     * ClassCastException.
     */
    private final LinearLayout rootView;

    public final MessageRightInviteView itemInviteView;

    public final CircleWebImageProxyView leftIconAvatar;

    public final WebImageProxyView leftLayoutSuperAccountIcon;

    public final WebImageProxyView nobleIcon;

    public final RelativeLayout relativeLayoutAvatar;

    public final TextView textDate;

    private ItemMessageInviteRightBinding(LinearLayout rootView, MessageRightInviteView itemInviteView, CircleWebImageProxyView leftIconAvatar, WebImageProxyView leftLayoutSuperAccountIcon, WebImageProxyView nobleIcon, RelativeLayout relativeLayoutAvatar, TextView textDate) {
        this.rootView = rootView;
        this.itemInviteView = itemInviteView;
        this.leftIconAvatar = leftIconAvatar;
        this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
        this.nobleIcon = nobleIcon;
        this.relativeLayoutAvatar = relativeLayoutAvatar;
        this.textDate = textDate;
    }

    /**
     * Each lookup runs only if the previous one succeeded, so id ends up holding the first absent
     * ID in the order item_invite_view, left_icon_avatar, left_layout_super_account_icon,
     * nobleIcon, relativeLayout_avatar, text_date. For example, if only nobleIcon is absent, the
     * message names nobleIcon and the last two views are never searched.
     */
    public static ItemMessageInviteRightBinding bind(View view) {
        int id;
        MessageRightInviteView itemInviteView = view.findViewById(R.id.item_invite_view);
        if (itemInviteView != null) {
            CircleWebImageProxyView leftIconAvatar = view.findViewById(R.id.left_icon_avatar);
            if (leftIconAvatar != null) {
                WebImageProxyView leftLayoutSuperAccountIcon = view.findViewById(R.id.left_layout_super_account_icon);
                if (leftLayoutSuperAccountIcon != null) {
                    WebImageProxyView nobleIcon = view.findViewById(R.id.nobleIcon);
                    if (nobleIcon != null) {
                        RelativeLayout relativeLayoutAvatar = view.findViewById(R.id.relativeLayout_avatar);
                        if (relativeLayoutAvatar != null) {
                            TextView textDate = view.findViewById(R.id.text_date);
                            if (textDate != null) {
                                return new ItemMessageInviteRightBinding((LinearLayout) view, itemInviteView, leftIconAvatar, leftLayoutSuperAccountIcon, nobleIcon, relativeLayoutAvatar, textDate);
                            }
                            id = R.id.text_date;
                        } else {
                            id = R.id.relativeLayout_avatar;
                        }
                    } else {
                        id = R.id.nobleIcon;
                    }
                } else {
                    id = R.id.left_layout_super_account_icon;
                }
            } else {
                id = R.id.left_icon_avatar;
            }
        } else {
            id = R.id.item_invite_view;
        }
        // getResourceName turns the int ID back into its package-qualified resource name so the
        // message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemMessageInviteRightBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent goes to inflate only for layout parameters, with attachment always false there.
     * addView attaches afterwards when attachToParent is true, so a null viewGroup with
     * attachToParent true throws NullPointerException.
     */
    public static ItemMessageInviteRightBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_message_invite_right, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
