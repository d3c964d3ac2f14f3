/*
 * Binds the ui_my_ornament layout: a LinearLayout root with an empty-state LinearLayout, a
 * WrapHeightListView and a TextView. inflate creates the tree and passes it to bind. bind finds
 * the three children by ID in order and either returns the binding or throws, naming the first
 * missing entry.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightListView;

public final class UiMyOrnamentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This class sets no visibility, so the caller decides when this empty view and the list are
   * shown.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final WrapHeightListView listViewOrnament;

  @NonNull
  public final TextView textButtonReturnStore;

  private UiMyOrnamentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull WrapHeightListView listViewOrnament, @NonNull TextView textButtonReturnStore) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.listViewOrnament = listViewOrnament;
    this.textButtonReturnStore = textButtonReturnStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMyOrnamentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMyOrnamentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params without attaching
    // it. A call with no parent yields a detached tree.
    View root = inflater.inflate(R.layout.ui_my_ornament, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMyOrnamentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        id = R.id.empty_view;
        break missingId;
      }
      WrapHeightListView listViewOrnament = rootView.findViewById(R.id.list_view_ornament);
      if (listViewOrnament == null) {
        id = R.id.list_view_ornament;
        break missingId;
      }
      TextView textButtonReturnStore = rootView.findViewById(R.id.text_button_return_store);
      if (textButtonReturnStore == null) {
        id = R.id.text_button_return_store;
        break missingId;
      }
      // Reached only when all three lookups returned non-null. The cast of the root to
      // LinearLayout is unchecked.
      return new UiMyOrnamentBinding((LinearLayout) rootView, emptyView, listViewOrnament,
          textButtonReturnStore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
