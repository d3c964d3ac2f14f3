/*
 * Binds the item_werewolf_vote layout: a FrameLayout root with a WebImageProxyView, an ImageView
 * and a TextView. Whether created by inflate or from an existing view via bind, an instance exists
 * only after all three children are found by id, so callers can use the public fields without null
 * checks.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemWerewolfVoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebImageProxyView imgItemWolfVoteResult;

  @NonNull
  public final ImageView ivPoliceBadge;

  @NonNull
  public final TextView textItemWolfVoteResult;

  private ItemWerewolfVoteBinding(@NonNull FrameLayout rootView,
      @NonNull WebImageProxyView imgItemWolfVoteResult, @NonNull ImageView ivPoliceBadge,
      @NonNull TextView textItemWolfVoteResult) {
    this.rootView = rootView;
    this.imgItemWolfVoteResult = imgItemWolfVoteResult;
    this.ivPoliceBadge = ivPoliceBadge;
    this.textItemWolfVoteResult = textItemWolfVoteResult;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWerewolfVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout attributes set on the root in the XML have no container to
    // produce layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWerewolfVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_werewolf_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWerewolfVoteBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // findViewById checks the view itself and then its descendants depth-first, returning the
    // first match, so a duplicated id binds whichever view is reached first.
    missingId: {
      id = R.id.img_item_wolf_vote_result;
      WebImageProxyView imgItemWolfVoteResult = rootView.findViewById(id);
      if (imgItemWolfVoteResult == null) {
        break missingId;
      }

      id = R.id.iv_police_badge;
      ImageView ivPoliceBadge = rootView.findViewById(id);
      if (ivPoliceBadge == null) {
        break missingId;
      }

      id = R.id.text_item_wolf_vote_result;
      TextView textItemWolfVoteResult = rootView.findViewById(id);
      if (textItemWolfVoteResult == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast fails with ClassCastException.
      return new ItemWerewolfVoteBinding((FrameLayout) rootView, imgItemWolfVoteResult,
          ivPoliceBadge, textItemWolfVoteResult);
    }
    // Reached only through a break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
