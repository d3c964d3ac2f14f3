/*
 * Binds header_hall_of_fame_section, a FrameLayout whose only referenced child is the tvYear text
 * view. bind finds tvYear under the root and, if it is absent, throws NullPointerException naming
 * that id. Both inflate overloads end in bind, so an inflated instance always has a non-null
 * tvYear.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class HeaderHallOfFameSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvYear;

  private HeaderHallOfFameSectionBinding(@NonNull FrameLayout rootView, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderHallOfFameSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderHallOfFameSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so callers who attach must pass a
    // parent.
    View root = inflater.inflate(R.layout.header_hall_of_fame_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderHallOfFameSectionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block has one exit for a missing view; with only one lookup, the error always
    // names tvYear.
    missingId: {
      id = R.id.tvYear;
      TextView tvYear = rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new HeaderHallOfFameSectionBinding((FrameLayout) rootView, tvYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
