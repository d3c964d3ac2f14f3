/*
 * Wraps the ui_accompany layout: a RelativeLayout root with a ListView accompanyList and a
 * LinearLayout accompanyNoDataTip. inflate feeds the new root to bind, which must find both
 * children before a binding exists. Otherwise bind throws a NullPointerException carrying the
 * missing id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiAccompanyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView accompanyList;

  @NonNull
  public final LinearLayout accompanyNoDataTip;

  private UiAccompanyBinding(@NonNull RelativeLayout rootView, @NonNull ListView accompanyList,
      @NonNull LinearLayout accompanyNoDataTip) {
    this.rootView = rootView;
    this.accompanyList = accompanyList;
    this.accompanyNoDataTip = accompanyNoDataTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiAccompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiAccompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which bind expects. When
    // attachToParent is true the root is added to parent by hand, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.ui_accompany, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiAccompanyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The list is looked up before the no-data tip, so if both are missing the message names
      // accompany_list.
      id = R.id.accompany_list;
      ListView accompanyList = rootView.findViewById(id);
      if (accompanyList == null) {
        break missingId;
      }

      id = R.id.accompany_no_data_tip;
      LinearLayout accompanyNoDataTip = rootView.findViewById(id);
      if (accompanyNoDataTip == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout root is not a RelativeLayout.
      return new UiAccompanyBinding((RelativeLayout) rootView, accompanyList, accompanyNoDataTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
