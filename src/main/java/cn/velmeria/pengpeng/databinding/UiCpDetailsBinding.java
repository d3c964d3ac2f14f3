/*
 * Binds the views of the ui_cp_details layout to typed fields so callers can reach them without
 * doing their own lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up seventeen views by id under that root. It throws at the first one it cannot find, and
 * otherwise builds a binding that holds the root plus every view found. Every field is final and
 * set once in the private constructor, so a binding keeps pointing at the views of the tree it was
 * bound to.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import couple.widget.StokeTextView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import pet.widget.PetHouseLayout;

public final class UiCpDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as FrameLayout because bind casts
   * the supplied root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View borderFirst;

  @NonNull
  public final View borderSecond;

  @NonNull
  public final CircleWebImageProxyView headFirst;

  @NonNull
  public final CircleWebImageProxyView headSecond;

  @NonNull
  public final WebImageProxyView ivCpBg;

  @NonNull
  public final ImageView ivDetailsPet;

  @NonNull
  public final ImageView ivPetReceive;

  @NonNull
  public final ImageView ivPunch;

  @NonNull
  public final LinearLayout llAccompany;

  @NonNull
  public final LinearLayout llCpBg;

  @NonNull
  public final PetHouseLayout petLayout;

  @NonNull
  public final RelativeLayout rlDetailsPet;

  @NonNull
  public final TextView tvAccompanyValue;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvNameFirst;

  @NonNull
  public final TextView tvNameSecond;

  @NonNull
  public final StokeTextView tvPraise;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view,
   * which is what lets each field carry NonNull.
   */
  private UiCpDetailsBinding(@NonNull FrameLayout rootView, @NonNull View borderFirst,
      @NonNull View borderSecond, @NonNull CircleWebImageProxyView headFirst,
      @NonNull CircleWebImageProxyView headSecond, @NonNull WebImageProxyView ivCpBg,
      @NonNull ImageView ivDetailsPet, @NonNull ImageView ivPetReceive, @NonNull ImageView ivPunch,
      @NonNull LinearLayout llAccompany, @NonNull LinearLayout llCpBg,
      @NonNull PetHouseLayout petLayout, @NonNull RelativeLayout rlDetailsPet,
      @NonNull TextView tvAccompanyValue, @NonNull TextView tvDays, @NonNull TextView tvNameFirst,
      @NonNull TextView tvNameSecond, @NonNull StokeTextView tvPraise) {
    this.rootView = rootView;
    this.borderFirst = borderFirst;
    this.borderSecond = borderSecond;
    this.headFirst = headFirst;
    this.headSecond = headSecond;
    this.ivCpBg = ivCpBg;
    this.ivDetailsPet = ivDetailsPet;
    this.ivPetReceive = ivPetReceive;
    this.ivPunch = ivPunch;
    this.llAccompany = llAccompany;
    this.llCpBg = llCpBg;
    this.petLayout = petLayout;
    this.rlDetailsPet = rlDetailsPet;
    this.tvAccompanyValue = tvAccompanyValue;
    this.tvDays = tvDays;
    this.tvNameFirst = tvNameFirst;
    this.tvNameSecond = tvNameSecond;
    this.tvPraise = tvPraise;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, so adding it to a hierarchy or setting
   * it as content shows every bound view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent and the
   * caller must place it in a hierarchy itself.
   */
  @NonNull
  public static UiCpDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCpDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build matching layout params for the
    // root. Attachment is left false here and done by hand below, so the inflater returns the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.ui_cp_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned object describes views that are already
    // inside the parent when one was given.
    return bind(root);
  }

  /**
   * Fails with a NullPointerException naming the first absent id, checked in the order below. For
   * example, if iv_punch is absent but every earlier view is found, the lookups stop there and
   * later ids are never checked. rootView must be the layout root itself, since findViewById
   * searches only that view and its descendants.
   */
  @NonNull
  public static UiCpDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return, so the throw below is reached only after a
    // failed lookup, with id still holding the id of that lookup.
    missingId: {
      id = R.id.borderFirst;
      View borderFirst = rootView.findViewById(id);
      if (borderFirst == null) {
        break missingId;
      }

      id = R.id.borderSecond;
      View borderSecond = rootView.findViewById(id);
      if (borderSecond == null) {
        break missingId;
      }

      id = R.id.head_first;
      CircleWebImageProxyView headFirst = rootView.findViewById(id);
      if (headFirst == null) {
        break missingId;
      }

      id = R.id.head_second;
      CircleWebImageProxyView headSecond = rootView.findViewById(id);
      if (headSecond == null) {
        break missingId;
      }

      id = R.id.iv_cp_bg;
      WebImageProxyView ivCpBg = rootView.findViewById(id);
      if (ivCpBg == null) {
        break missingId;
      }

      id = R.id.iv_details_pet;
      ImageView ivDetailsPet = rootView.findViewById(id);
      if (ivDetailsPet == null) {
        break missingId;
      }

      id = R.id.iv_pet_receive;
      ImageView ivPetReceive = rootView.findViewById(id);
      if (ivPetReceive == null) {
        break missingId;
      }

      id = R.id.iv_punch;
      ImageView ivPunch = rootView.findViewById(id);
      if (ivPunch == null) {
        break missingId;
      }

      id = R.id.ll_accompany;
      LinearLayout llAccompany = rootView.findViewById(id);
      if (llAccompany == null) {
        break missingId;
      }

      id = R.id.ll_cp_bg;
      LinearLayout llCpBg = rootView.findViewById(id);
      if (llCpBg == null) {
        break missingId;
      }

      id = R.id.pet_layout;
      PetHouseLayout petLayout = rootView.findViewById(id);
      if (petLayout == null) {
        break missingId;
      }

      id = R.id.rl_details_pet;
      RelativeLayout rlDetailsPet = rootView.findViewById(id);
      if (rlDetailsPet == null) {
        break missingId;
      }

      id = R.id.tv_accompany_value;
      TextView tvAccompanyValue = rootView.findViewById(id);
      if (tvAccompanyValue == null) {
        break missingId;
      }

      id = R.id.tv_days;
      TextView tvDays = rootView.findViewById(id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tv_name_first;
      TextView tvNameFirst = rootView.findViewById(id);
      if (tvNameFirst == null) {
        break missingId;
      }

      id = R.id.tv_name_second;
      TextView tvNameSecond = rootView.findViewById(id);
      if (tvNameSecond == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      StokeTextView tvPraise = rootView.findViewById(id);
      if (tvPraise == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a FrameLayout; any other root type fails here
      // with a ClassCastException even when every child id is found.
      return new UiCpDetailsBinding((FrameLayout) rootView, borderFirst, borderSecond, headFirst,
          headSecond, ivCpBg, ivDetailsPet, ivPetReceive, ivPunch, llAccompany, llCpBg, petLayout,
          rlDetailsPet, tvAccompanyValue, tvDays, tvNameFirst, tvNameSecond, tvPraise);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
