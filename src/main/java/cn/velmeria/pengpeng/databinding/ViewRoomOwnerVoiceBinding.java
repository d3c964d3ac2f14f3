/*
 * Binds the view_room_owner_voice layout, whose root is a RelativeLayout, exposing its title text
 * view and grid view. inflate builds the tree and hands its root to bind, which finds both
 * children by ID and throws a NullPointerException naming the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import valbevo.widget.DrawableCenterTextView;

public final class ViewRoomOwnerVoiceBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * 显示标题的
     */
    public final DrawableCenterTextView title;

    public final WrapHeightGridView voiceGridview;

    /**
     * 根布局
     */
    public final RelativeLayout rootLayout;

    private ViewRoomOwnerVoiceBinding(RelativeLayout rootView,
            RelativeLayout rootLayout, DrawableCenterTextView title,
            WrapHeightGridView voiceGridview) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.title = title;
        this.voiceGridview = voiceGridview;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ViewRoomOwnerVoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewRoomOwnerVoiceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached so that its root, not the parent, is what bind
        // receives; addView then attaches it when attachToParent is true, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_room_owner_voice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewRoomOwnerVoiceBinding bind(View rootView) {
        // rootLayout is the same object as rootView, so getRoot and rootLayout return one view; a
        // root of another type throws ClassCastException here, before any lookup.
        RelativeLayout rootLayout = (RelativeLayout) rootView;

        int id;
        missingId:
        {
            // Lookups run title then voice_gridview; id records which one is being tried, so the
            // message below names the first absent view.
            id = R.id.title;
            DrawableCenterTextView title = rootView.findViewById(R.id.title);
            if (title == null) {
                break missingId;
            }

            id = R.id.voice_gridview;
            WrapHeightGridView voiceGridview = rootView.findViewById(R.id.voice_gridview);
            if (voiceGridview == null) {
                break missingId;
            }

            return new ViewRoomOwnerVoiceBinding((RelativeLayout) rootView, rootLayout, title, voiceGridview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
