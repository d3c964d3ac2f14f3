/*
 * Gives typed access to the item_search_history row: a TextView and an ImageView found by id, plus
 * the root row itself. inflate creates the row and calls bind. bind throws a NullPointerException
 * naming the first id it cannot find; otherwise it returns a binding whose final fields never
 * change.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemSearchHistoryBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchHistoryContent;

  @NonNull
  public final ImageView searchHistoryDelete;

  /**
   * Refers to the same object as rootView, because bind sets both from the root view, so the two
   * fields are interchangeable.
   */
  @NonNull
  public final LinearLayout searchHistoryItemRoot;

  private ItemSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchHistoryContent, @NonNull ImageView searchHistoryDelete,
      @NonNull LinearLayout searchHistoryItemRoot) {
    this.rootView = rootView;
    this.searchHistoryContent = searchHistoryContent;
    this.searchHistoryDelete = searchHistoryDelete;
    this.searchHistoryItemRoot = searchHistoryItemRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; false keeps the inflater from attaching, and the
    // flag below decides whether the row is added.
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.search_history_content;
      TextView searchHistoryContent = rootView.findViewById(id);
      if (searchHistoryContent == null) {
        break missingId;
      }

      id = R.id.search_history_delete;
      ImageView searchHistoryDelete = rootView.findViewById(id);
      if (searchHistoryDelete == null) {
        break missingId;
      }

      // No lookup is made here; the root itself is used, so this view cannot be missing. If the
      // root is not a LinearLayout, this cast throws ClassCastException.
      LinearLayout searchHistoryItemRoot = (LinearLayout) rootView;

      return new ItemSearchHistoryBinding((LinearLayout) rootView, searchHistoryContent,
          searchHistoryDelete, searchHistoryItemRoot);
    }
    // id holds whichever of the two lookups failed, content first and then delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
