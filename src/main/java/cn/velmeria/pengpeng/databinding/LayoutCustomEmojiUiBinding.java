/*
 * Binds the custom-emoji management screen: a title frame with back and title views, a
 * RecyclerView, three action texts, a Group and an anchor view. Callers either inflate the layout
 * or bind an existing root. bind resolves nine views in declaration order and throws a
 * NullPointerException with the resource name of the first one missing. Only when all nine are
 * found does it build the instance. The final fields let callers change the group or fill the list
 * without searching the tree again.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutCustomEmojiUiBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references, so one call shows or hides them together.
   */
  public final Group bottomActionGroup;

  /**
   * Typed as plain View, so any view class under R.id.bottomAnchorView satisfies bind.
   */
  public final View bottomAnchorView;

  public final FrameLayout flTitle;

  public final AppCompatImageView ivBack;

  public final RecyclerView rv;

  public final AppCompatTextView tvDelete;

  public final AppCompatTextView tvManager;

  public final AppCompatTextView tvMoveToFront;

  public final AppCompatTextView tvTitle;

  private LayoutCustomEmojiUiBinding(ConstraintLayout rootView,
      Group bottomActionGroup, View bottomAnchorView,
      FrameLayout flTitle, AppCompatImageView ivBack, RecyclerView rv,
      AppCompatTextView tvDelete, AppCompatTextView tvManager,
      AppCompatTextView tvMoveToFront, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bottomActionGroup = bottomActionGroup;
    this.bottomAnchorView = bottomAnchorView;
    this.flTitle = flTitle;
    this.ivBack = ivBack;
    this.rv = rv;
    this.tvDelete = tvDelete;
    this.tvManager = tvManager;
    this.tvMoveToFront = tvMoveToFront;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutCustomEmojiUiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutCustomEmojiUiBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's root, not parent; bind
    // relies on that to cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.layout_custom_emoji_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutCustomEmojiUiBinding bind(View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomActionGroup;
      // Because id is reassigned before each search, a failure here reports bottomActionGroup even
      // if later views are also absent.
      Group bottomActionGroup = rootView.findViewById(id);
      if (bottomActionGroup == null) {
        break missingId;
      }

      id = R.id.bottomAnchorView;
      View bottomAnchorView = rootView.findViewById(id);
      if (bottomAnchorView == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = rootView.findViewById(id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      AppCompatTextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvManager;
      AppCompatTextView tvManager = rootView.findViewById(id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tvMoveToFront;
      AppCompatTextView tvMoveToFront = rootView.findViewById(id);
      if (tvMoveToFront == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views.
      return new LayoutCustomEmojiUiBinding((ConstraintLayout) rootView, bottomActionGroup, bottomAnchorView, flTitle, ivBack, rv, tvDelete, tvManager, tvMoveToFront, tvTitle);
    }
    // The message becomes the fixed prefix followed by the package-qualified name, for example one
    // ending in id/tvTitle when only the title text is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
