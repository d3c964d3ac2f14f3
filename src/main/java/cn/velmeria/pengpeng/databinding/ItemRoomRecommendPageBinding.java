/*
 * Binds the room recommend item layout to typed references for its sixteen child views. inflate
 * builds the view tree from R.layout.item_room_recommend_page and passes its root to bind. bind
 * looks up each child by id in a fixed order and returns an instance only when every lookup
 * succeeds. The first id that cannot be found ends the lookups and is reported by name in a
 * NullPointerException, so a partly filled binding is never returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.CircleProgressBar;

import image.view.WebImageProxyView;

/**
 * Holds the root RelativeLayout and its sixteen child views for one inflated item. After
 * construction the object only returns stored references, so callers set text, images and
 * visibility through the public fields.
 */
public final class ItemRoomRecommendPageBinding implements ViewBinding {
    /**
     * Private and typed as RelativeLayout so getRoot can return the concrete layout type. It is
     * the same view object that was passed to bind, cast to RelativeLayout rather than copied.
     */
    private final RelativeLayout rootView;
    /**
     * Every public view field is final and cannot be null: the only constructor is private, and
     * bind calls it only after a null check on each lookup.
     */
    public final WebImageProxyView chatRoomListItemAvatar;
    public final CircleProgressBar chatRoomListItemBarCircle;
    public final TextView chatRoomListItemDescription;
    public final ImageView chatRoomListItemGamingIcon;
    public final TextView chatRoomListItemLocation;
    public final ImageView chatRoomListItemLockIcon;
    public final TextView chatRoomListItemName;
    public final TextView chatRoomListItemNumFemale;
    public final TextView chatRoomListItemNumMale;
    public final TextView chatRoomListItemNumber;
    public final TextView chatRoomListItemOnlineNumber;
    public final RelativeLayout chatRoomListItemProgressview;
    public final TextView chatRoomListItemRookie;
    public final TextView chatRoomListItemTag;
    public final TextView chatRoomListItemTopicLabel;
    public final ImageView chatRoomListItemVideoIcon;

    /**
     * Private, so every instance comes from bind. It stores its arguments without checking them
     * and relies on the null checks bind has already made.
     */
    private ItemRoomRecommendPageBinding(RelativeLayout rootView, WebImageProxyView chatRoomListItemAvatar, CircleProgressBar chatRoomListItemBarCircle, TextView chatRoomListItemDescription, ImageView chatRoomListItemGamingIcon, TextView chatRoomListItemLocation, ImageView chatRoomListItemLockIcon, TextView chatRoomListItemName, TextView chatRoomListItemNumFemale, TextView chatRoomListItemNumMale, TextView chatRoomListItemNumber, TextView chatRoomListItemOnlineNumber, RelativeLayout chatRoomListItemProgressview, TextView chatRoomListItemRookie, TextView chatRoomListItemTag, TextView chatRoomListItemTopicLabel, ImageView chatRoomListItemVideoIcon) {
        this.rootView = rootView;
        this.chatRoomListItemAvatar = chatRoomListItemAvatar;
        this.chatRoomListItemBarCircle = chatRoomListItemBarCircle;
        this.chatRoomListItemDescription = chatRoomListItemDescription;
        this.chatRoomListItemGamingIcon = chatRoomListItemGamingIcon;
        this.chatRoomListItemLocation = chatRoomListItemLocation;
        this.chatRoomListItemLockIcon = chatRoomListItemLockIcon;
        this.chatRoomListItemName = chatRoomListItemName;
        this.chatRoomListItemNumFemale = chatRoomListItemNumFemale;
        this.chatRoomListItemNumMale = chatRoomListItemNumMale;
        this.chatRoomListItemNumber = chatRoomListItemNumber;
        this.chatRoomListItemOnlineNumber = chatRoomListItemOnlineNumber;
        this.chatRoomListItemProgressview = chatRoomListItemProgressview;
        this.chatRoomListItemRookie = chatRoomListItemRookie;
        this.chatRoomListItemTag = chatRoomListItemTag;
        this.chatRoomListItemTopicLabel = chatRoomListItemTopicLabel;
        this.chatRoomListItemVideoIcon = chatRoomListItemVideoIcon;
    }

