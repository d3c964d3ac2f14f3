/*
 * Wraps the pop_level_up layout, rooted in a LinearLayout, with typed fields for its three
 * TextViews and two ImageViews. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to the given parent, and pass the root to bind. bind looks up each child by ID
 * and returns a binding only when all five exist; otherwise it throws a NullPointerException
 * naming the first ID it failed to find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class PopLevelUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popLevelDescribe;

  @NonNull
  public final ImageView popLevelIcon;

  @NonNull
  public final TextView popLevelTitle;

  @NonNull
  public final TextView popLevelValue;

  @NonNull
  public final ImageView popTitleType;

  private PopLevelUpBinding(@NonNull LinearLayout rootView, @NonNull TextView popLevelDescribe,
      @NonNull ImageView popLevelIcon, @NonNull TextView popLevelTitle,
      @NonNull TextView popLevelValue, @NonNull ImageView popTitleType) {
    this.rootView = rootView;
    this.popLevelDescribe = popLevelDescribe;
    this.popLevelIcon = popLevelIcon;
    this.popLevelTitle = popLevelTitle;
    this.popLevelValue = popLevelValue;
    this.popTitleType = popTitleType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLevelUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLevelUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is then called on it; with
    // false, parent is used by the inflater only for the root's layout params.
    View root = inflater.inflate(R.layout.pop_level_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLevelUpBinding bind(@NonNull View rootView) {
    int id;
    // Each check sets id before its lookup, so whichever check breaks leaves id holding the view
    // that was not found. For example, if pop_level_title is absent, the first two checks pass and
    // the message names pop_level_title.
    missingId: {
      id = R.id.pop_level_describe;
      TextView popLevelDescribe = rootView.findViewById(id);
      if (popLevelDescribe == null) {
        break missingId;
      }

      id = R.id.pop_level_icon;
      ImageView popLevelIcon = rootView.findViewById(id);
      if (popLevelIcon == null) {
        break missingId;
      }

      id = R.id.pop_level_title;
      TextView popLevelTitle = rootView.findViewById(id);
      if (popLevelTitle == null) {
        break missingId;
      }

      id = R.id.pop_level_value;
      TextView popLevelValue = rootView.findViewById(id);
      if (popLevelValue == null) {
        break missingId;
      }

      id = R.id.pop_title_type;
      ImageView popTitleType = rootView.findViewById(id);
      if (popTitleType == null) {
        break missingId;
      }

      return new PopLevelUpBinding((LinearLayout) rootView, popLevelDescribe, popLevelIcon,
          popLevelTitle, popLevelValue, popTitleType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
