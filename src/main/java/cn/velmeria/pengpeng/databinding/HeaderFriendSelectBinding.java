/*
 * Binds header_friend_select, whose whole layout is a single SearchHeaderView. The root needs no
 * id lookups. bind checks it for null and casts it, so searchHeader and the root are one and the
 * same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import search.widget.SearchHeaderView;

public final class HeaderFriendSelectBinding implements ViewBinding {
  @NonNull
  private final SearchHeaderView rootView;

  @NonNull
  public final SearchHeaderView searchHeader;

  private HeaderFriendSelectBinding(@NonNull SearchHeaderView rootView,
      @NonNull SearchHeaderView searchHeader) {
    this.rootView = rootView;
    this.searchHeader = searchHeader;
  }

  @Override
  @NonNull
  public SearchHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderFriendSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderFriendSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.header_friend_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderFriendSelectBinding bind(@NonNull View rootView) {
    // Because there is no id lookup, the null check is the only guard, and it fails fast with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view passed in is not a SearchHeaderView.
    SearchHeaderView searchHeader = (SearchHeaderView) rootView;

    return new HeaderFriendSelectBinding((SearchHeaderView) rootView, searchHeader);
  }
}