    /**
     * Implements ViewBinding. The covariant RelativeLayout return type lets callers use
     * layout-specific methods without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Form for a detached view. With a null parent the inflater has no container from which to
     * build LayoutParams, so the root's own layout size attributes are not applied until the view
     * is added somewhere.
     */
    public static ItemRoomRecommendPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and binds in one call. When attachToParent is true, parent must be non-null,
     * because addView is called on it directly.
     */
    public static ItemRoomRecommendPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching. parent is still passed so the root gets
        // LayoutParams built by that parent, and inflate then returns the item root itself rather
        // than the parent, which is the view bind needs.
        View root = inflater.inflate(R.layout.item_room_recommend_page, parent, false);
        if (attachToParent) {
            // Adding the view here, rather than through attachToRoot, keeps root pointing at the
            // item view for the bind call below.
            parent.addView(root);
        }
        // bind throws if any required id is absent. A layout edit that drops or renames one of the
        // sixteen views therefore fails here, at inflation time.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree contains all sixteen ids. findViewById checks the view itself
     * and its descendants, so the ids may sit at any depth. The view passed in must itself be a
     * RelativeLayout, or the final cast throws ClassCastException.
     */
    public static ItemRoomRecommendPageBinding bind(View rootView) {

        // Holds the id currently being looked up. When the labeled block is left early, it still
        // holds the id of the first view that was not found.
        int id;
        // Labeled block that gives every failed lookup a single exit. Each break missingId skips
        // the remaining checks and jumps to the error code after the block.
        missingId: {
            // id is assigned before each findViewById, so it already names the view being tried if
            // the result turns out null.
            id = R.id.chat_room_list_item_avatar;
            WebImageProxyView chatRoomListItemAvatar = rootView.findViewById(R.id.chat_room_list_item_avatar);
            if (chatRoomListItemAvatar != null) {
                // Example: if the avatar is found but the bar circle is not, id now holds
                // R.id.chat_room_list_item_bar_circle. The break after the failed check skips all
                // later lookups, and the message names chat_room_list_item_bar_circle.
                id = R.id.chat_room_list_item_bar_circle;
                CircleProgressBar chatRoomListItemBarCircle = rootView.findViewById(R.id.chat_room_list_item_bar_circle);
                if (chatRoomListItemBarCircle != null) {
                    id = R.id.chat_room_list_item_description;
                    TextView chatRoomListItemDescription = rootView.findViewById(R.id.chat_room_list_item_description);
                    if (chatRoomListItemDescription != null) {
                        id = R.id.chat_room_list_item_gaming_icon;
                        ImageView chatRoomListItemGamingIcon = rootView.findViewById(R.id.chat_room_list_item_gaming_icon);
                        if (chatRoomListItemGamingIcon != null) {
                            id = R.id.chat_room_list_item_location;
                            TextView chatRoomListItemLocation = rootView.findViewById(R.id.chat_room_list_item_location);
                            if (chatRoomListItemLocation != null) {
                                id = R.id.chat_room_list_item_lock_icon;
                                ImageView chatRoomListItemLockIcon = rootView.findViewById(R.id.chat_room_list_item_lock_icon);
                                if (chatRoomListItemLockIcon != null) {
                                    id = R.id.chat_room_list_item_name;
                                    TextView chatRoomListItemName = rootView.findViewById(R.id.chat_room_list_item_name);
                                    if (chatRoomListItemName != null) {
                                        id = R.id.chat_room_list_item_num_female;
                                        TextView chatRoomListItemNumFemale = rootView.findViewById(R.id.chat_room_list_item_num_female);
                                        if (chatRoomListItemNumFemale != null) {
                                            id = R.id.chat_room_list_item_num_male;
                                            TextView chatRoomListItemNumMale = rootView.findViewById(R.id.chat_room_list_item_num_male);
                                            if (chatRoomListItemNumMale != null) {
                                                id = R.id.chat_room_list_item_number;
                                                TextView chatRoomListItemNumber = rootView.findViewById(R.id.chat_room_list_item_number);
                                                if (chatRoomListItemNumber != null) {
                                                    id = R.id.chat_room_list_item_online_number;
                                                    TextView chatRoomListItemOnlineNumber = rootView.findViewById(R.id.chat_room_list_item_online_number);
                                                    if (chatRoomListItemOnlineNumber != null) {
                                                        id = R.id.chat_room_list_item_progressview;
                                                        RelativeLayout chatRoomListItemProgressview = rootView.findViewById(R.id.chat_room_list_item_progressview);
                                                        if (chatRoomListItemProgressview != null) {
                                                            id = R.id.chat_room_list_item_rookie;
                                                            TextView chatRoomListItemRookie = rootView.findViewById(R.id.chat_room_list_item_rookie);
                                                            if (chatRoomListItemRookie != null) {
                                                                id = R.id.chat_room_list_item_tag;
                                                                TextView chatRoomListItemTag = rootView.findViewById(R.id.chat_room_list_item_tag);
                                                                if (chatRoomListItemTag != null) {
                                                                    id = R.id.chat_room_list_item_topic_label;
                                                                    TextView chatRoomListItemTopicLabel = rootView.findViewById(R.id.chat_room_list_item_topic_label);
                                                                    if (chatRoomListItemTopicLabel != null) {
                                                                        id = R.id.chat_room_list_item_video_icon;
                                                                        ImageView chatRoomListItemVideoIcon = rootView.findViewById(R.id.chat_room_list_item_video_icon);
                                                                        if (chatRoomListItemVideoIcon != null) {

                                                                            // Reached only when all sixteen lookups returned
                                                                            // non-null. The cast assumes the layout's root
                                                                            // element is a RelativeLayout.
                                                                            return new ItemRoomRecommendPageBinding((RelativeLayout) rootView, chatRoomListItemAvatar, chatRoomListItemBarCircle, chatRoomListItemDescription, chatRoomListItemGamingIcon, chatRoomListItemLocation, chatRoomListItemLockIcon, chatRoomListItemName, chatRoomListItemNumFemale, chatRoomListItemNumMale, chatRoomListItemNumber, chatRoomListItemOnlineNumber, chatRoomListItemProgressview, chatRoomListItemRookie, chatRoomListItemTag, chatRoomListItemTopicLabel, chatRoomListItemVideoIcon);
                                                                        }
                                                                        // Innermost exit, taken when the video icon, the
                                                                        // last view in the order, is missing. At this point
                                                                        // id holds R.id.chat_room_list_item_video_icon.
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
                    break missingId;
                }
                break missingId;
            }
            // Outermost exit, taken when the first lookup, the avatar, fails. Every break, from
            // any depth, lands at the same code below.
            break missingId;
        }
        // Turns the numeric id back into its resource name for a readable message. getResourceName
        // throws Resources.NotFoundException instead if these resources do not know the id.
        String missingId2 = rootView.getResources().getResourceName(id);
        // The message ends with the id name, for example id/chat_room_list_item_bar_circle in the
        // case traced above. Nothing is caught here, so the exception reaches whoever called bind
        // or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
