/*
 * Binds the dynamic-message views: a content text, an icon and a title text. inflate attaches the
 * layout's views directly into the given parent and then binds the parent, so the parent is the
 * root and must contain all three IDs afterwards. bind checks them in order and throws on the
 * first absent one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class ViewDynamicMessageBinding implements ViewBinding {
    public final TextView msgContent;
    public final ImageView msgIcon;
    /**
     * Typed as plain View because it is whatever container was passed to bind; no cast is applied.
     */
    private final View rootView;
    public final TextView wealthTitle;

    private ViewDynamicMessageBinding(View rootView, TextView msgContent, ImageView msgIcon, TextView wealthTitle) {
        this.rootView = rootView;
        this.msgContent = msgContent;
        this.msgIcon = msgIcon;
        this.wealthTitle = wealthTitle;
    }

    public static ViewDynamicMessageBinding bind(View rootView) {
        int id = R.id.msg_content;
        TextView msgContent = rootView.findViewById(R.id.msg_content);
        if (msgContent != null) {
            id = R.id.msg_icon;
            ImageView msgIcon = rootView.findViewById(R.id.msg_icon);
            if (msgIcon != null) {
                id = R.id.wealth_title;
                TextView wealthTitle = rootView.findViewById(R.id.wealth_title);
                if (wealthTitle != null) {
                    return new ViewDynamicMessageBinding(rootView, msgContent, msgIcon, wealthTitle);
                }
            }
        }
        // id holds the ID last looked up, so the message names the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * There is no detached overload, so a null parent is rejected here before anything is
     * inflated, and the filled parent is what bind searches.
     */
    public static ViewDynamicMessageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_dynamic_message, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
