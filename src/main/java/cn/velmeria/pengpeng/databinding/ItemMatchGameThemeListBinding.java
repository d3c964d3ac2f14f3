/*
 * Binds a single-image theme list item: inflate creates the item_match_game_theme_list tree, and
 * bind fetches its one RecyclingImageView child, so the binding holds just the root and that
 * image.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemMatchGameThemeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclingImageView matchGameThemeImage;

  private ItemMatchGameThemeListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclingImageView matchGameThemeImage) {
    this.rootView = rootView;
    this.matchGameThemeImage = matchGameThemeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchGameThemeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchGameThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. root remains the inflated LinearLayout and joins the
    // parent only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_match_game_theme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchGameThemeListBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only way out through break is a missing match_game_theme_image, so the
    // exception always names that ID.
    missingId: {
      id = R.id.match_game_theme_image;
      RecyclingImageView matchGameThemeImage = rootView.findViewById(id);
      if (matchGameThemeImage == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemMatchGameThemeListBinding((LinearLayout) rootView, matchGameThemeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
