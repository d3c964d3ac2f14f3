/*
 * Binds the fragment_record_online_music layout, whose root is itself the PtrWithListView. bind
 * therefore does no id lookups: it checks for null, casts the root and stores it in both fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class FragmentRecordOnlineMusicBinding implements ViewBinding {

    @NonNull
    private final PtrWithListView rootView;

    /**
     * The same object as rootView, so this field and getRoot() return one instance.
     */
    @NonNull
    public final PtrWithListView onlineMusicListListview;

    private FragmentRecordOnlineMusicBinding(
            @NonNull PtrWithListView rootView,
            @NonNull PtrWithListView onlineMusicListListview) {
        this.rootView = rootView;
        this.onlineMusicListListview = onlineMusicListListview;
    }

    @Override
    @NonNull
    public PtrWithListView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecordOnlineMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecordOnlineMusicBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and gets the list itself back. When attachToParent is true the list
        // is added to parent afterwards, and a null parent then throws.
        View root = inflater.inflate(R.layout.fragment_record_online_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecordOnlineMusicBinding bind(@NonNull View rootView) {
        // With no lookups that could fail, this is the only null check; a null root throws
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException here, and no resource-name message is
        // produced.
        PtrWithListView onlineMusicListListview = (PtrWithListView) rootView;

        return new FragmentRecordOnlineMusicBinding((PtrWithListView) rootView,
                onlineMusicListListview);
    }
}
