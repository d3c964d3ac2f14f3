package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;

import cn.velmeria.pengpeng.R;

import common.widget.danmaku.DanmakuView;
import common.widget.inputbox.RelativeInputSmoothSwitchRoot;

import valbevo.widget.AnswerQuestionInputBox;
import valbevo.widget.ValbeVoInputBox;
import valbevo.widget.ValbeVoTitleBar;

/**
 * Holds the views of the ui_draw_guess layout; the root RelativeInputSmoothSwitchRoot is exposed
 * both as getRoot() and as valbeVoRootLayout.
 */
public final class UiValbeVoBinding implements ViewBinding {
  private final RelativeInputSmoothSwitchRoot rootView;

  public final AnswerQuestionInputBox valbeVoAnswerQuestionInputbox;

  public final FrameLayout valbeVoContainer;

  public final ImageView valbeVoContainerRoot;

  public final ValbeVoInputBox valbeVoDanmakuImputBox;

  public final LinearLayout valbeVoDanmakuLayout;

  public final DanmakuView valbeVoDanmakuView;

  public final GiftMessageBulletinAnimGroupLayout valbeVoGiftLayout;

  public final View valbeVoHideView;

  public final RelativeInputSmoothSwitchRoot valbeVoRootLayout;

  public final ValbeVoTitleBar valbeVoTitleBar;

  private UiValbeVoBinding(RelativeInputSmoothSwitchRoot rootView,
      AnswerQuestionInputBox valbeVoAnswerQuestionInputbox, FrameLayout valbeVoContainer,
      ImageView valbeVoContainerRoot, ValbeVoInputBox valbeVoDanmakuImputBox,
      LinearLayout valbeVoDanmakuLayout, DanmakuView valbeVoDanmakuView,
      GiftMessageBulletinAnimGroupLayout valbeVoGiftLayout, View valbeVoHideView,
      RelativeInputSmoothSwitchRoot valbeVoRootLayout, ValbeVoTitleBar valbeVoTitleBar) {
    this.rootView = rootView;
    this.valbeVoAnswerQuestionInputbox = valbeVoAnswerQuestionInputbox;
    this.valbeVoContainer = valbeVoContainer;
    this.valbeVoContainerRoot = valbeVoContainerRoot;
    this.valbeVoDanmakuImputBox = valbeVoDanmakuImputBox;
    this.valbeVoDanmakuLayout = valbeVoDanmakuLayout;
    this.valbeVoDanmakuView = valbeVoDanmakuView;
    this.valbeVoGiftLayout = valbeVoGiftLayout;
    this.valbeVoHideView = valbeVoHideView;
    this.valbeVoRootLayout = valbeVoRootLayout;
    this.valbeVoTitleBar = valbeVoTitleBar;
  }

  @Override
  public RelativeInputSmoothSwitchRoot getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified layout resource file.
   *
   * @throws NullPointerException if {@code inflater} is null.
   */
  public static UiValbeVoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified layout resource file and optionally attach
   * it to the {@code parent} view group as the next child view.
   * <p>
   * Note: Even when {@code attachToParent} is false, the layout parameters specified in the XML
   * file will be used to create the view. If you are going to discard the returned view, consider
   * passing {@code null} as {@code parent} to indicate that no layout parameters should be used.
   * If you wish to use the layout parameters, pass the view root into this method as
   * {@code parent}, then ignore the returned view and use the view you passed in.
   *
   * @throws NullPointerException if {@code inflater} is null.
   */
  public static UiValbeVoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so layout params from the parent still apply, and
    // attached by hand only when requested.
    View root = inflater.inflate(R.layout.ui_draw_guess, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ten children in declaration order; the first missing one aborts binding and is
   * named in the exception.
   */
  public static UiValbeVoBinding bind(View rootView) {
    // Field resolution and assignment
    int id;
    // A break out of this block carries the id of the missing view to the error message below it,
    // so one throw serves every lookup.
    missingId: {
      AnswerQuestionInputBox valbeVoAnswerQuestionInputbox;
      id = R.id.draw_guess_answer_question_inputbox;
      valbeVoAnswerQuestionInputbox = rootView.findViewById(id);
      if (valbeVoAnswerQuestionInputbox == null) {
        break missingId;
      }

      FrameLayout valbeVoContainer;
      id = R.id.draw_guess_container;
      valbeVoContainer = rootView.findViewById(id);
      if (valbeVoContainer == null) {
        break missingId;
      }

      ImageView valbeVoContainerRoot;
      id = R.id.draw_guess_container_root;
      valbeVoContainerRoot = rootView.findViewById(id);
      if (valbeVoContainerRoot == null) {
        break missingId;
      }

      ValbeVoInputBox valbeVoDanmakuImputBox;
      id = R.id.draw_guess_danmaku_imput_box;
      valbeVoDanmakuImputBox = rootView.findViewById(id);
      if (valbeVoDanmakuImputBox == null) {
        break missingId;
      }

      LinearLayout valbeVoDanmakuLayout;
      id = R.id.draw_guess_danmaku_layout;
      valbeVoDanmakuLayout = rootView.findViewById(id);
      if (valbeVoDanmakuLayout == null) {
        break missingId;
      }

      DanmakuView valbeVoDanmakuView;
      id = R.id.draw_guess_danmaku_view;
      valbeVoDanmakuView = rootView.findViewById(id);
      if (valbeVoDanmakuView == null) {
        break missingId;
      }

      GiftMessageBulletinAnimGroupLayout valbeVoGiftLayout;
      id = R.id.draw_guess_gift_layout;
      valbeVoGiftLayout = rootView.findViewById(id);
      if (valbeVoGiftLayout == null) {
        break missingId;
      }

      View valbeVoHideView;
      id = R.id.draw_guess_hide_view;
      valbeVoHideView = rootView.findViewById(id);
      if (valbeVoHideView == null) {
        break missingId;
      }

      // The root is reused as valbeVoRootLayout; the cast throws ClassCastException if the
      // layout root changes type.
      RelativeInputSmoothSwitchRoot rootView_ = (RelativeInputSmoothSwitchRoot) rootView;

      ValbeVoTitleBar valbeVoTitleBar;
      id = R.id.draw_guess_title_bar;
      valbeVoTitleBar = rootView.findViewById(id);
      if (valbeVoTitleBar == null) {
        break missingId;
      }

      // The same root object fills both the private root and valbeVoRootLayout.
      return new UiValbeVoBinding((RelativeInputSmoothSwitchRoot) rootView, valbeVoAnswerQuestionInputbox, valbeVoContainer, valbeVoContainerRoot, valbeVoDanmakuImputBox, valbeVoDanmakuLayout, valbeVoDanmakuView, valbeVoGiftLayout, valbeVoHideView, rootView_, valbeVoTitleBar);
    }
    // Reached only by a break, so id already holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
