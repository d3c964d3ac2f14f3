/*
 * Wraps the sign-in task layout: a RelativeLayout root holding one ImageView, a SignInProgressView
 * and six TextViews. The single-argument inflate delegates to the three-argument one, which
 * inflates without attaching, adds the root to the parent only on request, and calls bind. bind
 * resolves all eight children in a fixed order and aborts at the first id it cannot find, naming
 * it in a NullPointerException. The binding then exposes each child as a public final field for
 * callers to read.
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

import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.ui.SignInProgressView;

/**
 * View Binding 对象类。
 */
public final class ViewTaskSignInBinding implements ViewBinding {
  /**
   * Holds the root that bind was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView help;

  @NonNull
  public final TextView signInBtn;

  @NonNull
  public final TextView signInCoin;

  @NonNull
  public final TextView signInCount;

  @NonNull
  public final SignInProgressView signInProgress;

  @NonNull
  public final TextView signInRewardInfo;

  @NonNull
  public final TextView taskGoldBeanValid;

  @NonNull
  public final TextView wechatSignInBtn;

  private ViewTaskSignInBinding(@NonNull RelativeLayout rootView, @NonNull ImageView help,
      @NonNull TextView signInBtn, @NonNull TextView signInCoin, @NonNull TextView signInCount,
      @NonNull SignInProgressView signInProgress, @NonNull TextView signInRewardInfo,
      @NonNull TextView taskGoldBeanValid, @NonNull TextView wechatSignInBtn) {
    this.rootView = rootView;
    this.help = help;
    this.signInBtn = signInBtn;
    this.signInCoin = signInCoin;
    this.signInCount = signInCount;
    this.signInProgress = signInProgress;
    this.signInRewardInfo = signInRewardInfo;
    this.taskGoldBeanValid = taskGoldBeanValid;
    this.wechatSignInBtn = wechatSignInBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTaskSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTaskSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout's own root, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.view_task_sign_in, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTaskSignInBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The lookups run in the order the fields are declared. If both sign_in_count and
    // wechat_sign_in_btn are missing, the message names sign_in_count because it is checked first.
    missingId: {
      id = R.id.help;
      ImageView help = rootView.findViewById(id);
      if (help == null) {
        break missingId;
      }

      id = R.id.sign_in_btn;
      TextView signInBtn = rootView.findViewById(id);
      if (signInBtn == null) {
        break missingId;
      }

      id = R.id.sign_in_coin;
      TextView signInCoin = rootView.findViewById(id);
      if (signInCoin == null) {
        break missingId;
      }

      id = R.id.sign_in_count;
      TextView signInCount = rootView.findViewById(id);
      if (signInCount == null) {
        break missingId;
      }

      id = R.id.sign_in_progress;
      // findViewById is generic, so the result is assigned directly to the custom
      // SignInProgressView type. A view with this id of another type would fail with
      // ClassCastException here, not with the missing-view error.
      SignInProgressView signInProgress = rootView.findViewById(id);
      if (signInProgress == null) {
        break missingId;
      }

      id = R.id.sign_in_reward_info;
      TextView signInRewardInfo = rootView.findViewById(id);
      if (signInRewardInfo == null) {
        break missingId;
      }

      id = R.id.task_gold_bean_valid;
      TextView taskGoldBeanValid = rootView.findViewById(id);
      if (taskGoldBeanValid == null) {
        break missingId;
      }

      id = R.id.wechat_sign_in_btn;
      TextView wechatSignInBtn = rootView.findViewById(id);
      if (wechatSignInBtn == null) {
        break missingId;
      }

      // Built only when all eight lookups succeeded. A root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new ViewTaskSignInBinding((RelativeLayout) rootView, help, signInBtn, signInCoin,
          signInCount, signInProgress, signInRewardInfo, taskGoldBeanValid, wechatSignInBtn);
    }
    // id still holds the lookup that broke out of the block, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
