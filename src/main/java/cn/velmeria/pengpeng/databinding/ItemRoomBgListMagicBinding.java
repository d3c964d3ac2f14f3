/*
 * Gives typed access to the text view and image view of the item_room_bg_list_magic layout under
 * its RelativeLayout root. Both inflate overloads end in bind. bind resolves each child once and
 * builds the instance, which the private constructor makes the only way to get one. If either ID
 * is absent, bind throws before any binding exists.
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

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemRoomBgListMagicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView magicName;

  @NonNull
  public final RecyclingImageView magicView;

  private ItemRoomBgListMagicBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView magicName, @NonNull RecyclingImageView magicView) {
    this.rootView = rootView;
    this.magicName = magicName;
    this.magicView = magicView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomBgListMagicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomBgListMagicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so a given parent only supplies
    // layout parameters. Attaching is done by hand below, which means a true flag needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.item_room_bg_list_magic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomBgListMagicBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // magic_name is checked before magic_view, so if both are absent the message names magic_name.
    missingId: {
      id = R.id.magic_name;
      TextView magicName = rootView.findViewById(id);
      if (magicName == null) {
        break missingId;
      }

      id = R.id.magic_view;
      RecyclingImageView magicView = rootView.findViewById(id);
      if (magicView == null) {
        break missingId;
      }

      return new ItemRoomBgListMagicBinding((RelativeLayout) rootView, magicName, magicView);
    }
    // getResourceName turns the stored integer into the readable "package:type/entry" form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
