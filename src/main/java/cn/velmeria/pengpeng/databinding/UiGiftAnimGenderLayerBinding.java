/*
 * Binds the views of the ui_gift_anim_gender_layer layout to typed fields, using the parent
 * ViewGroup itself as the root. inflate adds the layout's views under parent and then passes
 * parent to bind. bind looks up all eight views by id and builds the binding only if every one is
 * found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import java.util.Objects;

public final class UiGiftAnimGenderLayerBinding implements ViewBinding {
  /**
   * Every public view field is non-null because bind constructs the binding only after each lookup
   * has returned a view.
   */
  @NonNull
  public final RelativeLayout giftBg;

  @NonNull
  public final RelativeLayout giftBoxBg;

  @NonNull
  public final RecyclingImageView giftName;

  @NonNull
  public final CircleWebImageProxyView giftReceiveReceiveIcon;

  @NonNull
  public final TextView giftReceiveReceiveName;

  @NonNull
  public final TextView giftSendCharm;

  @NonNull
  public final CircleWebImageProxyView giftSendSendIcon;

  @NonNull
  public final TextView giftSendSendName;

  private UiGiftAnimGenderLayerBinding(@NonNull View rootView, @NonNull RelativeLayout giftBg,
      @NonNull RelativeLayout giftBoxBg, @NonNull RecyclingImageView giftName,
      @NonNull CircleWebImageProxyView giftReceiveReceiveIcon,
      @NonNull TextView giftReceiveReceiveName, @NonNull TextView giftSendCharm,
      @NonNull CircleWebImageProxyView giftSendSendIcon, @NonNull TextView giftSendSendName) {
    this.rootView = rootView;
    this.giftBg = giftBg;
    this.giftBoxBg = giftBoxBg;
    this.giftName = giftName;
    this.giftReceiveReceiveIcon = giftReceiveReceiveIcon;
    this.giftReceiveReceiveName = giftReceiveReceiveName;
    this.giftSendCharm = giftSendCharm;
    this.giftSendSendIcon = giftSendSendIcon;
    this.giftSendSendName = giftSendSendName;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view passed to bind; after inflate this is the parent, not a view created from
    // the layout.
    return rootView;
  }

  /**
   * Typed as plain View, not a layout class, since bind accepts any view and does no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public static UiGiftAnimGenderLayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it and it becomes the binding's root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so no addView call follows.
    inflater.inflate(R.layout.ui_gift_anim_gender_layer, parent);
    return bind(parent);
  }

  @NonNull
  public static UiGiftAnimGenderLayerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view. For
    // example, if gift_bg and gift_box_bg resolve but gift_name does not, the block exits with id
    // equal to R.id.gift_name and the later lookups never run.
    missingId: {
      id = R.id.gift_bg;
      RelativeLayout giftBg = rootView.findViewById(id);
      if (giftBg == null) {
        break missingId;
      }

      id = R.id.gift_box_bg;
      RelativeLayout giftBoxBg = rootView.findViewById(id);
      if (giftBoxBg == null) {
        break missingId;
      }

      id = R.id.gift_name;
      RecyclingImageView giftName = rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.gift_receive_receiveIcon;
      CircleWebImageProxyView giftReceiveReceiveIcon = rootView.findViewById(id);
      if (giftReceiveReceiveIcon == null) {
        break missingId;
      }

      id = R.id.gift_receive_receiveName;
      TextView giftReceiveReceiveName = rootView.findViewById(id);
      if (giftReceiveReceiveName == null) {
        break missingId;
      }

      id = R.id.gift_send_charm;
      TextView giftSendCharm = rootView.findViewById(id);
      if (giftSendCharm == null) {
        break missingId;
      }

      id = R.id.gift_send_sendIcon;
      CircleWebImageProxyView giftSendSendIcon = rootView.findViewById(id);
      if (giftSendSendIcon == null) {
        break missingId;
      }

      id = R.id.gift_send_sendName;
      TextView giftSendSendName = rootView.findViewById(id);
      if (giftSendSendName == null) {
        break missingId;
      }

      return new UiGiftAnimGenderLayerBinding(rootView, giftBg, giftBoxBg, giftName,
          giftReceiveReceiveIcon, giftReceiveReceiveName, giftSendCharm, giftSendSendIcon,
          giftSendSendName);
    }
    // getResourceName turns the int id into its full resource name for the message; only the first
    // missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
