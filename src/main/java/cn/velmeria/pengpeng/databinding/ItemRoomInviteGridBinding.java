/*
 * Holds typed references to the four views of the item_room_invite_grid layout: a Space, an
 * AppCompatImageView, an ImageView and a TextView under a ConstraintLayout root. inflate creates
 * the tree and passes it to bind. bind looks up each ID in a fixed order and either builds the
 * binding with all four views or throws naming the first absent ID. The fields are final, so a
 * binding keeps pointing at the views it was bound with.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemRoomInviteGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space anchorView;

  @NonNull
  public final AppCompatImageView ivNewIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareName;

  private ItemRoomInviteGridBinding(@NonNull ConstraintLayout rootView, @NonNull Space anchorView,
      @NonNull AppCompatImageView ivNewIcon, @NonNull ImageView shareIcon,
      @NonNull TextView shareName) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.ivNewIcon = ivNewIcon;
    this.shareIcon = shareIcon;
    this.shareName = shareName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomInviteGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomInviteGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attaching happens only through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_room_invite_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomInviteGridBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The lookup order is anchorView, ivNewIcon, share_icon, share_name. For example, if
    // anchorView and share_name are both missing, only anchorView is reported, and fixing it then
    // surfaces share_name on the next run.
    missingId: {
      id = R.id.anchorView;
      Space anchorView = rootView.findViewById(id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.ivNewIcon;
      // findViewById returns whatever type the assignment asks for, so a view with this ID that is
      // not an AppCompatImageView throws ClassCastException rather than breaking out.
      AppCompatImageView ivNewIcon = rootView.findViewById(id);
      if (ivNewIcon == null) {
        break missingId;
      }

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

      return new ItemRoomInviteGridBinding((ConstraintLayout) rootView, anchorView, ivNewIcon,
          shareIcon, shareName);
    }
    // The readable resource name of the last assigned id goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
