/*
 * Binds the ui_user_receive_medal_dialog layout, a LinearLayout root holding two TextViews and a
 * RecyclingImageView, to public fields. inflate produces the tree and delegates to bind. bind
 * looks up the button, icon and text IDs in that order and either returns an instance with all
 * three or throws, naming the first missing ID.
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

public final class UiUserReceiveMedalDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared and looked up as a TextView, so only TextView methods apply even though its ID calls
   * it a button.
   */
  @NonNull
  public final TextView itemReceiveMedalButton;

  @NonNull
  public final RecyclingImageView itemReceiveMedalIcon;

  @NonNull
  public final TextView itemReceiveMedalText;

  private UiUserReceiveMedalDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemReceiveMedalButton, @NonNull RecyclingImageView itemReceiveMedalIcon,
      @NonNull TextView itemReceiveMedalText) {
    this.rootView = rootView;
    this.itemReceiveMedalButton = itemReceiveMedalButton;
    this.itemReceiveMedalIcon = itemReceiveMedalIcon;
    this.itemReceiveMedalText = itemReceiveMedalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiUserReceiveMedalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes from the XML are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiUserReceiveMedalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_user_receive_medal_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiUserReceiveMedalDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.item_receive_medal_button;
      TextView itemReceiveMedalButton = rootView.findViewById(id);
      if (itemReceiveMedalButton == null) {
        break missingId;
      }

      id = R.id.item_receive_medal_icon;
      // RecyclingImageView comes from the cn.velmeria.lmkit.graphics package. If the XML element
      // is of a different class, this assignment throws ClassCastException instead of taking the
      // missing-ID path.
      RecyclingImageView itemReceiveMedalIcon = rootView.findViewById(id);
      if (itemReceiveMedalIcon == null) {
        break missingId;
      }

      id = R.id.item_receive_medal_text;
      TextView itemReceiveMedalText = rootView.findViewById(id);
      if (itemReceiveMedalText == null) {
        break missingId;
      }

      return new UiUserReceiveMedalDialogBinding((LinearLayout) rootView, itemReceiveMedalButton,
          itemReceiveMedalIcon, itemReceiveMedalText);
    }
    // Reached only through a break, with id holding the lookup that failed; for example, this
    // gives cn.velmeria.pengpeng:id/item_receive_medal_icon when the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
