/*
 * Binds the ui_my_label layout, a RelativeLayout root, to its label views. These are two
 * RelativeLayout bottom sections, a count TextView, a WrapHeightGridView, a LinearLayout container
 * and an included header wrapped in a CommonHeaderBinding. Callers go through inflate or bind.
 * bind performs every lookup before constructing, so a binding exists only if all six children are
 * found. A missing child instead ends in a NullPointerException that names its resource entry.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class UiMyLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The Bootom spelling matches the label_edit_label_bootom_* IDs used in bind, so a search for
   * "bottom" will not find these fields.
   */
  @NonNull
  public final RelativeLayout labelEditLabelBootomChoose;

  @NonNull
  public final RelativeLayout labelEditLabelBootomLayout;

  @NonNull
  public final TextView labelEditLabelCount;

  @NonNull
  public final WrapHeightGridView myChooseLabelGridview;

  @NonNull
  public final LinearLayout myLabelContainer;

  /**
   * Holds the header's own binding rather than the raw header view.
   */
  @NonNull
  public final CommonHeaderBinding v5CommonHeader;

  private UiMyLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout labelEditLabelBootomChoose,
      @NonNull RelativeLayout labelEditLabelBootomLayout, @NonNull TextView labelEditLabelCount,
      @NonNull WrapHeightGridView myChooseLabelGridview, @NonNull LinearLayout myLabelContainer,
      @NonNull CommonHeaderBinding v5CommonHeader) {
    this.rootView = rootView;
    this.labelEditLabelBootomChoose = labelEditLabelBootomChoose;
    this.labelEditLabelBootomLayout = labelEditLabelBootomLayout;
    this.labelEditLabelCount = labelEditLabelCount;
    this.myChooseLabelGridview = myChooseLabelGridview;
    this.myLabelContainer = myLabelContainer;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMyLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMyLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. addView then attaches
    // the root if asked, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.ui_my_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMyLabelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first null: bootom_choose, bootom_layout, count,
    // gridview, container, header.
    missingId: {
      RelativeLayout labelEditLabelBootomChoose = rootView.findViewById(R.id.label_edit_label_bootom_choose);
      if (labelEditLabelBootomChoose == null) {
        id = R.id.label_edit_label_bootom_choose;
        break missingId;
      }
      RelativeLayout labelEditLabelBootomLayout = rootView.findViewById(R.id.label_edit_label_bootom_layout);
      if (labelEditLabelBootomLayout == null) {
        id = R.id.label_edit_label_bootom_layout;
        break missingId;
      }
      TextView labelEditLabelCount = rootView.findViewById(R.id.label_edit_label_count);
      if (labelEditLabelCount == null) {
        id = R.id.label_edit_label_count;
        break missingId;
      }
      WrapHeightGridView myChooseLabelGridview = rootView.findViewById(R.id.my_choose_label_gridview);
      if (myChooseLabelGridview == null) {
        id = R.id.my_choose_label_gridview;
        break missingId;
      }
      LinearLayout myLabelContainer = rootView.findViewById(R.id.my_label_container);
      if (myLabelContainer == null) {
        id = R.id.my_label_container;
        break missingId;
      }
      View v5CommonHeader = rootView.findViewById(R.id.v5_common_header);
      if (v5CommonHeader == null) {
        id = R.id.v5_common_header;
        break missingId;
      }
      // The header is bound last, after its own lookup, so CommonHeaderBinding.bind runs only once
      // every sibling view is known to exist.
      CommonHeaderBinding binding_v5CommonHeader = CommonHeaderBinding.bind(v5CommonHeader);

      return new UiMyLabelBinding((RelativeLayout) rootView, labelEditLabelBootomChoose,
          labelEditLabelBootomLayout, labelEditLabelCount, myChooseLabelGridview,
          myLabelContainer, binding_v5CommonHeader);
    }
    // The numeric ID is resolved to a readable package:type/entry name, for example one ending in
    // id/my_label_container, so the exception points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
