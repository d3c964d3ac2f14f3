/*
 * Binds the sign-in days content, whose views are inflated directly into a caller-supplied parent
 * rather than under a root of their own. inflate attaches the layout's children to parent. bind
 * then looks up eight child views in a fixed order, from the button and its container through the
 * progress view to the text views, and builds the binding only when every one is found. The
 * binding's root is therefore the parent passed in, so getRoot returns that container, not a view
 * this class created.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.ui.SignInProgressViewWithCard;

import java.util.Objects;

public final class LayoutSignInDaysContentViewBinding implements ViewBinding {
  /**
   * Holds the parent container rather than a dedicated layout root, because the layout's views are
   * attached straight into it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView btnSignIn;

  @NonNull
  public final FrameLayout flSignInBtnContainer;

  @NonNull
  public final AppCompatImageView ivContinuousSignInIcon;

  @NonNull
  public final SignInProgressViewWithCard signInProgressView;

  @NonNull
  public final AppCompatTextView tvContinuousSignInTip;

  @NonNull
  public final AppCompatTextView tvObtainCoins;

  @NonNull
  public final AppCompatTextView tvSignInDay;

  @NonNull
  public final AppCompatTextView tvSuffix;

  private LayoutSignInDaysContentViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView btnSignIn, @NonNull FrameLayout flSignInBtnContainer,
      @NonNull AppCompatImageView ivContinuousSignInIcon,
      @NonNull SignInProgressViewWithCard signInProgressView,
      @NonNull AppCompatTextView tvContinuousSignInTip, @NonNull AppCompatTextView tvObtainCoins,
      @NonNull AppCompatTextView tvSignInDay, @NonNull AppCompatTextView tvSuffix) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.flSignInBtnContainer = flSignInBtnContainer;
    this.ivContinuousSignInIcon = ivContinuousSignInIcon;
    this.signInProgressView = signInProgressView;
    this.tvContinuousSignInTip = tvContinuousSignInTip;
    this.tvObtainCoins = tvObtainCoins;
    this.tvSignInDay = tvSignInDay;
    this.tvSuffix = tvSuffix;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSignInDaysContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // requireNonNull fails with a NullPointerException naming parent before anything is inflated,
    // since attaching the views needs a container.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_sign_in_days_content_view, parent);
    // The two-argument inflate returns parent itself once the views are attached, so binding
    // parent finds them among its descendants.
    return bind(parent);
  }

  @NonNull
  public static LayoutSignInDaysContentViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent view. id then still holds that
    // view's id, so only the first missing one is reported even if several are absent.
    missingId: {
      id = R.id.btnSignIn;
      AppCompatTextView btnSignIn = rootView.findViewById(id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.flSignInBtnContainer;
      FrameLayout flSignInBtnContainer = rootView.findViewById(id);
      if (flSignInBtnContainer == null) {
        break missingId;
      }

      id = R.id.ivContinuousSignInIcon;
      AppCompatImageView ivContinuousSignInIcon = rootView.findViewById(id);
      if (ivContinuousSignInIcon == null) {
        break missingId;
      }

      id = R.id.signInProgressView;
      SignInProgressViewWithCard signInProgressView = rootView.findViewById(id);
      if (signInProgressView == null) {
        break missingId;
      }

      id = R.id.tvContinuousSignInTip;
      AppCompatTextView tvContinuousSignInTip = rootView.findViewById(id);
      if (tvContinuousSignInTip == null) {
        break missingId;
      }

      id = R.id.tvObtainCoins;
      AppCompatTextView tvObtainCoins = rootView.findViewById(id);
      if (tvObtainCoins == null) {
        break missingId;
      }

      id = R.id.tvSignInDay;
      AppCompatTextView tvSignInDay = rootView.findViewById(id);
      if (tvSignInDay == null) {
        break missingId;
      }

      id = R.id.tvSuffix;
      AppCompatTextView tvSuffix = rootView.findViewById(id);
      if (tvSuffix == null) {
        break missingId;
      }

      return new LayoutSignInDaysContentViewBinding(rootView, btnSignIn, flSignInBtnContainer,
          ivContinuousSignInIcon, signInProgressView, tvContinuousSignInTip, tvObtainCoins,
          tvSignInDay, tvSuffix);
    }
    // getResourceName turns the integer id into its package:type/name form so the message names
    // the view; for example, a missing tvSuffix is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
