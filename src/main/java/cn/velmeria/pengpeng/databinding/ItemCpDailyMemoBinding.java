/*
 * Binds the daily-memo item layout to typed references for its avatar, memo container, content
 * text, date text and time text; the layout's root must be a ConstraintLayout. Both inflate
 * overloads end in bind. bind looks up each required child by id in a fixed order, then either
 * builds the holder or throws naming the first id it did not find. getRoot returns the same root
 * that was inflated or passed to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemCpDailyMemoBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatarView;

  @NonNull
  public final LinearLayoutCompat layoutMemoContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  private ItemCpDailyMemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatarView,
      @NonNull LinearLayoutCompat layoutMemoContent, @NonNull TextView tvContent,
      @NonNull TextView tvDate, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.layoutMemoContent = layoutMemoContent;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCpDailyMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCpDailyMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters. The child
    // is added afterwards only when asked, and asking with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_cp_daily_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCpDailyMemoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the first view not
    // found. For example, a layout that has the avatar, container and content but no tvDate
    // reports tvDate, and tvTime is never searched.
    missingId: {
      id = R.id.avatarView;
      CircleWebImageProxyView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.layoutMemoContent;
      LinearLayoutCompat layoutMemoContent = rootView.findViewById(id);
      if (layoutMemoContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemCpDailyMemoBinding((ConstraintLayout) rootView, avatarView, layoutMemoContent,
          tvContent, tvDate, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
