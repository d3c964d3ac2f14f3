/*
 * Binds the emoji normal layout, exposing emojiPointLayout as a LinearLayout and viewPager as a
 * ViewPager. inflate attaches the layout's views to the given parent and passes that parent to
 * bind, which looks up emoji_point_layout first and view_pager second.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ViewEmojiNormalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout emojiPointLayout;

  @NonNull
  public final ViewPager viewPager;

  private ViewEmojiNormalBinding(@NonNull View rootView, @NonNull LinearLayout emojiPointLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.emojiPointLayout = emojiPointLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmojiNormalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both ids are absent, only emoji_point_layout is reported, because the block is left at
    // the first failed lookup.
    missingId: {
      id = R.id.emoji_point_layout;
      LinearLayout emojiPointLayout = rootView.findViewById(id);
      if (emojiPointLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Both views are known to be non-null here, matching the @NonNull fields.
      return new ViewEmojiNormalBinding(rootView, emojiPointLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewEmojiNormalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // This inflate attaches to parent, so the returned binding's root is parent rather than a new
    // view.
    inflater.inflate(R.layout.view_emoji_normal, parent);
    return bind(parent);
  }
}
