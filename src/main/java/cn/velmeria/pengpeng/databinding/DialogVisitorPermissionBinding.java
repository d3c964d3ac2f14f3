/*
 * Wraps the dialog_visitor_permission layout. Both inflate overloads build the view tree and pass
 * its root to bind, which looks up the Button bt and the LinearLayout container by ID and keeps
 * them, with the root, in final fields. If a lookup returns null, bind throws a
 * NullPointerException that names the missing resource, so a caller gets either every view or no
 * binding at all.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogVisitorPermissionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button bt;

  public final LinearLayout container;

  private DialogVisitorPermissionBinding(LinearLayout rootView, Button bt,
      LinearLayout container) {
    this.rootView = rootView;
    this.bt = bt;
    this.container = container;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogVisitorPermissionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogVisitorPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the addView call below is the only place the root joins
    // parent; the inflater still uses a non-null parent to build layout parameters.
    View root = inflater.inflate(R.layout.dialog_visitor_permission, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogVisitorPermissionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bt;
      Button bt = rootView.findViewById(id);
      if (bt == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      return new DialogVisitorPermissionBinding((LinearLayout) rootView, bt, container);
    }
    // Reached only through a break, with id still holding the ID whose lookup failed;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
