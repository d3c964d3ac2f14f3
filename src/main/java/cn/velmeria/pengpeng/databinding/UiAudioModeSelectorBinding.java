/*
 * Binds the LinearLayout of R.layout.ui_audio_mode_selector, giving typed access to five
 * RelativeLayouts, a TextView and a Button. The inflate overloads end in bind, which resolves the
 * seven ids in field order and builds the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiAudioModeSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * layoutCase1 through layoutCase5 are five separate fields, not an array, so code that treats
   * them as a set must name each one.
   */
  @NonNull
  public final RelativeLayout layoutCase1;

  @NonNull
  public final RelativeLayout layoutCase2;

  @NonNull
  public final RelativeLayout layoutCase3;

  @NonNull
  public final RelativeLayout layoutCase4;

  @NonNull
  public final RelativeLayout layoutCase5;

  @NonNull
  public final TextView noCase;

  /**
   * Typed as Button, so the view under restore_default_id must be a Button or subclass; the
   * generic result of findViewById is cast on assignment in bind.
   */
  @NonNull
  public final Button restoreDefaultId;

  private UiAudioModeSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutCase1, @NonNull RelativeLayout layoutCase2,
      @NonNull RelativeLayout layoutCase3, @NonNull RelativeLayout layoutCase4,
      @NonNull RelativeLayout layoutCase5, @NonNull TextView noCase,
      @NonNull Button restoreDefaultId) {
    this.rootView = rootView;
    this.layoutCase1 = layoutCase1;
    this.layoutCase2 = layoutCase2;
    this.layoutCase3 = layoutCase3;
    this.layoutCase4 = layoutCase4;
    this.layoutCase5 = layoutCase5;
    this.noCase = noCase;
    this.restoreDefaultId = restoreDefaultId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiAudioModeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiAudioModeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which bind casts to
    // LinearLayout; the later addView does the attaching.
    View root = inflater.inflate(R.layout.ui_audio_mode_selector, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiAudioModeSelectorBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Worked case: if layout_case3 is absent, the first two lookups pass, id holds
      // R.id.layout_case3 at the break, and the error names that entry.
      id = R.id.layout_case1;
      RelativeLayout layoutCase1 = rootView.findViewById(id);
      if (layoutCase1 == null) {
        break missingId;
      }

      id = R.id.layout_case2;
      RelativeLayout layoutCase2 = rootView.findViewById(id);
      if (layoutCase2 == null) {
        break missingId;
      }

      id = R.id.layout_case3;
      RelativeLayout layoutCase3 = rootView.findViewById(id);
      if (layoutCase3 == null) {
        break missingId;
      }

      id = R.id.layout_case4;
      RelativeLayout layoutCase4 = rootView.findViewById(id);
      if (layoutCase4 == null) {
        break missingId;
      }

      id = R.id.layout_case5;
      RelativeLayout layoutCase5 = rootView.findViewById(id);
      if (layoutCase5 == null) {
        break missingId;
      }

      id = R.id.no_case;
      TextView noCase = rootView.findViewById(id);
      if (noCase == null) {
        break missingId;
      }

      id = R.id.restore_default_id;
      Button restoreDefaultId = rootView.findViewById(id);
      if (restoreDefaultId == null) {
        break missingId;
      }

      // The rootView cast is unchecked, so calling bind on a view that is not a LinearLayout fails
      // here even with all seven children found.
      return new UiAudioModeSelectorBinding((LinearLayout) rootView, layoutCase1, layoutCase2,
          layoutCase3, layoutCase4, layoutCase5, noCase, restoreDefaultId);
    }
    // Resolves the id left by the failing check; on success this line is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
