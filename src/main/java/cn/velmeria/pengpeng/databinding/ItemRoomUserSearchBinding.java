/*
 * Binds the room user search item layout to typed references for nine child views under a
 * LinearLayout root. inflate builds R.layout.item_room_user_search and passes the root to bind.
 * bind finds each view by id in a fixed order, starting with invite_btn and ending with
 * query_signature. It returns a binding only when all are present; otherwise it throws a
 * NullPointerException naming the first one missing.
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
 * Holds nine views. Because the constructor is private and bind checks each lookup, every public
 * field is non-null for the life of the object.
 */
public final class ItemRoomUserSearchBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView inviteBtn;
    public final CircleWebImageProxyView queryAvatar;
    public final ImageView queryIconChatRoomType;
    public final TextView queryLocation;
    public final ImageView queryNetworkType;
    public final TextView queryNickname;
    public final ImageView queryOnlineState;
    public final TextView querySexAndAge;
    public final TextView querySignature;

    /**
     * Stores the arguments unchecked. bind has already rejected nulls.
     */
    private ItemRoomUserSearchBinding(LinearLayout rootView, TextView inviteBtn, CircleWebImageProxyView queryAvatar, ImageView queryIconChatRoomType, TextView queryLocation, ImageView queryNetworkType, TextView queryNickname, ImageView queryOnlineState, TextView querySexAndAge, TextView querySignature) {
        this.rootView = rootView;
        this.inviteBtn = inviteBtn;
        this.queryAvatar = queryAvatar;
        this.queryIconChatRoomType = queryIconChatRoomType;
        this.queryLocation = queryLocation;
        this.queryNetworkType = queryNetworkType;
        this.queryNickname = queryNickname;
        this.queryOnlineState = queryOnlineState;
        this.querySexAndAge = querySexAndAge;
        this.querySignature = querySignature;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemRoomUserSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The view is inflated with attachToRoot
     * false so the item root, not the parent, reaches bind.
     */
    public static ItemRoomUserSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_room_user_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView's subtree, itself included, must hold all nine ids, and rootView must be a
     * LinearLayout for the cast in the return.
     */
    public static ItemRoomUserSearchBinding bind(View rootView) {

        // Holds the id of the lookup in progress, so after a break it names the first view that
        // was not found.
        int id;
        // Single exit point for any failed lookup. Each break missingId jumps to the exception
        // code after the block.
        missingId: {
            id = R.id.invite_btn;
            TextView inviteBtn = rootView.findViewById(R.id.invite_btn);
            if (inviteBtn != null) {
                // Example: if invite_btn is found but query_avatar is not, id is R.id.query_avatar
                // when the break runs. The message then ends with id/query_avatar, and the
                // remaining seven lookups are skipped.
                id = R.id.query_avatar;
                CircleWebImageProxyView queryAvatar = rootView.findViewById(R.id.query_avatar);
                if (queryAvatar != null) {
                    id = R.id.query_icon_chat_room_type;
                    ImageView queryIconChatRoomType = rootView.findViewById(R.id.query_icon_chat_room_type);
                    if (queryIconChatRoomType != null) {
                        id = R.id.query_location;
                        TextView queryLocation = rootView.findViewById(R.id.query_location);
                        if (queryLocation != null) {
                            id = R.id.query_network_type;
                            ImageView queryNetworkType = rootView.findViewById(R.id.query_network_type);
                            if (queryNetworkType != null) {
                                id = R.id.query_nickname;
                                TextView queryNickname = rootView.findViewById(R.id.query_nickname);
                                if (queryNickname != null) {
                                    id = R.id.query_online_state;
                                    ImageView queryOnlineState = rootView.findViewById(R.id.query_online_state);
                                    if (queryOnlineState != null) {
                                        id = R.id.query_sex_and_age;
                                        TextView querySexAndAge = rootView.findViewById(R.id.query_sex_and_age);
                                        if (querySexAndAge != null) {
                                            id = R.id.query_signature;
                                            TextView querySignature = rootView.findViewById(R.id.query_signature);
                                            if (querySignature != null) {

                                                // Reached only after all nine lookups return
                                                // non-null.
                                                return new ItemRoomUserSearchBinding((LinearLayout) rootView, inviteBtn, queryAvatar, queryIconChatRoomType, queryLocation, queryNetworkType, queryNickname, queryOnlineState, querySexAndAge, querySignature);
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Taken when the first lookup, invite_btn, fails.
            break missingId;
        }
        // getResourceName yields a package:type/name string for the message, or throws
        // Resources.NotFoundException if the id is unknown.
        String missingId2 = rootView.getResources().getResourceName(id);
        // Propagates uncaught to the caller of bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
