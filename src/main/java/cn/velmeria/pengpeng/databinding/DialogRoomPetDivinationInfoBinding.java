/*
 * Binds the views of the dialog_room_pet_divination_info layout to typed fields so callers can
 * reach them without repeated lookups. Callers get an instance from one of the inflate overloads,
 * which inflate the layout and pass the result to bind, or they call bind directly on a tree
 * already inflated from that layout. bind looks up eleven child views by id in a fixed order and
 * stops at the first one that is absent, reporting its resource name in a NullPointerException.
 * Otherwise it builds the immutable holder, whose getRoot returns the top-level FrameLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class DialogRoomPetDivinationInfoBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it is given to FrameLayout, so a root of any
   * other type throws ClassCastException, but only after every child lookup has succeeded.
   */
  private final FrameLayout rootView;

  public final Button buttonDialogPetDivinationDivine;

  public final FrameLayout frameLayoutDialogPetDivinationAvatar;

  public final CircleWebImageProxyView imageViewDialogPetDivinationAvatar;

  public final ImageView imageViewDialogPetDivinationClose;

  public final LinearLayout linearLayoutDialogPetDivinationCompatibility;

  public final LinearLayout linearLayoutDialogPetDivinationContent;

  public final LinearLayout linearLayoutDialogPetDivinationMatchPerson;

  public final TextView textViewDialogPetDivinationCompatibility;

  public final TextView textViewDialogPetDivinationGender;

  public final TextView textViewDialogPetDivinationName;

  public final TextView textViewDialogPetDivinationTitle;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned non-null,
   * so each public field of an instance refers to a view found in the bound tree.
   */
  private DialogRoomPetDivinationInfoBinding(FrameLayout rootView,
      Button buttonDialogPetDivinationDivine,
      FrameLayout frameLayoutDialogPetDivinationAvatar,
      CircleWebImageProxyView imageViewDialogPetDivinationAvatar,
      ImageView imageViewDialogPetDivinationClose,
      LinearLayout linearLayoutDialogPetDivinationCompatibility,
      LinearLayout linearLayoutDialogPetDivinationContent,
      LinearLayout linearLayoutDialogPetDivinationMatchPerson,
      TextView textViewDialogPetDivinationCompatibility,
      TextView textViewDialogPetDivinationGender,
      TextView textViewDialogPetDivinationName,
      TextView textViewDialogPetDivinationTitle) {
    this.rootView = rootView;
    this.buttonDialogPetDivinationDivine = buttonDialogPetDivinationDivine;
    this.frameLayoutDialogPetDivinationAvatar = frameLayoutDialogPetDivinationAvatar;
    this.imageViewDialogPetDivinationAvatar = imageViewDialogPetDivinationAvatar;
    this.imageViewDialogPetDivinationClose = imageViewDialogPetDivinationClose;
    this.linearLayoutDialogPetDivinationCompatibility = linearLayoutDialogPetDivinationCompatibility;
    this.linearLayoutDialogPetDivinationContent = linearLayoutDialogPetDivinationContent;
    this.linearLayoutDialogPetDivinationMatchPerson = linearLayoutDialogPetDivinationMatchPerson;
    this.textViewDialogPetDivinationCompatibility = textViewDialogPetDivinationCompatibility;
    this.textViewDialogPetDivinationGender = textViewDialogPetDivinationGender;
    this.textViewDialogPetDivinationName = textViewDialogPetDivinationName;
    this.textViewDialogPetDivinationTitle = textViewDialogPetDivinationTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is returned
   * detached for the caller to place.
   */
  public static DialogRoomPetDivinationInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRoomPetDivinationInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. With a non-null parent the
    // inflater still builds layout params suited to that parent, and the inflated root, not
    // parent, is what reaches bind. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_room_pet_divination_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block lets each failed lookup jump straight to the error path below, with id still
   * holding the id that was missing. Reaching the return inside the block means every lookup
   * succeeded.
   */
  public static DialogRoomPetDivinationInfoBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one in this
      // sequence is reported.
      id = R.id.button_dialog_pet_divination_divine;
      Button buttonDialogPetDivinationDivine = rootView.findViewById(id);
      if (buttonDialogPetDivinationDivine == null) {
        break missingId;
      }

      id = R.id.frameLayout_dialog_pet_divination_avatar;
      FrameLayout frameLayoutDialogPetDivinationAvatar = rootView.findViewById(id);
      if (frameLayoutDialogPetDivinationAvatar == null) {
        break missingId;
      }

      id = R.id.imageView_dialog_pet_divination_avatar;
      CircleWebImageProxyView imageViewDialogPetDivinationAvatar = rootView.findViewById(id);
      if (imageViewDialogPetDivinationAvatar == null) {
        break missingId;
      }

      id = R.id.imageView_dialog_pet_divination_close;
      ImageView imageViewDialogPetDivinationClose = rootView.findViewById(id);
      if (imageViewDialogPetDivinationClose == null) {
        break missingId;
      }

      id = R.id.linearLayout_dialog_pet_divination_compatibility;
      LinearLayout linearLayoutDialogPetDivinationCompatibility = rootView.findViewById(id);
      if (linearLayoutDialogPetDivinationCompatibility == null) {
        break missingId;
      }

      id = R.id.linearLayout_dialog_pet_divination_content;
      LinearLayout linearLayoutDialogPetDivinationContent = rootView.findViewById(id);
      if (linearLayoutDialogPetDivinationContent == null) {
        break missingId;
      }

      id = R.id.linearLayout_dialog_pet_divination_match_person;
      LinearLayout linearLayoutDialogPetDivinationMatchPerson = rootView.findViewById(id);
      if (linearLayoutDialogPetDivinationMatchPerson == null) {
        break missingId;
      }

      id = R.id.textView_dialog_pet_divination_compatibility;
      TextView textViewDialogPetDivinationCompatibility = rootView.findViewById(id);
      if (textViewDialogPetDivinationCompatibility == null) {
        break missingId;
      }

      id = R.id.textView_dialog_pet_divination_gender;
      TextView textViewDialogPetDivinationGender = rootView.findViewById(id);
      if (textViewDialogPetDivinationGender == null) {
        break missingId;
      }

      id = R.id.textView_dialog_pet_divination_name;
      TextView textViewDialogPetDivinationName = rootView.findViewById(id);
      if (textViewDialogPetDivinationName == null) {
        break missingId;
      }

      id = R.id.textView_dialog_pet_divination_title;
      TextView textViewDialogPetDivinationTitle = rootView.findViewById(id);
      if (textViewDialogPetDivinationTitle == null) {
        break missingId;
      }

      return new DialogRoomPetDivinationInfoBinding((FrameLayout) rootView,
          buttonDialogPetDivinationDivine, frameLayoutDialogPetDivinationAvatar,
          imageViewDialogPetDivinationAvatar, imageViewDialogPetDivinationClose,
          linearLayoutDialogPetDivinationCompatibility, linearLayoutDialogPetDivinationContent,
          linearLayoutDialogPetDivinationMatchPerson, textViewDialogPetDivinationCompatibility,
          textViewDialogPetDivinationGender, textViewDialogPetDivinationName,
          textViewDialogPetDivinationTitle);
    }
    // Turns the numeric id into its resource name for the message. For example, if the button is
    // found but the avatar FrameLayout is not, id still equals
    // R.id.frameLayout_dialog_pet_divination_avatar, and the exception text ends with that entry
    // in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
