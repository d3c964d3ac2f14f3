/*
 * Binds a layout whose root is a FrameLayout holding a nested ItemAuditorBinding, a RecyclerView
 * and a divider view. inflate always inflates without attaching, adds the root to the parent only
 * when asked, and then hands that root to bind. bind resolves the three children in order before
 * casting the root, and a missing child stops it with an exception naming its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutWerewolfAuditorListBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ItemAuditorBinding rivAvatar;

  public final RecyclerView rvAuditors;

  public final View vDivider;

  private LayoutWerewolfAuditorListBinding(FrameLayout rootView,
      ItemAuditorBinding rivAvatar, RecyclerView rvAuditors,
      View vDivider) {
    this.rootView = rootView;
    this.rivAvatar = rivAvatar;
    this.rvAuditors = rvAuditors;
    this.vDivider = vDivider;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutWerewolfAuditorListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutWerewolfAuditorListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_werewolf_auditor_list, parent, false);
    // Passing true with a null parent throws at addView; otherwise the parent only supplies layout
    // parameters to the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutWerewolfAuditorListBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.riv_avatar;
      View rivAvatar = rootView.findViewById(id);
      if (rivAvatar == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding, so its children are reached through
      // rivAvatar rather than through fields of this class.
      ItemAuditorBinding binding_rivAvatar = ItemAuditorBinding.bind(rivAvatar);

      id = R.id.rv_auditors;
      RecyclerView rvAuditors = rootView.findViewById(id);
      if (rvAuditors == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a FrameLayout fails
      // with ClassCastException instead of a missing-view message.
      return new LayoutWerewolfAuditorListBinding((FrameLayout) rootView, binding_rivAvatar,
          rvAuditors, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
