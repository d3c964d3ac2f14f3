/*
 * Binds the dialog_room_pet_info layout to typed fields: sixteen child views plus a nested binding
 * for one included section. The inflate overloads inflate the layout and delegate to bind. bind
 * looks each id up in order and aborts at the first missing one with a NullPointerException that
 * names it. Otherwise it constructs the holder, whose getRoot returns the top-level LinearLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class DialogRoomPetInfoBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so binding a tree whose root is another type throws
   * ClassCastException at construction.
   */
  private final LinearLayout rootView;

  public final FrameLayout frameLayoutOwnerAvatar;

  public final LinearLayout llPetName;

  public final CircleWebImageProxyView ownerAvatar;

  public final LinearLayout petActionBtnRoot;

  public final RecyclingImageView petAvatar;

  public final ImageView petBuy;

  public final TextView petGiveLikeCount;

  public final ImageView petHelp;

  public final TextView petHit;

  public final TextView petLeaveWord;

  public final ImageView petLevelIcon;

  public final TextView petName;

  public final TextView petReceiveGiftCount;

  public final TextView petSendGift;

  public final TextView petShowId;

  public final TextView petSignature;

  /**
   * Holds a child binding rather than a view. bind finds the view with id rl_cp_container and
   * passes it to DialogPetCpHeadBinding.bind, so the views inside that section are reached through
   * this field.
   */
  public final DialogPetCpHeadBinding rlCpContainer;

  private DialogRoomPetInfoBinding(LinearLayout rootView,
      FrameLayout frameLayoutOwnerAvatar, LinearLayout llPetName,
      CircleWebImageProxyView ownerAvatar, LinearLayout petActionBtnRoot,
      RecyclingImageView petAvatar, ImageView petBuy,
      TextView petGiveLikeCount, ImageView petHelp, TextView petHit,
      TextView petLeaveWord, ImageView petLevelIcon, TextView petName,
      TextView petReceiveGiftCount, TextView petSendGift,
      TextView petShowId, TextView petSignature,
      DialogPetCpHeadBinding rlCpContainer) {
    this.rootView = rootView;
    this.frameLayoutOwnerAvatar = frameLayoutOwnerAvatar;
    this.llPetName = llPetName;
    this.ownerAvatar = ownerAvatar;
    this.petActionBtnRoot = petActionBtnRoot;
    this.petAvatar = petAvatar;
    this.petBuy = petBuy;
    this.petGiveLikeCount = petGiveLikeCount;
    this.petHelp = petHelp;
    this.petHit = petHit;
    this.petLeaveWord = petLeaveWord;
    this.petLevelIcon = petLevelIcon;
    this.petName = petName;
    this.petReceiveGiftCount = petReceiveGiftCount;
    this.petSendGift = petSendGift;
    this.petShowId = petShowId;
    this.petSignature = petSignature;
    this.rlCpContainer = rlCpContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogRoomPetInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRoomPetInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the new root, not parent, is bound, while a non-null
    // parent still supplies layout params. Setting attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_room_pet_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same missing-id pattern as the other bindings: id is overwritten before each lookup, so a
   * break leaves it naming the view that was not found.
   */
  public static DialogRoomPetInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.frameLayout_owner_avatar;
      FrameLayout frameLayoutOwnerAvatar = rootView.findViewById(id);
      if (frameLayoutOwnerAvatar == null) {
        break missingId;
      }

      id = R.id.ll_pet_name;
      LinearLayout llPetName = rootView.findViewById(id);
      if (llPetName == null) {
        break missingId;
      }

      id = R.id.owner_avatar;
      CircleWebImageProxyView ownerAvatar = rootView.findViewById(id);
      if (ownerAvatar == null) {
        break missingId;
      }

      id = R.id.pet_action_btn_root;
      LinearLayout petActionBtnRoot = rootView.findViewById(id);
      if (petActionBtnRoot == null) {
        break missingId;
      }

      id = R.id.pet_avatar;
      RecyclingImageView petAvatar = rootView.findViewById(id);
      if (petAvatar == null) {
        break missingId;
      }

      id = R.id.pet_buy;
      ImageView petBuy = rootView.findViewById(id);
      if (petBuy == null) {
        break missingId;
      }

      id = R.id.pet_give_like_count;
      TextView petGiveLikeCount = rootView.findViewById(id);
      if (petGiveLikeCount == null) {
        break missingId;
      }

      id = R.id.pet_help;
      ImageView petHelp = rootView.findViewById(id);
      if (petHelp == null) {
        break missingId;
      }

      id = R.id.pet_hit;
      TextView petHit = rootView.findViewById(id);
      if (petHit == null) {
        break missingId;
      }

      id = R.id.pet_leave_word;
      TextView petLeaveWord = rootView.findViewById(id);
      if (petLeaveWord == null) {
        break missingId;
      }

      id = R.id.pet_level_icon;
      ImageView petLevelIcon = rootView.findViewById(id);
      if (petLevelIcon == null) {
        break missingId;
      }

      id = R.id.pet_name;
      TextView petName = rootView.findViewById(id);
      if (petName == null) {
        break missingId;
      }

      id = R.id.pet_receive_gift_count;
      TextView petReceiveGiftCount = rootView.findViewById(id);
      if (petReceiveGiftCount == null) {
        break missingId;
      }

      id = R.id.pet_send_gift;
      TextView petSendGift = rootView.findViewById(id);
      if (petSendGift == null) {
        break missingId;
      }

      id = R.id.pet_show_id;
      TextView petShowId = rootView.findViewById(id);
      if (petShowId == null) {
        break missingId;
      }

      id = R.id.pet_signature;
      TextView petSignature = rootView.findViewById(id);
      if (petSignature == null) {
        break missingId;
      }

      id = R.id.rl_cp_container;
      // Looked up as a plain View because it is handed on whole to the nested binding. A null
      // result takes the missing-id path like the other lookups.
      View rlCpContainer = rootView.findViewById(id);
      if (rlCpContainer == null) {
        break missingId;
      }
      // Runs only once the container is known to be non-null. This call is outside the missing-id
      // handling, so any exception the nested bind throws propagates out of this method unchanged.
      DialogPetCpHeadBinding binding_rlCpContainer = DialogPetCpHeadBinding.bind(rlCpContainer);

      return new DialogRoomPetInfoBinding((LinearLayout) rootView, frameLayoutOwnerAvatar,
          llPetName, ownerAvatar, petActionBtnRoot, petAvatar, petBuy, petGiveLikeCount, petHelp,
          petHit, petLeaveWord, petLevelIcon, petName, petReceiveGiftCount, petSendGift, petShowId,
          petSignature, binding_rlCpContainer);
    }
    // If every view up to pet_level_icon is found but pet_name is absent, id equals R.id.pet_name
    // here and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
