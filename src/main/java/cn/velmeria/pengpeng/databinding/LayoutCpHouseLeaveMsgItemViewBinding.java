/*
 * Gives typed access to the eight child views of the leave-message item layout, so callers reach
 * each view by field instead of repeated id lookups. Both inflate methods inflate the layout and
 * then hand the root to bind, and a caller holding an already inflated root can call bind
 * directly. bind looks up every child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find, so a returned instance never holds a null field. The root
 * must be a ConstraintLayout, because bind casts it to that type.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * Instances cannot change after creation, and bind is the only path that calls the private
 * constructor.
 */
public final class LayoutCpHouseLeaveMsgItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleWebImageProxyView ivAvatar;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivTopLeaveMsgIcon;

  @NonNull
  public final Group topGroup;

  @NonNull
  public final AppCompatTextView tvLeaveMsgContent;

  @NonNull
  public final AppCompatTextView tvLeaveMsgDate;

  @NonNull
  public final AppCompatTextView tvTopTip;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private LayoutCpHouseLeaveMsgItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView ivAvatar, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivTopLeaveMsgIcon, @NonNull Group topGroup,
      @NonNull AppCompatTextView tvLeaveMsgContent, @NonNull AppCompatTextView tvLeaveMsgDate,
      @NonNull AppCompatTextView tvTopTip, @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
    this.ivTopLeaveMsgIcon = ivTopLeaveMsgIcon;
    this.topGroup = topGroup;
    this.tvLeaveMsgContent = tvLeaveMsgContent;
    this.tvLeaveMsgDate = tvLeaveMsgDate;
    this.tvTopTip = tvTopTip;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the root given to bind, typed as ConstraintLayout rather than the plain View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpHouseLeaveMsgItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root is detached until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpHouseLeaveMsgItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach stays false, so the inflater can build layout parameters
    // that fit the parent; the addView below does the attaching, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_cp_house_leave_msg_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpHouseLeaveMsgItemViewBinding bind(@NonNull View rootView) {
    // id keeps the last id that was looked up, so after a break it identifies exactly the view
    // that was missing.
    int id;
    // Any failed lookup breaks out of this block, and the lookup order decides which id is
    // reported when several views are absent.
    missingId: {
      id = R.id.ivAvatar;
      CircleWebImageProxyView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivTopLeaveMsgIcon;
      AppCompatImageView ivTopLeaveMsgIcon = rootView.findViewById(id);
      if (ivTopLeaveMsgIcon == null) {
        break missingId;
      }

      id = R.id.topGroup;
      Group topGroup = rootView.findViewById(id);
      if (topGroup == null) {
        break missingId;
      }

      id = R.id.tvLeaveMsgContent;
      AppCompatTextView tvLeaveMsgContent = rootView.findViewById(id);
      if (tvLeaveMsgContent == null) {
        break missingId;
      }

      id = R.id.tvLeaveMsgDate;
      AppCompatTextView tvLeaveMsgDate = rootView.findViewById(id);
      if (tvLeaveMsgDate == null) {
        break missingId;
      }

      id = R.id.tvTopTip;
      AppCompatTextView tvTopTip = rootView.findViewById(id);
      if (tvTopTip == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; if the root is not a ConstraintLayout, the
      // cast throws ClassCastException instead.
      return new LayoutCpHouseLeaveMsgItemViewBinding((ConstraintLayout) rootView, ivAvatar, ivMore,
          ivTopLeaveMsgIcon, topGroup, tvLeaveMsgContent, tvLeaveMsgDate, tvTopTip, tvUserName);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, for example
    // ending in id/ivMore, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
