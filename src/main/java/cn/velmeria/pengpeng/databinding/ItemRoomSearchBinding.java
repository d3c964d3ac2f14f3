/*
 * Binds the room search result item layout to typed references for fourteen child views under a
 * LinearLayout root. inflate builds the tree from R.layout.item_room_search and hands the root to
 * bind. bind fetches each view by id in a fixed order and constructs the binding only when none is
 * missing. Otherwise it throws a NullPointerException naming the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

/**
 * Holds fourteen view references, including the container layouts for the first line, the second
 * line and the without-info block, not only the leaf views. The containers are also required: a
 * missing container fails the bind just like a missing text view.
 */
public final class ItemRoomSearchBinding implements ViewBinding {
    /**
     * Typed as LinearLayout so getRoot can return the concrete type. It is the same object bind
     * received.
     */
    private final LinearLayout rootView;
    /**
     * Uses the id chat_room_list_item_topic_label, the same R.id value
     * ItemRoomRecommendPageBinding uses. findViewById searches only under this binding's root, so
     * the two layouts do not interfere.
     */
    public final TextView chatRoomListItemTopicLabel;
    public final RecyclingImageView roomSearchItemAvatar;
    public final TextView roomSearchItemChargeText;
    public final TextView roomSearchItemCreateDt;
    public final TextView roomSearchItemDescription;
    public final RelativeLayout roomSearchItemFirstLine;
    public final TextView roomSearchItemGroupMode;
    public final TextView roomSearchItemLocation;
    public final ImageView roomSearchItemLockIcon;
    public final TextView roomSearchItemName;
    public final ImageView roomSearchItemOnlineIcon;
    public final TextView roomSearchItemOnlineNumber;
    public final LinearLayout roomSearchItemSecondLine;
    public final RelativeLayout roomSearchItemWithoutInfoLayout;

    /**
     * Private, so instances exist only through bind, which guarantees that all fourteen arguments
     * are non-null.
     */
    private ItemRoomSearchBinding(LinearLayout rootView, TextView chatRoomListItemTopicLabel, RecyclingImageView roomSearchItemAvatar, TextView roomSearchItemChargeText, TextView roomSearchItemCreateDt, TextView roomSearchItemDescription, RelativeLayout roomSearchItemFirstLine, TextView roomSearchItemGroupMode, TextView roomSearchItemLocation, ImageView roomSearchItemLockIcon, TextView roomSearchItemName, ImageView roomSearchItemOnlineIcon, TextView roomSearchItemOnlineNumber, LinearLayout roomSearchItemSecondLine, RelativeLayout roomSearchItemWithoutInfoLayout) {
        this.rootView = rootView;
        this.chatRoomListItemTopicLabel = chatRoomListItemTopicLabel;
        this.roomSearchItemAvatar = roomSearchItemAvatar;
        this.roomSearchItemChargeText = roomSearchItemChargeText;
        this.roomSearchItemCreateDt = roomSearchItemCreateDt;
        this.roomSearchItemDescription = roomSearchItemDescription;
        this.roomSearchItemFirstLine = roomSearchItemFirstLine;
        this.roomSearchItemGroupMode = roomSearchItemGroupMode;
        this.roomSearchItemLocation = roomSearchItemLocation;
        this.roomSearchItemLockIcon = roomSearchItemLockIcon;
        this.roomSearchItemName = roomSearchItemName;
        this.roomSearchItemOnlineIcon = roomSearchItemOnlineIcon;
        this.roomSearchItemOnlineNumber = roomSearchItemOnlineNumber;
        this.roomSearchItemSecondLine = roomSearchItemSecondLine;
        this.roomSearchItemWithoutInfoLayout = roomSearchItemWithoutInfoLayout;
    }

