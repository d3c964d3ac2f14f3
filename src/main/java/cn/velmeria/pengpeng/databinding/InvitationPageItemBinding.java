/*
 * Gives typed access to the invitation_page_item layout: a LinearLayout root with a TextView, a
 * RelativeLayout and two ImageViews beneath it. Both inflate overloads inflate the layout and pass
 * the root to bind. bind finds each child by id and builds the instance, so every field refers to
 * a view under that one root.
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

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class InvitationPageItemBinding implements ViewBinding {
  /**
   * Returned by getRoot() as a LinearLayout. bind's cast means any root passed in must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView invitationListMyListCode;

  @NonNull
  public final RelativeLayout invitationPageItemBottom;

  @NonNull
  public final ImageView invitationPageItemImg;

  @NonNull
  public final ImageView invitationPageItemQr;

  private InvitationPageItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView invitationListMyListCode,
      @NonNull RelativeLayout invitationPageItemBottom, @NonNull ImageView invitationPageItemImg,
      @NonNull ImageView invitationPageItemQr) {
    this.rootView = rootView;
    this.invitationListMyListCode = invitationListMyListCode;
    this.invitationPageItemBottom = invitationPageItemBottom;
    this.invitationPageItemImg = invitationPageItemImg;
    this.invitationPageItemQr = invitationPageItemQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitationPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitationPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means bind sees the layout's own root.
    // Passing parent still lets it build layout parameters for that root. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.invitation_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitationPageItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labelled block turns any failed lookup into a single exit path. Returning from inside it
    // skips the throw below.
    missingId: {
      // This id is named invitation_list_my_list_code but is looked up in this layout, so it must
      // exist here for bind to succeed.
      id = R.id.invitation_list_my_list_code;
      TextView invitationListMyListCode = rootView.findViewById(id);
      if (invitationListMyListCode == null) {
        break missingId;
      }

      id = R.id.invitation_page_item_bottom;
      RelativeLayout invitationPageItemBottom = rootView.findViewById(id);
      if (invitationPageItemBottom == null) {
        break missingId;
      }

      id = R.id.invitation_page_item_img;
      ImageView invitationPageItemImg = rootView.findViewById(id);
      if (invitationPageItemImg == null) {
        break missingId;
      }

      id = R.id.invitation_page_item_qr;
      ImageView invitationPageItemQr = rootView.findViewById(id);
      if (invitationPageItemQr == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views. The root cast still throws
      // ClassCastException if the root is not a LinearLayout.
      return new InvitationPageItemBinding((LinearLayout) rootView, invitationListMyListCode,
          invitationPageItemBottom, invitationPageItemImg, invitationPageItemQr);
    }
    // id names the first view, in the order invitation_list_my_list_code,
    // invitation_page_item_bottom, invitation_page_item_img, invitation_page_item_qr, that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
