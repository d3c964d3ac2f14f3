/*
 * Builds a typed binding for the ui_single_match_start_talking_anim layout. It exposes an exit
 * image, two header and result texts, a header RelativeLayout and a SingleMatchHeartAnimView.
 * inflate creates the tree from the layout resource and optionally adds it to a parent, and both
 * paths end in bind. bind checks six required ids in turn and constructs the binding only when all
 * of them resolve, so every public field is non-null once an instance exists. The root itself is
 * kept privately and returned by getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import call.singlematch.widget.SingleMatchHeartAnimView;

import cn.velmeria.pengpeng.R;

public final class UiSingleMatchStartTalkingAnimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final TextView commonHeaderTextTitle;

  @NonNull
  public final SingleMatchHeartAnimView singleChatHeartAnimView;

  @NonNull
  public final RelativeLayout talkingAnimHeaderLayout;

  @NonNull
  public final TextView tvMatchingSuccessRemind;

  @NonNull
  public final TextView tvMatchingSuccessText;

  private UiSingleMatchStartTalkingAnimBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnExit, @NonNull TextView commonHeaderTextTitle,
      @NonNull SingleMatchHeartAnimView singleChatHeartAnimView,
      @NonNull RelativeLayout talkingAnimHeaderLayout, @NonNull TextView tvMatchingSuccessRemind,
      @NonNull TextView tvMatchingSuccessText) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.commonHeaderTextTitle = commonHeaderTextTitle;
    this.singleChatHeartAnimView = singleChatHeartAnimView;
    this.talkingAnimHeaderLayout = talkingAnimHeaderLayout;
    this.tvMatchingSuccessRemind = tvMatchingSuccessRemind;
    this.tvMatchingSuccessText = tvMatchingSuccessText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSingleMatchStartTalkingAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSingleMatchStartTalkingAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root gets layout params sized for that
    // parent. attachToParent then decides separately whether addView runs, and it needs a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.ui_single_match_start_talking_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSingleMatchStartTalkingAnimBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup and read only after a break. Its value at that point
    // is the id of the view that came back null. If only tv_matching_success_text is absent, the
    // first five lookups pass and id ends as that last id.
    missingId: {
      id = R.id.btn_exit;
      ImageView btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.common_header_text_title;
      TextView commonHeaderTextTitle = rootView.findViewById(id);
      if (commonHeaderTextTitle == null) {
        break missingId;
      }

      id = R.id.single_chat_heart_anim_view;
      SingleMatchHeartAnimView singleChatHeartAnimView = rootView.findViewById(id);
      if (singleChatHeartAnimView == null) {
        break missingId;
      }

      id = R.id.talking_anim_header_layout;
      RelativeLayout talkingAnimHeaderLayout = rootView.findViewById(id);
      if (talkingAnimHeaderLayout == null) {
        break missingId;
      }

      id = R.id.tv_matching_success_remind;
      TextView tvMatchingSuccessRemind = rootView.findViewById(id);
      if (tvMatchingSuccessRemind == null) {
        break missingId;
      }

      id = R.id.tv_matching_success_text;
      TextView tvMatchingSuccessText = rootView.findViewById(id);
      if (tvMatchingSuccessText == null) {
        break missingId;
      }

      // All six children were found, so the root is cast to RelativeLayout and stored with them. A
      // root of another type fails here with ClassCastException.
      return new UiSingleMatchStartTalkingAnimBinding((RelativeLayout) rootView, btnExit,
          commonHeaderTextTitle, singleChatHeartAnimView, talkingAnimHeaderLayout,
          tvMatchingSuccessRemind, tvMatchingSuccessText);
    }
    // Reached only through a break, never after the return above. The message carries the missing
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
