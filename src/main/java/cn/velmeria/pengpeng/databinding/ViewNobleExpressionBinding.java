/*
 * Binds a layout whose views are inflated straight into a caller's parent, so the binding's root
 * is that parent rather than a view of its own. bind looks up the single WrapHeightGridView and
 * throws NullPointerException with its resource name if it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

public final class ViewNobleExpressionBinding implements ViewBinding {
  private final View rootView;

  public final WrapHeightGridView gvNobleExpression;

  private ViewNobleExpressionBinding(View rootView,
      WrapHeightGridView gvNobleExpression) {
    this.rootView = rootView;
    this.gvNobleExpression = gvNobleExpression;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ViewNobleExpressionBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is required because the layout is attached to it and the parent itself becomes the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_noble_expression, parent);
    // bind searches the whole parent, including any views the parent already held before this
    // inflate.
    return bind(parent);
  }

  public static ViewNobleExpressionBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.gvNobleExpression;
      WrapHeightGridView gvNobleExpression = rootView.findViewById(id);
      if (gvNobleExpression == null) {
        break missingId;
      }

      return new ViewNobleExpressionBinding(rootView, gvNobleExpression);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
