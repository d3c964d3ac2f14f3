/*
 * Gives typed access to the layout_farm_harvest_anim view tree: nine coin ImageViews, nine exp
 * ImageViews, nine star ImageViews, nine numbered Space views, one more Space under land_space,
 * and the ConstraintLayout root. inflate creates the tree and hands the root to bind. bind looks
 * up all 37 children in a fixed order and builds the instance only when every one is found. The
 * numbered views are separate fields, not an array, so code that handles them by number must name
 * each one itself.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutFarmHarvestAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * coin1 to coin9 are nine separate ImageView fields. bind finds them first, in numeric order, so
   * a missing coin ID is reported ahead of any missing exp, land or star ID.
   */
  @NonNull
  public final ImageView coin1;

  @NonNull
  public final ImageView coin2;

  @NonNull
  public final ImageView coin3;

  @NonNull
  public final ImageView coin4;

  @NonNull
  public final ImageView coin5;

  @NonNull
  public final ImageView coin6;

  @NonNull
  public final ImageView coin7;

  @NonNull
  public final ImageView coin8;

  @NonNull
  public final ImageView coin9;

  /**
   * exp1 to exp9 follow the coins both here and in bind's lookup order. Like the coins they are
   * typed ImageView, so each ID must sit on an ImageView or a subclass.
   */
  @NonNull
  public final ImageView exp1;

  @NonNull
  public final ImageView exp2;

  @NonNull
  public final ImageView exp3;

  @NonNull
  public final ImageView exp4;

  @NonNull
  public final ImageView exp5;

  @NonNull
  public final ImageView exp6;

  @NonNull
  public final ImageView exp7;

  @NonNull
  public final ImageView exp8;

  @NonNull
  public final ImageView exp9;

  /**
   * land1 to land9 are Space views; Space draws nothing, so what these fields offer is their
   * position and size from the layout.
   */
  @NonNull
  public final Space land1;

  @NonNull
  public final Space land2;

  @NonNull
  public final Space land3;

  @NonNull
  public final Space land4;

  @NonNull
  public final Space land5;

  @NonNull
  public final Space land6;

  @NonNull
  public final Space land7;

  @NonNull
  public final Space land8;

  @NonNull
  public final Space land9;

  /**
   * Mapped from the land_space ID, which is looked up after land9 and before star1.
   * LayoutFarmGameItemAnimBinding binds the same ID name, each within its own root.
   */
  @NonNull
  public final Space landSpace;

  /**
   * star1 to star9 are looked up last, so a star ID is reported only when all coin, exp and land
   * views exist.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final ImageView star6;

  @NonNull
  public final ImageView star7;

  @NonNull
  public final ImageView star8;

  @NonNull
  public final ImageView star9;

  /**
   * Takes the root plus 37 children, in the same order bind finds them; the constructor is
   * private, so bind is the only way an instance is built.
   */
  private LayoutFarmHarvestAnimBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coin1,
      @NonNull ImageView coin2, @NonNull ImageView coin3, @NonNull ImageView coin4,
      @NonNull ImageView coin5, @NonNull ImageView coin6, @NonNull ImageView coin7,
      @NonNull ImageView coin8, @NonNull ImageView coin9, @NonNull ImageView exp1,
      @NonNull ImageView exp2, @NonNull ImageView exp3, @NonNull ImageView exp4,
      @NonNull ImageView exp5, @NonNull ImageView exp6, @NonNull ImageView exp7,
      @NonNull ImageView exp8, @NonNull ImageView exp9, @NonNull Space land1, @NonNull Space land2,
      @NonNull Space land3, @NonNull Space land4, @NonNull Space land5, @NonNull Space land6,
      @NonNull Space land7, @NonNull Space land8, @NonNull Space land9, @NonNull Space landSpace,
      @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3,
      @NonNull ImageView star4, @NonNull ImageView star5, @NonNull ImageView star6,
      @NonNull ImageView star7, @NonNull ImageView star8, @NonNull ImageView star9) {
    // Each parameter is stored as given, with no further checks, because bind has already rejected
    // any null.
    this.rootView = rootView;
    this.coin1 = coin1;
    this.coin2 = coin2;
    this.coin3 = coin3;
    this.coin4 = coin4;
    this.coin5 = coin5;
    this.coin6 = coin6;
    this.coin7 = coin7;
    this.coin8 = coin8;
    this.coin9 = coin9;
    this.exp1 = exp1;
    this.exp2 = exp2;
    this.exp3 = exp3;
    this.exp4 = exp4;
    this.exp5 = exp5;
    this.exp6 = exp6;
    this.exp7 = exp7;
    this.exp8 = exp8;
    this.exp9 = exp9;
    this.land1 = land1;
    this.land2 = land2;
    this.land3 = land3;
    this.land4 = land4;
    this.land5 = land5;
    this.land6 = land6;
    this.land7 = land7;
    this.land8 = land8;
    this.land9 = land9;
    this.landSpace = landSpace;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.star6 = star6;
    this.star7 = star7;
    this.star8 = star8;
    this.star9 = star9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFarmHarvestAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFarmHarvestAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply; with attachToParent
    // true, the root is then added by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_farm_harvest_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFarmHarvestAnimBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // id is reassigned before every lookup, so when the block is left it still holds the ID that
    // failed. For example, with exp4 and star7 both missing, exp4 is reported because it is
    // searched first.
    missingId: {
      id = R.id.coin1;
      // findViewById searches rootView and its descendants, so a matching ID nested at any depth
      // in the tree is accepted.
      ImageView coin1 = rootView.findViewById(id);
      if (coin1 == null) {
        break missingId;
      }

      id = R.id.coin2;
      ImageView coin2 = rootView.findViewById(id);
      if (coin2 == null) {
        break missingId;
      }

      id = R.id.coin3;
      ImageView coin3 = rootView.findViewById(id);
      if (coin3 == null) {
        break missingId;
      }

      id = R.id.coin4;
      ImageView coin4 = rootView.findViewById(id);
      if (coin4 == null) {
        break missingId;
      }

      id = R.id.coin5;
      ImageView coin5 = rootView.findViewById(id);
      if (coin5 == null) {
        break missingId;
      }

      id = R.id.coin6;
      ImageView coin6 = rootView.findViewById(id);
      if (coin6 == null) {
        break missingId;
      }

      id = R.id.coin7;
      ImageView coin7 = rootView.findViewById(id);
      if (coin7 == null) {
        break missingId;
      }

      id = R.id.coin8;
      ImageView coin8 = rootView.findViewById(id);
      if (coin8 == null) {
        break missingId;
      }

      id = R.id.coin9;
      ImageView coin9 = rootView.findViewById(id);
      if (coin9 == null) {
        break missingId;
      }

      id = R.id.exp1;
      ImageView exp1 = rootView.findViewById(id);
      if (exp1 == null) {
        break missingId;
      }

      id = R.id.exp2;
      ImageView exp2 = rootView.findViewById(id);
      if (exp2 == null) {
        break missingId;
      }

      id = R.id.exp3;
      ImageView exp3 = rootView.findViewById(id);
      if (exp3 == null) {
        break missingId;
      }

      id = R.id.exp4;
      ImageView exp4 = rootView.findViewById(id);
      if (exp4 == null) {
        break missingId;
      }

      id = R.id.exp5;
      ImageView exp5 = rootView.findViewById(id);
      if (exp5 == null) {
        break missingId;
      }

      id = R.id.exp6;
      ImageView exp6 = rootView.findViewById(id);
      if (exp6 == null) {
        break missingId;
      }

      id = R.id.exp7;
      ImageView exp7 = rootView.findViewById(id);
      if (exp7 == null) {
        break missingId;
      }

      id = R.id.exp8;
      ImageView exp8 = rootView.findViewById(id);
      if (exp8 == null) {
        break missingId;
      }

      id = R.id.exp9;
      ImageView exp9 = rootView.findViewById(id);
      if (exp9 == null) {
        break missingId;
      }

      // The land lookups use the IDs land1 to land9 with no underscore, unlike land_space below.
      id = R.id.land1;
      Space land1 = rootView.findViewById(id);
      if (land1 == null) {
        break missingId;
      }

      id = R.id.land2;
      Space land2 = rootView.findViewById(id);
      if (land2 == null) {
        break missingId;
      }

      id = R.id.land3;
      Space land3 = rootView.findViewById(id);
      if (land3 == null) {
        break missingId;
      }

      id = R.id.land4;
      Space land4 = rootView.findViewById(id);
      if (land4 == null) {
        break missingId;
      }

      id = R.id.land5;
      Space land5 = rootView.findViewById(id);
      if (land5 == null) {
        break missingId;
      }

      id = R.id.land6;
      Space land6 = rootView.findViewById(id);
      if (land6 == null) {
        break missingId;
      }

      id = R.id.land7;
      Space land7 = rootView.findViewById(id);
      if (land7 == null) {
        break missingId;
      }

      id = R.id.land8;
      Space land8 = rootView.findViewById(id);
      if (land8 == null) {
        break missingId;
      }

      id = R.id.land9;
      Space land9 = rootView.findViewById(id);
      if (land9 == null) {
        break missingId;
      }

      id = R.id.land_space;
      Space landSpace = rootView.findViewById(id);
      if (landSpace == null) {
        break missingId;
      }

      id = R.id.star1;
      ImageView star1 = rootView.findViewById(id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = rootView.findViewById(id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = rootView.findViewById(id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = rootView.findViewById(id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = rootView.findViewById(id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.star6;
      ImageView star6 = rootView.findViewById(id);
      if (star6 == null) {
        break missingId;
      }

      id = R.id.star7;
      ImageView star7 = rootView.findViewById(id);
      if (star7 == null) {
        break missingId;
      }

      id = R.id.star8;
      ImageView star8 = rootView.findViewById(id);
      if (star8 == null) {
        break missingId;
      }

      id = R.id.star9;
      ImageView star9 = rootView.findViewById(id);
      if (star9 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // even after every child was found.
      return new LayoutFarmHarvestAnimBinding((ConstraintLayout) rootView, coin1, coin2, coin3,
          coin4, coin5, coin6, coin7, coin8, coin9, exp1, exp2, exp3, exp4, exp5, exp6, exp7, exp8,
          exp9, land1, land2, land3, land4, land5, land6, land7, land8, land9, landSpace, star1,
          star2, star3, star4, star5, star6, star7, star8, star9);
    }
    // This line is only reached through a break, so id is always one whose view was missing;
    // getResourceName turns it into the package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
