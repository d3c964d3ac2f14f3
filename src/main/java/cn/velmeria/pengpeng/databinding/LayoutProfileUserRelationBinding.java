/*
 * Binds the profile relation layout: a ConstraintLayout root holding one main avatar view, a
 * center spacer and four numbered groups, each of an add image, a friend avatar, a pendent image,
 * a spacer and a name text. Both inflate overloads end in bind, and callers may also pass an
 * already inflated root straight to bind. bind looks up each child by id in a fixed order and
 * either hands all twenty-two to the private constructor or throws naming the first id it could
 * not find. The resulting object holds only final references, captured once at bind time.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class LayoutProfileUserRelationBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; bind casts the given view to
   * ConstraintLayout, so a root of another type fails with ClassCastException before this is ever
   * set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space centerSpace;

  /**
   * The numbered groups ivAdd, ivFriendAvatar, ivPendent, space and tvFriendName are each found by
   * their own id in bind; nothing in this class ties a number in one group to the same number in
   * another.
   */
  @NonNull
  public final AppCompatImageView ivAdd1;

  @NonNull
  public final AppCompatImageView ivAdd2;

  @NonNull
  public final AppCompatImageView ivAdd3;

  @NonNull
  public final AppCompatImageView ivAdd4;

  @NonNull
  public final CircleWebImageProxyView ivFriendAvatar1;

  @NonNull
  public final CircleWebImageProxyView ivFriendAvatar2;

  @NonNull
  public final CircleWebImageProxyView ivFriendAvatar3;

  @NonNull
  public final CircleWebImageProxyView ivFriendAvatar4;

  @NonNull
  public final OrnamentAvatarView ivMainAvatar;

  @NonNull
  public final WebImageProxyView ivPendent1;

  @NonNull
  public final WebImageProxyView ivPendent2;

  @NonNull
  public final WebImageProxyView ivPendent3;

  @NonNull
  public final WebImageProxyView ivPendent4;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final AppCompatTextView tvFriendName1;

  @NonNull
  public final AppCompatTextView tvFriendName2;

  @NonNull
  public final AppCompatTextView tvFriendName3;

  @NonNull
  public final AppCompatTextView tvFriendName4;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null; it just stores the references.
   */
  private LayoutProfileUserRelationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space centerSpace, @NonNull AppCompatImageView ivAdd1,
      @NonNull AppCompatImageView ivAdd2, @NonNull AppCompatImageView ivAdd3,
      @NonNull AppCompatImageView ivAdd4, @NonNull CircleWebImageProxyView ivFriendAvatar1,
      @NonNull CircleWebImageProxyView ivFriendAvatar2,
      @NonNull CircleWebImageProxyView ivFriendAvatar3,
      @NonNull CircleWebImageProxyView ivFriendAvatar4, @NonNull OrnamentAvatarView ivMainAvatar,
      @NonNull WebImageProxyView ivPendent1, @NonNull WebImageProxyView ivPendent2,
      @NonNull WebImageProxyView ivPendent3, @NonNull WebImageProxyView ivPendent4,
      @NonNull Space space1, @NonNull Space space2, @NonNull Space space3, @NonNull Space space4,
      @NonNull AppCompatTextView tvFriendName1, @NonNull AppCompatTextView tvFriendName2,
      @NonNull AppCompatTextView tvFriendName3, @NonNull AppCompatTextView tvFriendName4) {
    this.rootView = rootView;
    this.centerSpace = centerSpace;
    this.ivAdd1 = ivAdd1;
    this.ivAdd2 = ivAdd2;
    this.ivAdd3 = ivAdd3;
    this.ivAdd4 = ivAdd4;
    this.ivFriendAvatar1 = ivFriendAvatar1;
    this.ivFriendAvatar2 = ivFriendAvatar2;
    this.ivFriendAvatar3 = ivFriendAvatar3;
    this.ivFriendAvatar4 = ivFriendAvatar4;
    this.ivMainAvatar = ivMainAvatar;
    this.ivPendent1 = ivPendent1;
    this.ivPendent2 = ivPendent2;
    this.ivPendent3 = ivPendent3;
    this.ivPendent4 = ivPendent4;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.tvFriendName1 = tvFriendName1;
    this.tvFriendName2 = tvFriendName2;
    this.tvFriendName3 = tvFriendName3;
    this.tvFriendName4 = tvFriendName4;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, typed narrower than the View the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileUserRelationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root from a container, so
    // the caller must add getRoot() to a view tree and size it there.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileUserRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the returned view is the layout root itself rather than
    // parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_profile_user_relation, parent, false);
    // Attaching is done by hand after inflating; passing true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child id throws here even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutProfileUserRelationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds exactly the id that came
      // back null; if ivAdd3 is absent, for example, id equals R.id.ivAdd3 when control reaches
      // the throw.
      id = R.id.centerSpace;
      Space centerSpace = rootView.findViewById(id);
      if (centerSpace == null) {
        break missingId;
      }

      id = R.id.ivAdd1;
      AppCompatImageView ivAdd1 = rootView.findViewById(id);
      if (ivAdd1 == null) {
        break missingId;
      }

      id = R.id.ivAdd2;
      AppCompatImageView ivAdd2 = rootView.findViewById(id);
      if (ivAdd2 == null) {
        break missingId;
      }

      id = R.id.ivAdd3;
      AppCompatImageView ivAdd3 = rootView.findViewById(id);
      if (ivAdd3 == null) {
        break missingId;
      }

      id = R.id.ivAdd4;
      AppCompatImageView ivAdd4 = rootView.findViewById(id);
      if (ivAdd4 == null) {
        break missingId;
      }

      id = R.id.ivFriendAvatar1;
      CircleWebImageProxyView ivFriendAvatar1 = rootView.findViewById(id);
      if (ivFriendAvatar1 == null) {
        break missingId;
      }

      id = R.id.ivFriendAvatar2;
      CircleWebImageProxyView ivFriendAvatar2 = rootView.findViewById(id);
      if (ivFriendAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivFriendAvatar3;
      CircleWebImageProxyView ivFriendAvatar3 = rootView.findViewById(id);
      if (ivFriendAvatar3 == null) {
        break missingId;
      }

      id = R.id.ivFriendAvatar4;
      CircleWebImageProxyView ivFriendAvatar4 = rootView.findViewById(id);
      if (ivFriendAvatar4 == null) {
        break missingId;
      }

      // The lookup order only decides which id is reported when several are missing: with both
      // ivMainAvatar and space2 absent, the message names ivMainAvatar because it is tried first.
      id = R.id.ivMainAvatar;
      OrnamentAvatarView ivMainAvatar = rootView.findViewById(id);
      if (ivMainAvatar == null) {
        break missingId;
      }

      id = R.id.ivPendent1;
      WebImageProxyView ivPendent1 = rootView.findViewById(id);
      if (ivPendent1 == null) {
        break missingId;
      }

      id = R.id.ivPendent2;
      WebImageProxyView ivPendent2 = rootView.findViewById(id);
      if (ivPendent2 == null) {
        break missingId;
      }

      id = R.id.ivPendent3;
      WebImageProxyView ivPendent3 = rootView.findViewById(id);
      if (ivPendent3 == null) {
        break missingId;
      }

      id = R.id.ivPendent4;
      WebImageProxyView ivPendent4 = rootView.findViewById(id);
      if (ivPendent4 == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = rootView.findViewById(id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = rootView.findViewById(id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = rootView.findViewById(id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space4;
      Space space4 = rootView.findViewById(id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.tvFriendName1;
      AppCompatTextView tvFriendName1 = rootView.findViewById(id);
      if (tvFriendName1 == null) {
        break missingId;
      }

      id = R.id.tvFriendName2;
      AppCompatTextView tvFriendName2 = rootView.findViewById(id);
      if (tvFriendName2 == null) {
        break missingId;
      }

      id = R.id.tvFriendName3;
      AppCompatTextView tvFriendName3 = rootView.findViewById(id);
      if (tvFriendName3 == null) {
        break missingId;
      }

      id = R.id.tvFriendName4;
      AppCompatTextView tvFriendName4 = rootView.findViewById(id);
      if (tvFriendName4 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the ConstraintLayout cast is not checked
      // earlier, so a root of another type throws ClassCastException here instead of the
      // missing-view error.
      return new LayoutProfileUserRelationBinding((ConstraintLayout) rootView, centerSpace, ivAdd1,
          ivAdd2, ivAdd3, ivAdd4, ivFriendAvatar1, ivFriendAvatar2, ivFriendAvatar3,
          ivFriendAvatar4, ivMainAvatar, ivPendent1, ivPendent2, ivPendent3, ivPendent4, space1,
          space2, space3, space4, tvFriendName1, tvFriendName2, tvFriendName3, tvFriendName4);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no throws clause and see it like any
    // other null failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
