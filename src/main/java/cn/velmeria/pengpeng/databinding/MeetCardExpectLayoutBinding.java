/*
 * Binds the meet_card_expect_layout, a ConstraintLayout root, to twenty-five typed public fields:
 * image and SVGA animation views, a Space, a progress bar, text views, nested layouts and a
 * LabelLayout. inflate builds the tree from the layout resource and hands it to bind. bind looks
 * up each id across the whole subtree in a fixed order and builds the binding only once every
 * lookup succeeds. The first absent id ends the search with a NullPointerException naming it.
 * rootView and cardRootView refer to the same root object.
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
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import profile.widget.LabelLayout;

public final class MeetCardExpectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of two SVGAImageView fields from the svgaplayer library; bind finds this one and
   * svgaSayhello by separate ids, so each needs its own view in the layout.
   */
  @NonNull
  public final SVGAImageView avatarInRoomSvga;

  @NonNull
  public final ImageView avatarInside;

  /**
   * A Space draws nothing of its own, yet bind still requires a view with the avatarSpace id and
   * fails the whole binding if it is absent.
   */
  @NonNull
  public final Space avatarSpace;

  @NonNull
  public final CircleWebImageProxyView avatarView;

  /**
   * Typed as plain View, so bind accepts any view class under the bgView id, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView btnPlayAudio;

  @NonNull
  public final ImageView btnReport;

  /**
   * Typed FrameLayout, so the view under the btnSayHello id must be a FrameLayout or subclass, or
   * the assignment from findViewById fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout btnSayHello;

  /**
   * Not looked up by id; bind assigns the root itself here, so this and rootView are the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout cardRootView;

  @NonNull
  public final ImageView iconExpect;

  @NonNull
  public final ImageView ivGenderAge;

  @NonNull
  public final ImageView ivOnline;

  /**
   * LabelLayout comes from the profile.widget package; bind finds it by the labelFlowLayout id
   * like the other children.
   */
  @NonNull
  public final LabelLayout labelFlowLayout;

  @NonNull
  public final RelativeLayout layoutLabel;

  @NonNull
  public final LinearLayout layoutMoment;

  @NonNull
  public final LinearLayout layoutSignature;

  @NonNull
  public final ConstraintLayout layoutTop;

  /**
   * Typed ProgressBar, so the progressPlayAudio id must resolve to a ProgressBar or subclass for
   * the typed assignment in bind to succeed.
   */
  @NonNull
  public final ProgressBar progressPlayAudio;

  @NonNull
  public final SVGAImageView svgaSayhello;

  /**
   * Declared as AppCompatTextView, unlike the other text fields, so the view with the tvExpect id
   * must be that class or a subclass, or the assignment from findViewById fails with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvExpect;

  @NonNull
  public final TextView tvLeftSayHelloCnt;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvUserName;

  /**
   * Uses the web_card id, the same one MeetCardEmptyLayoutBinding looks up, so this layout must
   * also define a view with that id.
   */
  @NonNull
  public final WebImageProxyView webCard;

  private MeetCardExpectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView avatarInRoomSvga, @NonNull ImageView avatarInside,
      @NonNull Space avatarSpace, @NonNull CircleWebImageProxyView avatarView, @NonNull View bgView,
      @NonNull ImageView btnPlayAudio, @NonNull ImageView btnReport,
      @NonNull FrameLayout btnSayHello, @NonNull ConstraintLayout cardRootView,
      @NonNull ImageView iconExpect, @NonNull ImageView ivGenderAge, @NonNull ImageView ivOnline,
      @NonNull LabelLayout labelFlowLayout, @NonNull RelativeLayout layoutLabel,
      @NonNull LinearLayout layoutMoment, @NonNull LinearLayout layoutSignature,
      @NonNull ConstraintLayout layoutTop, @NonNull ProgressBar progressPlayAudio,
      @NonNull SVGAImageView svgaSayhello, @NonNull AppCompatTextView tvExpect,
      @NonNull TextView tvLeftSayHelloCnt, @NonNull TextView tvLocation,
      @NonNull TextView tvSignature, @NonNull TextView tvUserName,
      @NonNull WebImageProxyView webCard) {
    this.rootView = rootView;
    this.avatarInRoomSvga = avatarInRoomSvga;
    this.avatarInside = avatarInside;
    this.avatarSpace = avatarSpace;
    this.avatarView = avatarView;
    this.bgView = bgView;
    this.btnPlayAudio = btnPlayAudio;
    this.btnReport = btnReport;
    this.btnSayHello = btnSayHello;
    this.cardRootView = cardRootView;
    this.iconExpect = iconExpect;
    this.ivGenderAge = ivGenderAge;
    this.ivOnline = ivOnline;
    this.labelFlowLayout = labelFlowLayout;
    this.layoutLabel = layoutLabel;
    this.layoutMoment = layoutMoment;
    this.layoutSignature = layoutSignature;
    this.layoutTop = layoutTop;
    this.progressPlayAudio = progressPlayAudio;
    this.svgaSayhello = svgaSayhello;
    this.tvExpect = tvExpect;
    this.tvLeftSayHelloCnt = tvLeftSayHelloCnt;
    this.tvLocation = tvLocation;
    this.tvSignature = tvSignature;
    this.tvUserName = tvUserName;
    this.webCard = webCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as cardRootView, since bind passes the root for both parameters.
    return rootView;
  }

  @NonNull
  public static MeetCardExpectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetCardExpectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater build the root's layout params without attaching it. The addView
    // below attaches only when asked, so that case requires a non-null parent.
    View root = inflater.inflate(R.layout.meet_card_expect_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetCardExpectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each findViewById, so on break it names the failing lookup. For
    // example, with btnReport missing, the six earlier lookups succeed, id holds R.id.btnReport,
    // and the exception names it while later views are never searched.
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

      id = R.id.avatarSpace;
      Space avatarSpace = rootView.findViewById(id);
      if (avatarSpace == null) {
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

      // The root needs no lookup or null check, so it is cast here instead. Because this cast
      // comes after the first eight lookups, a missing id among those is reported before a wrong
      // root type. A root that is not a ConstraintLayout fails here with ClassCastException before
      // any later id is searched.
      ConstraintLayout cardRootView = (ConstraintLayout) rootView;

      id = R.id.iconExpect;
      ImageView iconExpect = rootView.findViewById(id);
      if (iconExpect == null) {
        break missingId;
      }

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

      id = R.id.layoutSignature;
      LinearLayout layoutSignature = rootView.findViewById(id);
      if (layoutSignature == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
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

      id = R.id.tvExpect;
      AppCompatTextView tvExpect = rootView.findViewById(id);
      if (tvExpect == null) {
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

      id = R.id.tvSignature;
      TextView tvSignature = rootView.findViewById(id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Last lookup, so a missing web_card is reported only when all earlier views exist.
      id = R.id.web_card;
      WebImageProxyView webCard = rootView.findViewById(id);
      if (webCard == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter and passed beside cardRootView, which holds
      // that same object.
      return new MeetCardExpectLayoutBinding((ConstraintLayout) rootView, avatarInRoomSvga,
          avatarInside, avatarSpace, avatarView, bgView, btnPlayAudio, btnReport, btnSayHello,
          cardRootView, iconExpect, ivGenderAge, ivOnline, labelFlowLayout, layoutLabel,
          layoutMoment, layoutSignature, layoutTop, progressPlayAudio, svgaSayhello, tvExpect,
          tvLeftSayHelloCnt, tvLocation, tvSignature, tvUserName, webCard);
    }
    // getResourceName yields the package:type/name string for id, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
