/*
 * Binds the empty_view_style1 layout, whose root is a single AppCompatTextView. bind checks the
 * root for null, casts it, and stores it twice, as rootView and as emptyView, so getRoot and
 * emptyView always refer to the same view. inflate only creates the view, optionally adds it to
 * parent and passes it to bind; no IDs are looked up.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class EmptyViewStyle1Binding implements ViewBinding {
  private final AppCompatTextView rootView;

  public final AppCompatTextView emptyView;

  private EmptyViewStyle1Binding(AppCompatTextView rootView, AppCompatTextView emptyView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
  }

  @Override
  public AppCompatTextView getRoot() {
    return rootView;
  }

  public static EmptyViewStyle1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EmptyViewStyle1Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is created detached, and addView adds it only when attachToParent is true; a null
    // parent then fails.
    View root = inflater.inflate(R.layout.empty_view_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyViewStyle1Binding bind(View rootView) {
    // A null view stops here with a NullPointerException whose message is "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // The root doubles as emptyView, so this cast is what checks the view type; anything other
    // than an AppCompatTextView throws ClassCastException.
    AppCompatTextView emptyView = (AppCompatTextView) rootView;

    return new EmptyViewStyle1Binding((AppCompatTextView) rootView, emptyView);
  }
}
