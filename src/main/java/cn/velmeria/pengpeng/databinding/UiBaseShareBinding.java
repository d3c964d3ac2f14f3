/*
 * Binds the ui_base_share layout, a RelativeLayout root holding a content LinearLayout, an
 * AppCompatTextView title, two RecyclerViews and three plain Views. The inflate overloads create
 * the hierarchy and pass its root to bind, which looks up all seven children in a fixed order and
 * builds the binding only when every one is found. The class holds no adapters or other state of
 * its own beyond these view references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiBaseShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed only as View, like line1 and rightDividerView, so widget-specific methods need a cast.
   */
  @NonNull
  public final View leftDividerView;

  @NonNull
  public final View line1;

  /**
   * Found under R.id.recyclerview_func; recyclerviewShare below is a separate RecyclerView under
   * its own id, so the two lists are set up independently.
   */
  @NonNull
  public final RecyclerView recyclerviewFunc;

  @NonNull
  public final RecyclerView recyclerviewShare;

  @NonNull
  public final View rightDividerView;

  @NonNull
  public final AppCompatTextView viewTitle;

  private UiBaseShareBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull View leftDividerView, @NonNull View line1, @NonNull RecyclerView recyclerviewFunc,
      @NonNull RecyclerView recyclerviewShare, @NonNull View rightDividerView,
      @NonNull AppCompatTextView viewTitle) {
    this.rootView = rootView;
    this.content = content;
    this.leftDividerView = leftDividerView;
    this.line1 = line1;
    this.recyclerviewFunc = recyclerviewFunc;
    this.recyclerviewShare = recyclerviewShare;
    this.rightDividerView = rightDividerView;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiBaseShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiBaseShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; the root is added to parent only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.ui_base_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiBaseShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Seven lookups run top to bottom; if, say, R.id.recyclerview_share is absent, the first four
    // succeed, id is left at that value, and the break jumps straight to the exception, so the
    // later ids go unchecked.
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.leftDividerView;
      View leftDividerView = rootView.findViewById(id);
      if (leftDividerView == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.recyclerview_func;
      RecyclerView recyclerviewFunc = rootView.findViewById(id);
      if (recyclerviewFunc == null) {
        break missingId;
      }

      id = R.id.recyclerview_share;
      RecyclerView recyclerviewShare = rootView.findViewById(id);
      if (recyclerviewShare == null) {
        break missingId;
      }

      id = R.id.rightDividerView;
      View rightDividerView = rootView.findViewById(id);
      if (rightDividerView == null) {
        break missingId;
      }

      id = R.id.view_title;
      AppCompatTextView viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      return new UiBaseShareBinding((RelativeLayout) rootView, content, leftDividerView, line1,
          recyclerviewFunc, recyclerviewShare, rightDividerView, viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
