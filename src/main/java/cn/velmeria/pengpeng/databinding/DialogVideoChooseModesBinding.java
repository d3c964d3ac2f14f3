/*
 * Binds the dialog_video_choose_modes layout, whose LinearLayout root holds a single
 * WrapHeightListView. inflate builds the view tree and passes it to bind. bind looks the list up
 * by id and throws a NullPointerException with its resource name when it is absent, so a returned
 * binding always holds a non-null list.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightListView;

import androidx.viewbinding.ViewBinding;

public final class DialogVideoChooseModesBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WrapHeightListView dialogVideoChooseModesListview;

    private DialogVideoChooseModesBinding(@NonNull LinearLayout rootView,
            @NonNull WrapHeightListView dialogVideoChooseModesListview) {
        this.rootView = rootView;
        this.dialogVideoChooseModesListview = dialogVideoChooseModesListview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVideoChooseModesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoChooseModesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate gets attachToRoot false so that it returns the new root; when attachToParent is
        // true the root is added to the parent here, which then must not be null.
        View root = inflater.inflate(R.layout.dialog_video_choose_modes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoChooseModesBinding bind(@NonNull View rootView) {
        // With only one view there is no labelled block; the id is used directly in both the
        // lookup and the message.
        WrapHeightListView dialogVideoChooseModesListview = rootView.findViewById(R.id.dialog_video_choose_modes_listview);
        if (dialogVideoChooseModesListview == null) {
            String missingId = rootView.getResources().getResourceName(R.id.dialog_video_choose_modes_listview);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a LinearLayout for this cast.
        return new DialogVideoChooseModesBinding((LinearLayout) rootView, dialogVideoChooseModesListview);
    }
}
