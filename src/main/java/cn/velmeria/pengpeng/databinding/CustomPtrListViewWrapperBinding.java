/*
 * Binds a layout whose root is itself a PtrWithListView, exposing it both as the root and as the
 * ptrListview field. bind performs no child lookup; it only checks for null and casts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class CustomPtrListViewWrapperBinding implements ViewBinding {
  @NonNull
  private final PtrWithListView rootView;

  @NonNull
  public final PtrWithListView ptrListview;

  private CustomPtrListViewWrapperBinding(@NonNull PtrWithListView rootView,
      @NonNull PtrWithListView ptrListview) {
    this.rootView = rootView;
    this.ptrListview = ptrListview;
  }

  @Override
  @NonNull
  public PtrWithListView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPtrListViewWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPtrListViewWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_ptr_list_view_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPtrListViewWrapperBinding bind(@NonNull View rootView) {
    // An explicit null check despite the annotation, so a null argument fails with the message
    // "rootView" instead of a later error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the list view, so both fields refer to the same object. A root of any other type
    // throws ClassCastException here.
    PtrWithListView ptrListview = (PtrWithListView) rootView;

    return new CustomPtrListViewWrapperBinding((PtrWithListView) rootView, ptrListview);
  }
}
