/*
 * Binds the pop_sign_in layout: a LinearLayout root with three TextViews and one
 * RecyclingImageView. Callers either inflate the layout, optionally attaching it to a parent, or
 * pass an existing tree to bind. In both cases bind checks the four IDs in order and throws a
 * NullPointerException carrying the resource name of the first one that is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class PopSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView packetGiftCount;

  @NonNull
  public final RecyclingImageView packetGiftIcon;

  @NonNull
  public final TextView packetGiftName;

  @NonNull
  public final TextView popDescribe;

  private PopSignInBinding(@NonNull LinearLayout rootView, @NonNull TextView packetGiftCount,
      @NonNull RecyclingImageView packetGiftIcon, @NonNull TextView packetGiftName,
      @NonNull TextView popDescribe) {
    this.rootView = rootView;
    this.packetGiftCount = packetGiftCount;
    this.packetGiftIcon = packetGiftIcon;
    this.packetGiftName = packetGiftName;
    this.popDescribe = popDescribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params during inflation, but the attach happens below
    // only when requested, so a null parent works as long as attachToParent is false.
    View root = inflater.inflate(R.layout.pop_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSignInBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run packet_gift_count, packet_gift_icon, packet_gift_name, then pop_describe.
    // The first one that comes back null breaks out with id still set to it.
    missingId: {
      id = R.id.packet_gift_count;
      TextView packetGiftCount = rootView.findViewById(id);
      if (packetGiftCount == null) {
        break missingId;
      }

      id = R.id.packet_gift_icon;
      RecyclingImageView packetGiftIcon = rootView.findViewById(id);
      if (packetGiftIcon == null) {
        break missingId;
      }

      id = R.id.packet_gift_name;
      TextView packetGiftName = rootView.findViewById(id);
      if (packetGiftName == null) {
        break missingId;
      }

      id = R.id.pop_describe;
      TextView popDescribe = rootView.findViewById(id);
      if (popDescribe == null) {
        break missingId;
      }

      return new PopSignInBinding((LinearLayout) rootView, packetGiftCount, packetGiftIcon,
          packetGiftName, popDescribe);
    }
    // Reached only through a break, never after the return inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
