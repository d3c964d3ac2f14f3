/*
 * Binds seven views of the ui_gift_generator layout, under a LinearLayout root, to typed fields: a
 * Button, an image, a GridView, a GiftGeneratorMaterialLayout, two TextViews and an EditText.
 * inflate creates the layout unattached, adds it to parent when attachToParent is true and hands
 * the root to bind; bind can also be called on a view inflated elsewhere. A binding is only made
 * once every view is found, so each field is non-null for its whole life.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import gift.widget.GiftGeneratorMaterialLayout;

public final class UiGiftGeneratorBinding implements ViewBinding {
  /**
   * Private and typed LinearLayout, matching the cast in bind; getRoot exposes it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button giftGenerate;

  @NonNull
  public final RecyclingImageView giftGeneratorGiftIcon;

  @NonNull
  public final GridView giftGeneratorGridView;

  @NonNull
  public final GiftGeneratorMaterialLayout giftGeneratorMaterialContainer;

  @NonNull
  public final TextView giftGeneratorMaterialHave;

  @NonNull
  public final EditText giftGeneratorNum;

  @NonNull
  public final TextView giftGeneratorNumUnit;

  private UiGiftGeneratorBinding(@NonNull LinearLayout rootView, @NonNull Button giftGenerate,
      @NonNull RecyclingImageView giftGeneratorGiftIcon, @NonNull GridView giftGeneratorGridView,
      @NonNull GiftGeneratorMaterialLayout giftGeneratorMaterialContainer,
      @NonNull TextView giftGeneratorMaterialHave, @NonNull EditText giftGeneratorNum,
      @NonNull TextView giftGeneratorNumUnit) {
    this.rootView = rootView;
    this.giftGenerate = giftGenerate;
    this.giftGeneratorGiftIcon = giftGeneratorGiftIcon;
    this.giftGeneratorGridView = giftGeneratorGridView;
    this.giftGeneratorMaterialContainer = giftGeneratorMaterialContainer;
    this.giftGeneratorMaterialHave = giftGeneratorMaterialHave;
    this.giftGeneratorNum = giftGeneratorNum;
    this.giftGeneratorNumUnit = giftGeneratorNumUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGiftGeneratorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the view comes back detached and its root XML
    // layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGiftGeneratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so addView below is the only attach; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ui_gift_generator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGiftGeneratorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Lookups follow field order and stop at the first null. For example, if gift_generate, the
    // icon and the grid resolve but gift_generator_material_container does not, id is left at
    // R.id.gift_generator_material_container and the three later views are skipped.
    missingId: {
      id = R.id.gift_generate;
      Button giftGenerate = rootView.findViewById(id);
      if (giftGenerate == null) {
        break missingId;
      }

      id = R.id.gift_generator_gift_icon;
      RecyclingImageView giftGeneratorGiftIcon = rootView.findViewById(id);
      if (giftGeneratorGiftIcon == null) {
        break missingId;
      }

      id = R.id.gift_generator_grid_view;
      GridView giftGeneratorGridView = rootView.findViewById(id);
      if (giftGeneratorGridView == null) {
        break missingId;
      }

      id = R.id.gift_generator_material_container;
      GiftGeneratorMaterialLayout giftGeneratorMaterialContainer = rootView.findViewById(id);
      if (giftGeneratorMaterialContainer == null) {
        break missingId;
      }

      id = R.id.gift_generator_material_have;
      TextView giftGeneratorMaterialHave = rootView.findViewById(id);
      if (giftGeneratorMaterialHave == null) {
        break missingId;
      }

      id = R.id.gift_generator_num;
      EditText giftGeneratorNum = rootView.findViewById(id);
      if (giftGeneratorNum == null) {
        break missingId;
      }

      id = R.id.gift_generator_num_unit;
      TextView giftGeneratorNumUnit = rootView.findViewById(id);
      if (giftGeneratorNumUnit == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all seven lookups pass, so a different root type
      // throws ClassCastException here.
      return new UiGiftGeneratorBinding((LinearLayout) rootView, giftGenerate, giftGeneratorGiftIcon,
          giftGeneratorGridView, giftGeneratorMaterialContainer, giftGeneratorMaterialHave,
          giftGeneratorNum, giftGeneratorNumUnit);
    }
    // getResourceName maps the int id to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
