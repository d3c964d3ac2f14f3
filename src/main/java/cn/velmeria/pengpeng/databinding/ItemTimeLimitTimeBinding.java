/*
 * Binds the item_time_limit_time layout, a LinearLayout root carrying a single TextView with ID
 * text, so code can set that text without looking it up. inflate always delegates to bind, which
 * throws when the text view is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTimeLimitTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private ItemTimeLimitTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeLimitTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeLimitTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens afterwards through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_time_limit_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeLimitTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required view, text is the only ID this method can ever report as missing.
      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Casting requires the given root to be a LinearLayout, or a ClassCastException is thrown.
      return new ItemTimeLimitTimeBinding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
