/*
 * Binds the emoji type layout, whose only required view carries the id root; inflate adds the
 * layout into a parent, and bind looks that view up beneath the parent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ViewEmojiTypeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Distinct from rootView: this is the LinearLayout found by R.id.root, and it equals rootView
   * only if the view passed to bind itself has that id.
   */
  @NonNull
  public final LinearLayout root;

  private ViewEmojiTypeBinding(@NonNull View rootView, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmojiTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.root;
      LinearLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      return new ViewEmojiTypeBinding(rootView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewEmojiTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The views go straight into parent, so parent serves as the binding's root.
    inflater.inflate(R.layout.view_emoji_type, parent);
    return bind(parent);
  }
}
