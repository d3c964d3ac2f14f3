/*
 * Inflates the ui_room_topic layout, or wraps one already inflated, and holds typed references to
 * its nine named child views alongside the root LinearLayout. Both inflate overloads end in bind.
 * bind looks each view up by id once, in a fixed order, and either builds an instance holding them
 * all or throws, naming the first id it could not find. Callers then reach the views through the
 * public final fields and the root through getRoot, with no further lookups.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import androidx.viewbinding.ViewBinding;

public final class UiRoomTopicBinding implements ViewBinding {
    /**
     * The view that bind received, kept only to be returned by getRoot; unlike the public fields
     * it is not looked up by id.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClear;

    @NonNull
    public final LinearLayout customTopicView;

    @NonNull
    public final WrapHeightGridView roomCustomTopicGridView;

    @NonNull
    public final WrapHeightGridView roomOfficialTopicGridView;

    @NonNull
    public final TextView roomOfficialTopidLabel;

    @NonNull
    public final EditText roomTopicEditText;

    @NonNull
    public final WrapHeightGridView roomTopicGridView;

    @NonNull
    public final TextView roomTopicTextNum;

    @NonNull
    public final ScrollView scrollRoot;

    /**
     * Private, so an instance only comes from bind, which passes in only views it has found and
     * checked for null.
     */
    private UiRoomTopicBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClear,
            @NonNull LinearLayout customTopicView, @NonNull WrapHeightGridView roomCustomTopicGridView,
            @NonNull WrapHeightGridView roomOfficialTopicGridView, @NonNull TextView roomOfficialTopidLabel,
            @NonNull EditText roomTopicEditText, @NonNull WrapHeightGridView roomTopicGridView,
            @NonNull TextView roomTopicTextNum, @NonNull ScrollView scrollRoot) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.customTopicView = customTopicView;
        this.roomCustomTopicGridView = roomCustomTopicGridView;
        this.roomOfficialTopicGridView = roomOfficialTopicGridView;
        this.roomOfficialTopidLabel = roomOfficialTopidLabel;
        this.roomTopicEditText = roomTopicEditText;
        this.roomTopicGridView = roomTopicGridView;
        this.roomTopicTextNum = roomTopicTextNum;
        this.scrollRoot = scrollRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached: with no parent, the root gets no layout params from a parent and the
     * caller must add it somewhere.
     */
    @NonNull
    public static UiRoomTopicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRoomTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false stops the inflater from attaching the view while still letting a non-null
        // parent supply layout params. The explicit addView below then attaches it, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_room_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRoomTopicBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        // Each failed lookup breaks out of this labelled block with id still set to that view's
        // id, so the code after the block reports the first missing view and later lookups are
        // skipped. For example, if custom_topic_view is absent, id holds that id and the btnClear
        // lookup has already succeeded.
        missingId: {
            id = R.id.btnClear;
            ImageView btnClear = rootView.findViewById(id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.custom_topic_view;
            LinearLayout customTopicView = rootView.findViewById(id);
            if (customTopicView == null) {
                break missingId;
            }

            id = R.id.room_custom_topic_grid_view;
            WrapHeightGridView roomCustomTopicGridView = rootView.findViewById(id);
            if (roomCustomTopicGridView == null) {
                break missingId;
            }

            id = R.id.room_official_topic_grid_view;
            WrapHeightGridView roomOfficialTopicGridView = rootView.findViewById(id);
            if (roomOfficialTopicGridView == null) {
                break missingId;
            }

            id = R.id.room_official_topid_label;
            TextView roomOfficialTopidLabel = rootView.findViewById(id);
            if (roomOfficialTopidLabel == null) {
                break missingId;
            }

            id = R.id.room_topic_edit_text;
            EditText roomTopicEditText = rootView.findViewById(id);
            if (roomTopicEditText == null) {
                break missingId;
            }

            id = R.id.room_topic_grid_view;
            WrapHeightGridView roomTopicGridView = rootView.findViewById(id);
            if (roomTopicGridView == null) {
                break missingId;
            }

            id = R.id.room_topic_text_num;
            TextView roomTopicTextNum = rootView.findViewById(id);
            if (roomTopicTextNum == null) {
                break missingId;
            }

            id = R.id.scroll_root;
            ScrollView scrollRoot = rootView.findViewById(id);
            if (scrollRoot == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException even when every child is present.
            return new UiRoomTopicBinding((LinearLayout) rootView, btnClear, customTopicView, roomCustomTopicGridView,
                    roomOfficialTopicGridView, roomOfficialTopidLabel, roomTopicEditText, roomTopicGridView,
                    roomTopicTextNum, scrollRoot);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
