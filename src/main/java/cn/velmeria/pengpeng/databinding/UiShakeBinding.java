/*
 * Holds typed references to the views of the ui_shake layout, whose LinearLayout root also serves
 * as the public container field. A caller gets an instance from inflate, which inflates the layout
 * and passes it to bind, or from bind called on an existing root. bind casts the root first, then
 * checks eleven child IDs in a fixed order, and builds the object only when all of them are
 * present. Otherwise it throws a NullPointerException naming the first missing ID, and no binding
 * is returned.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

/**
 * 摇一摇
 * */
public final class UiShakeBinding implements ViewBinding {

    /**
     * rootView and container always refer to the same LinearLayout, because bind passes the cast
     * root for both and no other caller can reach the private constructor.
     */
    private final LinearLayout rootView;
    public final LinearLayout container;
    public final TextView description;
    public final TextView location;
    public final TextView name;
    public final TextView onlineNumber;//在线人数
    public final LinearLayout recommendRoom;//推荐房间布局
    /**
     * roomImage is assigned as a WebImageProxyView, so the view under room_image must be of that
     * class or bind fails with ClassCastException.
     */
    public final WebImageProxyView roomImage;//房间图片
    public final ImageView shakeImage;
    public final TextView shakeTips;
    public final LinearLayout titleLayout;//标题主布局
    public final TextView topicLabel;
    public final ProgressBar waitingProgressbar;//等待条

    /**
     * Takes the root twice, once as rootView and once as container; only bind calls it, after all
     * eleven lookups have succeeded.
     */
    private UiShakeBinding(LinearLayout rootView, LinearLayout container, TextView description, TextView location,
                           TextView name, TextView onlineNumber, LinearLayout recommendRoom,
                           WebImageProxyView roomImage, ImageView shakeImage, TextView shakeTips,
                           LinearLayout titleLayout, TextView topicLabel, ProgressBar waitingProgressbar) {
        this.rootView = rootView;
        this.container = container;
        this.description = description;
        this.location = location;
        this.name = name;
        this.onlineNumber = onlineNumber;
        this.recommendRoom = recommendRoom;
        this.roomImage = roomImage;
        this.shakeImage = shakeImage;
        this.shakeTips = shakeTips;
        this.titleLayout = titleLayout;
        this.topicLabel = topicLabel;
        this.waitingProgressbar = waitingProgressbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiShakeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so the root gets parent's layout params, then
     * adds it to parent only when attachToParent is true, which requires a non-null parent.
     */
    public static UiShakeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_shake, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiShakeBinding bind(View rootView) {
        // The root is cast before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even if every child exists; container needs no findViewById because
        // it is the root itself.
        LinearLayout container = (LinearLayout) rootView;
        int id;
        // Each nested if guards one lookup; the first null sends control to the matching else,
        // which records its ID and skips every later lookup.
        missingId: {
            TextView description = rootView.findViewById(R.id.description);
            if (description != null) {
                TextView location = rootView.findViewById(R.id.location);
                if (location != null) {
                    TextView name = rootView.findViewById(R.id.name);
                    if (name != null) {
                        TextView onlineNumber = rootView.findViewById(R.id.online_number);
                        if (onlineNumber != null) {
                            LinearLayout recommendRoom = rootView.findViewById(R.id.recommend_room);
                            if (recommendRoom != null) {
                                WebImageProxyView roomImage = rootView.findViewById(R.id.room_image);
                                if (roomImage != null) {
                                    ImageView shakeImage = rootView.findViewById(R.id.shake_image);
                                    if (shakeImage != null) {
                                        TextView shakeTips = rootView.findViewById(R.id.shake_tips);
                                        if (shakeTips != null) {
                                            LinearLayout titleLayout = rootView.findViewById(R.id.title_layout);
                                            if (titleLayout != null) {
                                                TextView topicLabel = rootView.findViewById(R.id.topic_label);
                                                if (topicLabel != null) {
                                                    ProgressBar waitingProgressbar = rootView.findViewById(R.id.waiting_progressbar);
                                                    if (waitingProgressbar != null) {
                                                        return new UiShakeBinding(container, container, description, location,
                                                                name, onlineNumber, recommendRoom, roomImage, shakeImage,
                                                                shakeTips, titleLayout, topicLabel, waitingProgressbar);
                                                    }
                                                    // Reached only when waiting_progressbar is missing,
                                                    // since the successful path has already returned
                                                    // above.
                                                    id = R.id.waiting_progressbar;
                                                } else {
                                                    id = R.id.topic_label;
                                                }
                                            } else {
                                                id = R.id.title_layout;
                                            }
                                        } else {
                                            id = R.id.shake_tips;
                                        }
                                    } else {
                                        id = R.id.shake_image;
                                    }
                                } else {
                                    id = R.id.room_image;
                                }
                            } else {
                                id = R.id.recommend_room;
                            }
                        } else {
                            id = R.id.online_number;
                        }
                    } else {
                        id = R.id.name;
                    }
                } else {
                    id = R.id.location;
                }
            } else {
                id = R.id.description;
            }
        }
        // Example: if description, location and name are found but online_number is not, id holds
        // online_number's ID, recommend_room and the rest are never searched, and the exception
        // message carries online_number's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means a caller never holds a binding with a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
