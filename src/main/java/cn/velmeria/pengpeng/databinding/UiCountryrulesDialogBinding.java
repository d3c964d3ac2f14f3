/*
 * Wraps ui_countryrules_dialog, whose RelativeLayout root holds a WheelVerticalView, a TextView
 * and two LinearLayouts. inflate builds the tree unattached, optionally adds it to a parent, and
 * passes the root to bind. bind looks up the four views in field order through one id variable and
 * constructs the holder only if none is null.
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

import cn.velmeria.lmkit.widget.wheel.WheelVerticalView;
import cn.velmeria.pengpeng.R;

public final class UiCountryrulesDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WheelVerticalView countryrules;

  @NonNull
  public final TextView countryrulesOk;

  /**
   * Required like every other field: a layout without dividing_line fails bind just as a missing
   * wheel would.
   */
  @NonNull
  public final LinearLayout dividingLine;

  @NonNull
  public final LinearLayout layoutCountryrules;

  /**
   * Parameters follow bind's lookup order. There are no checks here, since bind has already
   * rejected nulls.
   */
  private UiCountryrulesDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull WheelVerticalView countryrules, @NonNull TextView countryrulesOk,
      @NonNull LinearLayout dividingLine, @NonNull LinearLayout layoutCountryrules) {
    this.rootView = rootView;
    this.countryrules = countryrules;
    this.countryrulesOk = countryrulesOk;
    this.dividingLine = dividingLine;
    this.layoutCountryrules = layoutCountryrules;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCountryrulesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCountryrulesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout params suited to that parent even though it is not
    // attached. With parent null, the root element's layout attributes are not turned into params.
    View root = inflater.inflate(R.layout.ui_countryrules_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCountryrulesDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.countryrules;
      WheelVerticalView countryrules = rootView.findViewById(id);
      if (countryrules == null) {
        break missingId;
      }

      id = R.id.countryrules_ok;
      TextView countryrulesOk = rootView.findViewById(id);
      if (countryrulesOk == null) {
        break missingId;
      }

      id = R.id.dividing_line;
      LinearLayout dividingLine = rootView.findViewById(id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.layout_countryrules;
      LinearLayout layoutCountryrules = rootView.findViewById(id);
      if (layoutCountryrules == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all four lookups
      // have already succeeded.
      return new UiCountryrulesDialogBinding((RelativeLayout) rootView, countryrules,
          countryrulesOk, dividingLine, layoutCountryrules);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
