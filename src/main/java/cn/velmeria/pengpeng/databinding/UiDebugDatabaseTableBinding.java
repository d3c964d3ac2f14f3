/*
 * Inflates the ui_debug_database_table layout and binds its single ListView, db_tables_listview,
 * under a LinearLayout root; bind throws a NullPointerException naming that id when it is absent,
 * so dbTablesListview is never null in a returned binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiDebugDatabaseTableBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ListView dbTablesListview;

  private UiDebugDatabaseTableBinding(LinearLayout rootView,
      ListView dbTablesListview) {
    this.rootView = rootView;
    this.dbTablesListview = dbTablesListview;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static UiDebugDatabaseTableBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiDebugDatabaseTableBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the root itself; attaching is done by hand, and parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.ui_debug_database_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiDebugDatabaseTableBinding bind(View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.db_tables_listview;
      ListView dbTablesListview = rootView.findViewById(id);
      if (dbTablesListview == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new UiDebugDatabaseTableBinding((LinearLayout) rootView, dbTablesListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
