/*
 * Binds an inflated item_share_recycle layout to a share icon and a share name field. inflate
 * builds the view tree and hands its root to bind. bind resolves share_icon before share_name and
 * throws a NullPointerException naming whichever is missing first.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemShareRecycleBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView shareIcon;

  public final TextView shareName;

  private ItemShareRecycleBinding(RelativeLayout rootView, ImageView shareIcon, TextView shareName) {
    this.rootView = rootView;
    this.shareIcon = shareIcon;
    this.shareName = shareName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The item comes back detached, and its root layout_ attributes are ignored because there is no
   * parent to resolve them.
   */
  public static ItemShareRecycleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemShareRecycleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for LayoutParams. Attaching is done by hand so bind always gets the
    // item root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_share_recycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemShareRecycleBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If share_icon is absent, the break happens while id still equals R.id.share_icon, so
      // share_name is never looked up.
      id = R.id.share_icon;
      ImageView shareIcon = rootView.findViewById(id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_name;
      TextView shareName = rootView.findViewById(id);
      if (shareName == null) {
        break missingId;
      }

      // This cast requires the layout root to be a RelativeLayout.
      return new ItemShareRecycleBinding((RelativeLayout) rootView, shareIcon, shareName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
