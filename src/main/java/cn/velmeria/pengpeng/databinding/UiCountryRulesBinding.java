/*
 * Binds ui_country_rules, a RelativeLayout holding a QuickLocateListView, a TextView and a
 * DragSortListView, handing them out as public final fields. Callers either use inflate, which
 * inflates detached and optionally adds the root to a parent, or call bind on an existing root.
 * bind resolves the three ids in order and throws on the first missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.QuickLocateListView;
import cn.velmeria.pengpeng.R;

import com.mobeta.android.dslv.DragSortListView;

public final class UiCountryRulesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QuickLocateListView fastScroller;

  @NonNull
  public final TextView floatLetter;

  /**
   * R.id.list is also looked up by UiCommonHeaderListBinding with a different view type. Here the
   * lookup assigns it to DragSortListView, so the view under that id in this layout must be one.
   */
  @NonNull
  public final DragSortListView list;

  private UiCountryRulesBinding(@NonNull RelativeLayout rootView,
      @NonNull QuickLocateListView fastScroller, @NonNull TextView floatLetter,
      @NonNull DragSortListView list) {
    this.rootView = rootView;
    this.fastScroller = fastScroller;
    this.floatLetter = floatLetter;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiCountryRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiCountryRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_country_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiCountryRulesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.fast_scroller;
      QuickLocateListView fastScroller = rootView.findViewById(id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.float_letter;
      TextView floatLetter = rootView.findViewById(id);
      if (floatLetter == null) {
        break missingId;
      }

      // Last lookup: when it alone fails, id already holds R.id.list, so the message names list
      // and the two views already found are discarded.
      id = R.id.list;
      DragSortListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      return new UiCountryRulesBinding((RelativeLayout) rootView, fastScroller, floatLetter, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
