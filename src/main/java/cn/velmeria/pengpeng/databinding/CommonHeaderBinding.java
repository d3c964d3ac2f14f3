/*
 * Wraps an inflated common_header layout and exposes its root plus eleven views found by id as
 * typed final fields, so callers reach them without repeated lookups. Either inflate overload
 * builds the view tree and hands it to bind. bind looks up each child, fails on the first one
 * missing, and only then calls the private constructor. getRoot and v5CommonHeader return the same
 * RelativeLayout, because bind fills that field with the root itself.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

import androidx.viewbinding.ViewBinding;

public final class CommonHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton commonHeaderIconTitle;

  @NonNull
  public final ImageButton commonHeaderLeftIconBtn;

  @NonNull
  public final Button commonHeaderLeftTextBtn;

  @NonNull
  public final ImageButton commonHeaderRightIconBtn;

  @NonNull
  public final RedDotView commonHeaderRightRedDot;

  @NonNull
  public final Button commonHeaderRightTextBtn;

  @NonNull
  public final LinearLayout commonHeaderTabContainer;

  @NonNull
  public final TextView commonHeaderTextTitle;

  @NonNull
  public final ImageView commonHeaderTextTitleIcon;

  @NonNull
  public final ImageView commonRightNext;

  @NonNull
  public final ImageView help;

  /**
   * Not found by id: bind assigns the root view here, so this field and getRoot always return one
   * object.
   */
  @NonNull
  public final RelativeLayout v5CommonHeader;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor just stores references.
   */
  private CommonHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton commonHeaderIconTitle, @NonNull ImageButton commonHeaderLeftIconBtn,
      @NonNull Button commonHeaderLeftTextBtn, @NonNull ImageButton commonHeaderRightIconBtn,
      @NonNull RedDotView commonHeaderRightRedDot, @NonNull Button commonHeaderRightTextBtn,
      @NonNull LinearLayout commonHeaderTabContainer, @NonNull TextView commonHeaderTextTitle,
      @NonNull ImageView commonHeaderTextTitleIcon, @NonNull ImageView commonRightNext,
      @NonNull ImageView help, @NonNull RelativeLayout v5CommonHeader) {
    this.rootView = rootView;
    this.commonHeaderIconTitle = commonHeaderIconTitle;
    this.commonHeaderLeftIconBtn = commonHeaderLeftIconBtn;
    this.commonHeaderLeftTextBtn = commonHeaderLeftTextBtn;
    this.commonHeaderRightIconBtn = commonHeaderRightIconBtn;
    this.commonHeaderRightRedDot = commonHeaderRightRedDot;
    this.commonHeaderRightTextBtn = commonHeaderRightTextBtn;
    this.commonHeaderTabContainer = commonHeaderTabContainer;
    this.commonHeaderTextTitle = commonHeaderTextTitle;
    this.commonHeaderTextTitleIcon = commonHeaderTextTitleIcon;
    this.commonRightNext = commonRightNext;
    this.help = help;
    this.v5CommonHeader = v5CommonHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached;
    // use the three-argument overload when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from it while leaving
    // attachment to the addView below; attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.common_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child id still throws after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static CommonHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before calling findViewById and breaks out on null, so ids are checked
    // in this fixed order and only the first missing one is reported; if
    // common_header_left_text_btn and help were both absent, the message names only
    // common_header_left_text_btn.
    missingId: {
      id = R.id.common_header_icon_title;
      ImageButton commonHeaderIconTitle = rootView.findViewById(id);
      if (commonHeaderIconTitle == null) {
        break missingId;
      }

      id = R.id.common_header_left_icon_btn;
      ImageButton commonHeaderLeftIconBtn = rootView.findViewById(id);
      if (commonHeaderLeftIconBtn == null) {
        break missingId;
      }

      id = R.id.common_header_left_text_btn;
      Button commonHeaderLeftTextBtn = rootView.findViewById(id);
      if (commonHeaderLeftTextBtn == null) {
        break missingId;
      }

      id = R.id.common_header_right_icon_btn;
      ImageButton commonHeaderRightIconBtn = rootView.findViewById(id);
      if (commonHeaderRightIconBtn == null) {
        break missingId;
      }

      id = R.id.common_header_right_red_dot;
      RedDotView commonHeaderRightRedDot = rootView.findViewById(id);
      if (commonHeaderRightRedDot == null) {
        break missingId;
      }

      id = R.id.common_header_right_text_btn;
      Button commonHeaderRightTextBtn = rootView.findViewById(id);
      if (commonHeaderRightTextBtn == null) {
        break missingId;
      }

      id = R.id.common_header_tab_container;
      LinearLayout commonHeaderTabContainer = rootView.findViewById(id);
      if (commonHeaderTabContainer == null) {
        break missingId;
      }

      id = R.id.common_header_text_title;
      TextView commonHeaderTextTitle = rootView.findViewById(id);
      if (commonHeaderTextTitle == null) {
        break missingId;
      }

      id = R.id.common_header_text_title_icon;
      ImageView commonHeaderTextTitleIcon = rootView.findViewById(id);
      if (commonHeaderTextTitleIcon == null) {
        break missingId;
      }

      id = R.id.common_right_next;
      ImageView commonRightNext = rootView.findViewById(id);
      if (commonRightNext == null) {
        break missingId;
      }

      id = R.id.help;
      ImageView help = rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout, but only
      // after all eleven lookups have succeeded.
      RelativeLayout v5CommonHeader = (RelativeLayout) rootView;

      return new CommonHeaderBinding((RelativeLayout) rootView, commonHeaderIconTitle,
          commonHeaderLeftIconBtn, commonHeaderLeftTextBtn, commonHeaderRightIconBtn,
          commonHeaderRightRedDot, commonHeaderRightTextBtn, commonHeaderTabContainer,
          commonHeaderTextTitle, commonHeaderTextTitleIcon, commonRightNext, help,
          v5CommonHeader);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
