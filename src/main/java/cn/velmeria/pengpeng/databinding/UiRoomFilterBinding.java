/*
 * Binds the room filter layout, whose root is a FrameLayout, to typed references for its done and
 * reset text views, the topic grid and the topic container. There are two ways in: inflate a new
 * root through either inflate overload, or hand an existing root to bind. Both end in bind, which
 * looks up every required view and builds the instance exactly once.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

/**
 * 房间筛选
 */

public final class UiRoomFilterBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes the same FrameLayout both here and to the public rootView
     * field, so the two fields always point at one view.
     */
    @NonNull
    private final FrameLayout rootView_;

    @NonNull
    public final TextView done;

    @NonNull
    public final TextView reset;

    @NonNull
    public final WrapHeightGridView roomTopicListView;

    @NonNull
    public final LinearLayout roomTopicRoot;

    /**
     * The same object as rootView_, exposed as a public field.
     */
    @NonNull
    public final FrameLayout rootView;

    private UiRoomFilterBinding(@NonNull FrameLayout rootView_, @NonNull TextView done,
            @NonNull TextView reset, @NonNull WrapHeightGridView roomTopicListView,
            @NonNull LinearLayout roomTopicRoot, @NonNull FrameLayout rootView) {
        this.rootView_ = rootView_;
        this.done = done;
        this.reset = reset;
        this.roomTopicListView = roomTopicListView;
        this.roomTopicRoot = roomTopicRoot;
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static UiRoomFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRoomFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the parent only
        // supplies layout params and attaching is done by hand below. Passing attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.ui_room_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRoomFilterBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id naming the first view not
        // found in this order. For example, if done is found but reset is not, id still holds
        // R.id.reset and the message names that resource.
        missingId: {
            id = R.id.done;
            TextView done = rootView.findViewById(id);
            if (done == null) {
                break missingId;
            }

            id = R.id.reset;
            TextView reset = rootView.findViewById(id);
            if (reset == null) {
                break missingId;
            }

            id = R.id.room_topic_list_view;
            WrapHeightGridView roomTopicListView = rootView.findViewById(id);
            if (roomTopicListView == null) {
                break missingId;
            }

            id = R.id.room_topic_root;
            LinearLayout roomTopicRoot = rootView.findViewById(id);
            if (roomTopicRoot == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a FrameLayout, and only after all
            // four lookups have succeeded.
            FrameLayout rootView_ = (FrameLayout) rootView;

            return new UiRoomFilterBinding((FrameLayout) rootView, done, reset, roomTopicListView,
                    roomTopicRoot, rootView_);
        }
        // Turns the numeric id into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