    /**
     * Covariant return of the stored root. No lookup or inflation happens here.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root receives no parent-built LayoutParams
     * at this point.
     */
    public static ItemRoomSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. Otherwise addView is called on null.
     */
    public static ItemRoomSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the item root, not the parent. Passing
        // parent still lets the parent supply LayoutParams for the root.
        View root = inflater.inflate(R.layout.item_room_search, parent, false);
        if (attachToParent) {
            // Attaching manually after inflating keeps root as the item view handed to bind.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires all fourteen ids somewhere in rootView's subtree, including rootView itself.
     * rootView must be a LinearLayout for the cast at construction.
     */
    public static ItemRoomSearchBinding bind(View rootView) {

        // Always updated just before each lookup, so after a break it identifies the view that
        // returned null.
        int id;
        // Every null result breaks out of this labeled block. Control then skips the remaining
        // lookups and reaches the exception code.
        missingId: {
            id = R.id.chat_room_list_item_topic_label;
            TextView chatRoomListItemTopicLabel = rootView.findViewById(R.id.chat_room_list_item_topic_label);
            if (chatRoomListItemTopicLabel != null) {
                // Example: if the topic label exists but the avatar does not, id is
                // R.id.room_search_item_avatar when the break is taken. The message then ends with
                // id/room_search_item_avatar, and the later twelve lookups never run.
                id = R.id.room_search_item_avatar;
                RecyclingImageView roomSearchItemAvatar = rootView.findViewById(R.id.room_search_item_avatar);
                if (roomSearchItemAvatar != null) {
                    id = R.id.room_search_item_charge_text;
                    TextView roomSearchItemChargeText = rootView.findViewById(R.id.room_search_item_charge_text);
                    if (roomSearchItemChargeText != null) {
                        id = R.id.room_search_item_create_dt;
                        TextView roomSearchItemCreateDt = rootView.findViewById(R.id.room_search_item_create_dt);
                        if (roomSearchItemCreateDt != null) {
                            id = R.id.room_search_item_description;
                            TextView roomSearchItemDescription = rootView.findViewById(R.id.room_search_item_description);
                            if (roomSearchItemDescription != null) {
                                id = R.id.room_search_item_first_line;
                                // Container views are checked with the same rule as leaf views.
                                // Removing this RelativeLayout from the layout fails the bind even
                                // if its children remain.
                                RelativeLayout roomSearchItemFirstLine = rootView.findViewById(R.id.room_search_item_first_line);
                                if (roomSearchItemFirstLine != null) {
                                    id = R.id.room_search_item_group_mode;
                                    TextView roomSearchItemGroupMode = rootView.findViewById(R.id.room_search_item_group_mode);
                                    if (roomSearchItemGroupMode != null) {
                                        id = R.id.room_search_item_location;
                                        TextView roomSearchItemLocation = rootView.findViewById(R.id.room_search_item_location);
                                        if (roomSearchItemLocation != null) {
                                            id = R.id.room_search_item_lock_icon;
                                            ImageView roomSearchItemLockIcon = rootView.findViewById(R.id.room_search_item_lock_icon);
                                            if (roomSearchItemLockIcon != null) {
                                                id = R.id.room_search_item_name;
                                                TextView roomSearchItemName = rootView.findViewById(R.id.room_search_item_name);
                                                if (roomSearchItemName != null) {
                                                    id = R.id.room_search_item_online_icon;
                                                    ImageView roomSearchItemOnlineIcon = rootView.findViewById(R.id.room_search_item_online_icon);
                                                    if (roomSearchItemOnlineIcon != null) {
                                                        id = R.id.room_search_item_online_number;
                                                        TextView roomSearchItemOnlineNumber = rootView.findViewById(R.id.room_search_item_online_number);
                                                        if (roomSearchItemOnlineNumber != null) {
                                                            id = R.id.room_search_item_second_line;
                                                            LinearLayout roomSearchItemSecondLine = rootView.findViewById(R.id.room_search_item_second_line);
                                                            if (roomSearchItemSecondLine != null) {
                                                                id = R.id.room_search_item_without_info_layout;
                                                                RelativeLayout roomSearchItemWithoutInfoLayout = rootView.findViewById(R.id.room_search_item_without_info_layout);
                                                                if (roomSearchItemWithoutInfoLayout != null) {

                                                                    // Reached only after all fourteen non-null checks
                                                                    // pass. The cast requires the root element to be a
                                                                    // LinearLayout.
                                                                    return new ItemRoomSearchBinding((LinearLayout) rootView, chatRoomListItemTopicLabel, roomSearchItemAvatar, roomSearchItemChargeText, roomSearchItemCreateDt, roomSearchItemDescription, roomSearchItemFirstLine, roomSearchItemGroupMode, roomSearchItemLocation, roomSearchItemLockIcon, roomSearchItemName, roomSearchItemOnlineIcon, roomSearchItemOnlineNumber, roomSearchItemSecondLine, roomSearchItemWithoutInfoLayout);
                                                                }
                                                                // Taken when only the without-info layout, the last
                                                                // in the order, is missing.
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
            // Taken when the first lookup, the topic label, fails. id still holds its value.
            break missingId;
        }
        // Maps the int id to its resource name. Resources.NotFoundException replaces the intended
        // exception if the id is unknown.
        String missingId2 = rootView.getResources().getResourceName(id);
        // Not caught locally, so it propagates through inflate to the caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
