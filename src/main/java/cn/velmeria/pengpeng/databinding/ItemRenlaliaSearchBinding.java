/*
 * Gives typed, checked access to the eight views of an item_renlalia_search row. inflate creates
 * the row, optionally adds it to a parent and passes the root to bind. bind looks up the eight
 * query views in a fixed order and builds the binding only if every one is found. Otherwise it
 * throws naming the first missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * Typed view references for item_renlalia_search; all eight query views are required under a
 * LinearLayout root.
 */
public final class ItemRenlaliaSearchBinding implements ViewBinding {
    public final CircleWebImageProxyView queryAvatar;
    public final ImageView queryIconChatRoomType;
    public final TextView queryLocation;
    public final ImageView queryNetworkType;
    public final TextView queryNickname;
    public final ImageView queryOnlineState;
    public final TextView querySexAndAge;
    public final TextView querySignature;
    /**
     * Private and reached through getRoot, typed as LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind, which supplies non-null references for every
     * argument.
     */
    private ItemRenlaliaSearchBinding(LinearLayout rootView, CircleWebImageProxyView queryAvatar, ImageView queryIconChatRoomType, TextView queryLocation, ImageView queryNetworkType, TextView queryNickname, ImageView queryOnlineState, TextView querySexAndAge, TextView querySignature) {
        this.rootView = rootView;
        this.queryAvatar = queryAvatar;
        this.queryIconChatRoomType = queryIconChatRoomType;
        this.queryLocation = queryLocation;
        this.queryNetworkType = queryNetworkType;
        this.queryNickname = queryNickname;
        this.queryOnlineState = queryOnlineState;
        this.querySexAndAge = querySexAndAge;
        this.querySignature = querySignature;
    }

    public static ItemRenlaliaSearchBinding bind(View view) {
        // Holds the first id whose lookup returned null, so the single throw below can name it.
        int id;
        // Lookups stop at the first null; for example, if query_avatar is found but query_location
        // is not, id becomes R.id.query_location and the remaining views are not searched.
        CircleWebImageProxyView queryAvatar = view.findViewById(R.id.query_avatar);
        if (queryAvatar != null) {
            ImageView queryIconChatRoomType = view.findViewById(R.id.query_icon_chat_room_type);
            if (queryIconChatRoomType != null) {
                TextView queryLocation = view.findViewById(R.id.query_location);
                if (queryLocation != null) {
                    ImageView queryNetworkType = view.findViewById(R.id.query_network_type);
                    if (queryNetworkType != null) {
                        TextView queryNickname = view.findViewById(R.id.query_nickname);
                        if (queryNickname != null) {
                            ImageView queryOnlineState = view.findViewById(R.id.query_online_state);
                            if (queryOnlineState != null) {
                                TextView querySexAndAge = view.findViewById(R.id.query_sex_and_age);
                                if (querySexAndAge != null) {
                                    TextView querySignature = view.findViewById(R.id.query_signature);
                                    if (querySignature != null) {
                                        // The root cast runs only after all eight lookups succeed,
                                        // so a non-LinearLayout root shows up as a
                                        // ClassCastException instead.
                                        return new ItemRenlaliaSearchBinding((LinearLayout) view, queryAvatar, queryIconChatRoomType, queryLocation, queryNetworkType, queryNickname, queryOnlineState, querySexAndAge, querySignature);
                                    }
                                    // Reached only when query_signature alone is missing.
                                    id = R.id.query_signature;
                                } else {
                                    id = R.id.query_sex_and_age;
                                }
                            } else {
                                id = R.id.query_online_state;
                            }
                        } else {
                            id = R.id.query_nickname;
                        }
                    } else {
                        id = R.id.query_network_type;
                    }
                } else {
                    id = R.id.query_location;
                }
            } else {
                id = R.id.query_icon_chat_room_type;
            }
        } else {
            id = R.id.query_avatar;
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays
     * detached.
     */
    public static ItemRenlaliaSearchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaches to viewGroup only when attachToParent is true, and viewGroup must then be non-null.
     */
    public static ItemRenlaliaSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // With attachToRoot false the inflater returns the item root, not viewGroup, which is what
        // bind needs to cast.
        View inflate = layoutInflater.inflate(R.layout.item_renlalia_search, viewGroup, false);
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
