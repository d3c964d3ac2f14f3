/*
 * Binds a layout that is inflated straight into a caller-supplied parent and exposes an avatar
 * container and two text views from it. inflate attaches the layout's children to the parent and
 * then binds the parent itself, so getRoot returns that parent. bind builds the binding only when
 * all three children are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class LayoutVisitorNoPowerBinding implements ViewBinding {
  private final View rootView;

  public final LinearLayout avatarContainer;

  public final TextView tips0;

  public final TextView tips1;

  private LayoutVisitorNoPowerBinding(View rootView,
      LinearLayout avatarContainer, TextView tips0, TextView tips1) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.tips0 = tips0;
    this.tips1 = tips1;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutVisitorNoPowerBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before
    // anything is inflated, since this layout has no root of its own to return.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_visitor_no_power, parent);
    // Binding searches the whole parent, so a view with the same id that was already in the parent
    // can be found ahead of the newly added one.
    return bind(parent);
  }

  public static LayoutVisitorNoPowerBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar_container;
      LinearLayout avatarContainer = rootView.findViewById(id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.tips_0;
      TextView tips0 = rootView.findViewById(id);
      if (tips0 == null) {
        break missingId;
      }

      id = R.id.tips_1;
      TextView tips1 = rootView.findViewById(id);
      if (tips1 == null) {
        break missingId;
      }

      return new LayoutVisitorNoPowerBinding(rootView, avatarContainer, tips0, tips1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
