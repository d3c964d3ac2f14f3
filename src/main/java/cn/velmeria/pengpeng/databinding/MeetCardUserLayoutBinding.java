/*
 * Gives typed access to the children of meet_card_user_layout. Each inflate overload produces the
 * tree and forwards its root to bind. bind checks the children one by one in a fixed order and
 * throws on the first that is missing. Otherwise it hands the root plus all twenty children to the
 * private constructor. The resulting fields are final references into that tree, and getRoot
 * exposes its top view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import profile.widget.LabelLayout;

/**
 * An instance belongs to exactly one inflated tree. Re-inflating or re-binding creates a new
 * object rather than updating this one.
 */
public final class MeetCardUserLayoutBinding implements ViewBinding {
  /**
   * Also passed in as cardRootView, since bind uses the root itself for that field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView avatarInRoomSvga;

  @NonNull
  public final ImageView avatarInside;

  @NonNull
  public final CircleWebImageProxyView avatarView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView btnPlayAudio;

  @NonNull
  public final ImageView btnReport;

  @NonNull
  public final FrameLayout btnSayHello;

  /**
   * Taken from the root view by cast, not by id. It is therefore identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout cardRootView;

  @NonNull
  public final ImageView ivGenderAge;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final LabelLayout labelFlowLayout;

  @NonNull
  public final RelativeLayout layoutLabel;

  @NonNull
  public final LinearLayout layoutMoment;

  @NonNull
  public final ProgressBar progressPlayAudio;

  @NonNull
  public final SVGAImageView svgaSayhello;

  /**
   * A Guideline is looked up and required like any other child. Removing it from the layout makes
   * bind throw even though it draws nothing.
   */
  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final TextView tvLeftSayHelloCnt;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvUserName;

  /**
   * Bound from the id web_card; every other field's id is spelled like the field.
   */
  @NonNull
  public final WebImageProxyView webCard;

  /**
   * The parameters follow the fields' alphabetical order. The call in bind must keep that order:
   * several neighbours share a type, such as the ImageViews and TextViews, so a swap would still
   * compile but bind the wrong views.
   */
  private MeetCardUserLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView avatarInRoomSvga, @NonNull ImageView avatarInside,
      @NonNull CircleWebImageProxyView avatarView, @NonNull View bgView,
      @NonNull ImageView btnPlayAudio, @NonNull ImageView btnReport,
      @NonNull FrameLayout btnSayHello, @NonNull ConstraintLayout cardRootView,
      @NonNull ImageView ivGenderAge, @NonNull ImageView ivOnline,
      @NonNull LabelLayout labelFlowLayout, @NonNull RelativeLayout layoutLabel,
      @NonNull LinearLayout layoutMoment, @NonNull ProgressBar progressPlayAudio,
      @NonNull SVGAImageView svgaSayhello, @NonNull Guideline topGuideLine,
      @NonNull TextView tvLeftSayHelloCnt, @NonNull TextView tvLocation,
      @NonNull TextView tvUserName, @NonNull WebImageProxyView webCard) {
    this.rootView = rootView;
    this.avatarInRoomSvga = avatarInRoomSvga;
    this.avatarInside = avatarInside;
    this.avatarView = avatarView;
    this.bgView = bgView;
    this.btnPlayAudio = btnPlayAudio;
    this.btnReport = btnReport;
    this.btnSayHello = btnSayHello;
    this.cardRootView = cardRootView;
    this.ivGenderAge = ivGenderAge;
    this.ivOnline = ivOnline;
    this.labelFlowLayout = labelFlowLayout;
    this.layoutLabel = layoutLabel;
    this.layoutMoment = layoutMoment;
    this.progressPlayAudio = progressPlayAudio;
    this.svgaSayhello = svgaSayhello;
    this.topGuideLine = topGuideLine;
    this.tvLeftSayHelloCnt = tvLeftSayHelloCnt;
    this.tvLocation = tvLocation;
    this.tvUserName = tvUserName;
    this.webCard = webCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetCardUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attach; the returned root must be
    // added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetCardUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but attachToRoot false yields layout params matched to that
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.meet_card_user_layout, parent, false);
    // addView needs a non-null parent here; a true flag with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast into cardRootView comes after seven successful
   * lookups, so a wrongly typed root fails with ClassCastException only if those seven children
   * exist.
   */
  @NonNull
  public static MeetCardUserLayoutBinding bind(@NonNull View rootView) {
    // The first view that cannot be found ends the lookup; its id is reported.
    int id;
    // The labelled block turns each failed lookup into a jump past the return. id keeps the last
    // value assigned, which is the id that was not found.
    missingId: {
      id = R.id.avatarInRoomSvga;
      SVGAImageView avatarInRoomSvga = rootView.findViewById(id);
      if (avatarInRoomSvga == null) {
        break missingId;
      }

      id = R.id.avatarInside;
      ImageView avatarInside = rootView.findViewById(id);
      if (avatarInside == null) {
        break missingId;
      }

      id = R.id.avatarView;
      CircleWebImageProxyView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btnPlayAudio;
      ImageView btnPlayAudio = rootView.findViewById(id);
      if (btnPlayAudio == null) {
        break missingId;
      }

      id = R.id.btnReport;
      ImageView btnReport = rootView.findViewById(id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnSayHello;
      FrameLayout btnSayHello = rootView.findViewById(id);
      if (btnSayHello == null) {
        break missingId;
      }

      // If, for example, btnSayHello is missing, the break above fires first and this cast never
      // runs.
      ConstraintLayout cardRootView = (ConstraintLayout) rootView;

      id = R.id.ivGenderAge;
      ImageView ivGenderAge = rootView.findViewById(id);
      if (ivGenderAge == null) {
        break missingId;
      }

      id = R.id.ivOnline;
      ImageView ivOnline = rootView.findViewById(id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.labelFlowLayout;
      LabelLayout labelFlowLayout = rootView.findViewById(id);
      if (labelFlowLayout == null) {
        break missingId;
      }

      id = R.id.layoutLabel;
      RelativeLayout layoutLabel = rootView.findViewById(id);
      if (layoutLabel == null) {
        break missingId;
      }

      id = R.id.layoutMoment;
      LinearLayout layoutMoment = rootView.findViewById(id);
      if (layoutMoment == null) {
        break missingId;
      }

      id = R.id.progressPlayAudio;
      ProgressBar progressPlayAudio = rootView.findViewById(id);
      if (progressPlayAudio == null) {
        break missingId;
      }

      id = R.id.svgaSayhello;
      SVGAImageView svgaSayhello = rootView.findViewById(id);
      if (svgaSayhello == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = rootView.findViewById(id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.tvLeftSayHelloCnt;
      TextView tvLeftSayHelloCnt = rootView.findViewById(id);
      if (tvLeftSayHelloCnt == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.web_card;
      WebImageProxyView webCard = rootView.findViewById(id);
      if (webCard == null) {
        break missingId;
      }

      // Safe to cast again: the same object was cast successfully into cardRootView earlier in
      // this block.
      return new MeetCardUserLayoutBinding((ConstraintLayout) rootView, avatarInRoomSvga,
          avatarInside, avatarView, bgView, btnPlayAudio, btnReport, btnSayHello, cardRootView,
          ivGenderAge, ivOnline, labelFlowLayout, layoutLabel, layoutMoment, progressPlayAudio,
          svgaSayhello, topGuideLine, tvLeftSayHelloCnt, tvLocation, tvUserName, webCard);
    }
    // The reported name has the form package:type/entry. For example, a missing topGuideLine ends
    // the message with :id/topGuideLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
