/*
 * Binds the item_room_owner_voice layout: a RelativeLayout root holding a LinearLayout content
 * area, a TextView for the name and an ImageView for play. inflate creates the tree and calls
 * bind. bind looks up the three IDs in order and either builds the binding with all of them or
 * throws a NullPointerException naming the first absent ID. The fields are final, so each binding
 * keeps the views it was built with.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemRoomOwnerVoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemVoiceContent;

  @NonNull
  public final TextView itemVoiceName;

  @NonNull
  public final ImageView itemVoicePlay;

  private ItemRoomOwnerVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemVoiceContent, @NonNull TextView itemVoiceName,
      @NonNull ImageView itemVoicePlay) {
    this.rootView = rootView;
    this.itemVoiceContent = itemVoiceContent;
    this.itemVoiceName = itemVoiceName;
    this.itemVoicePlay = itemVoicePlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomOwnerVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomOwnerVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so the parent only contributes layout parameters.
    // Attaching happens through addView, which fails on a null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_room_owner_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomOwnerVoiceBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The order is item_voice_content, item_voice_name, item_voice_play. If only item_voice_play
    // is missing, two lookups succeed and the third breaks out with id set to that ID.
    missingId: {
      id = R.id.item_voice_content;
      LinearLayout itemVoiceContent = rootView.findViewById(id);
      if (itemVoiceContent == null) {
        break missingId;
      }

      id = R.id.item_voice_name;
      TextView itemVoiceName = rootView.findViewById(id);
      if (itemVoiceName == null) {
        break missingId;
      }

      id = R.id.item_voice_play;
      ImageView itemVoicePlay = rootView.findViewById(id);
      if (itemVoicePlay == null) {
        break missingId;
      }

      // All three children exist at this point, but a root other than a RelativeLayout throws
      // ClassCastException here.
      return new ItemRoomOwnerVoiceBinding((RelativeLayout) rootView, itemVoiceContent,
          itemVoiceName, itemVoicePlay);
    }
    // id still holds the ID that failed, and getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
