/*
 * Binds a game entry row from item_me_game into final fields: a FrameLayout root, two nested
 * RelativeLayouts, an arrow image and title and description texts. inflate builds the tree, and
 * bind resolves the five children by ID in field order before constructing the instance. bind
 * throws on the first child that is absent. Callers holding a tree inflated elsewhere can call
 * bind directly.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemMeGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGameArrow;

  @NonNull
  public final RelativeLayout rlGameRoot;

  @NonNull
  public final RelativeLayout rlGameTitle;

  @NonNull
  public final TextView tvGameDes;

  @NonNull
  public final TextView tvGameTitle;

  /**
   * Only bind calls this, after all five lookups returned non-null views.
   */
  private ItemMeGameBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivGameArrow,
      @NonNull RelativeLayout rlGameRoot, @NonNull RelativeLayout rlGameTitle,
      @NonNull TextView tvGameDes, @NonNull TextView tvGameTitle) {
    this.rootView = rootView;
    this.ivGameArrow = ivGameArrow;
    this.rlGameRoot = rlGameRoot;
    this.rlGameTitle = rlGameTitle;
    this.tvGameDes = tvGameDes;
    this.tvGameTitle = tvGameTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so root is the layout's FrameLayout. The addView below
    // attaches it on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_me_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeGameBinding bind(@NonNull View rootView) {
    int id;
    // On a missing child, break skips the constructor with id still set. For example, a tree
    // lacking both tv_game_des and tv_game_title reports tv_game_des, the one checked first.
    missingId: {
      id = R.id.iv_game_arrow;
      ImageView ivGameArrow = rootView.findViewById(id);
      if (ivGameArrow == null) {
        break missingId;
      }

      id = R.id.rl_game_root;
      RelativeLayout rlGameRoot = rootView.findViewById(id);
      if (rlGameRoot == null) {
        break missingId;
      }

      id = R.id.rl_game_title;
      RelativeLayout rlGameTitle = rootView.findViewById(id);
      if (rlGameTitle == null) {
        break missingId;
      }

      id = R.id.tv_game_des;
      TextView tvGameDes = rootView.findViewById(id);
      if (tvGameDes == null) {
        break missingId;
      }

      id = R.id.tv_game_title;
      TextView tvGameTitle = rootView.findViewById(id);
      if (tvGameTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the top view is not a FrameLayout.
      return new ItemMeGameBinding((FrameLayout) rootView, ivGameArrow, rlGameRoot, rlGameTitle,
          tvGameDes, tvGameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
