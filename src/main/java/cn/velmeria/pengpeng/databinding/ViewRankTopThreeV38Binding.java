/*
 * Declares the data-binding type for view_rank_top_three_v38, exposing 31 child views that carry
 * IDs as final, non-null fields. The class is abstract. Its static bind and inflate methods call
 * ViewDataBinding's bind and inflateInternal, which build whichever binding class the data-binding
 * library maps to this layout ID, and then cast the result to this type. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(), while the deprecated overloads
 * let a caller pass the component directly.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public abstract class ViewRankTopThreeV38Binding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayoutRedBg;

  @NonNull
  public final RecyclingImageView headRankFirst;

  @NonNull
  public final RecyclingImageView headRankSecond;

  @NonNull
  public final RecyclingImageView headRankThird;

  @NonNull
  public final View headRoundRankFirst;

  @NonNull
  public final View headRoundRankSecond;

  @NonNull
  public final View headRoundRankThird;

  @NonNull
  public final ImageView ivFirstNum;

  @NonNull
  public final ImageView ivRanKFirstGender;

  @NonNull
  public final ImageView ivRankSecondGender;

  @NonNull
  public final ImageView ivRankThirdGender;

  @NonNull
  public final ImageView ivSecondNum;

  @NonNull
  public final ImageView ivThirdNum;

  @NonNull
  public final LinearLayout llRankFirst;

  @NonNull
  public final LinearLayout llRankFistGenderBg;

  @NonNull
  public final LinearLayout llRankSecond;

  @NonNull
  public final LinearLayout llRankSecondGenderBg;

  @NonNull
  public final LinearLayout llRankThird;

  @NonNull
  public final LinearLayout llRankThirdGenderBg;

  @NonNull
  public final RelativeLayout rlRankFirst;

  @NonNull
  public final RelativeLayout rlRankFirstCount;

  @NonNull
  public final TextView tvRankFirstAge;

  @NonNull
  public final TextView tvRankFirstPlace;

  @NonNull
  public final TextView tvRankFistCoinNum;

  @NonNull
  public final TextView tvRankFistName;

  @NonNull
  public final TextView tvRankSecondAge;

  @NonNull
  public final TextView tvRankSecondCoinNum;

  @NonNull
  public final TextView tvRankSecondName;

  @NonNull
  public final TextView tvRankThirdAge;

  @NonNull
  public final TextView tvRankThirdCoinNum;

  @NonNull
  public final TextView tvRankThirdName;

  /**
   * Only subclasses call this constructor. _bindingComponent, _root and _localFieldCount go to
   * ViewDataBinding, and each view argument is stored as-is in the field of the same name. Callers
   * must therefore pass views in exactly this parameter order, because several arguments share a
   * type and a swap would not be caught.
   */
  protected ViewRankTopThreeV38Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayoutRedBg, RecyclingImageView headRankFirst,
      RecyclingImageView headRankSecond, RecyclingImageView headRankThird,
      View headRoundRankFirst, View headRoundRankSecond, View headRoundRankThird,
      ImageView ivFirstNum, ImageView ivRanKFirstGender, ImageView ivRankSecondGender,
      ImageView ivRankThirdGender, ImageView ivSecondNum, ImageView ivThirdNum,
      LinearLayout llRankFirst, LinearLayout llRankFistGenderBg, LinearLayout llRankSecond,
      LinearLayout llRankSecondGenderBg, LinearLayout llRankThird,
      LinearLayout llRankThirdGenderBg, RelativeLayout rlRankFirst,
      RelativeLayout rlRankFirstCount, TextView tvRankFirstAge, TextView tvRankFirstPlace,
      TextView tvRankFistCoinNum, TextView tvRankFistName, TextView tvRankSecondAge,
      TextView tvRankSecondCoinNum, TextView tvRankSecondName, TextView tvRankThirdAge,
      TextView tvRankThirdCoinNum, TextView tvRankThirdName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutRedBg = frameLayoutRedBg;
    this.headRankFirst = headRankFirst;
    this.headRankSecond = headRankSecond;
    this.headRankThird = headRankThird;
    this.headRoundRankFirst = headRoundRankFirst;
    this.headRoundRankSecond = headRoundRankSecond;
    this.headRoundRankThird = headRoundRankThird;
    this.ivFirstNum = ivFirstNum;
    this.ivRanKFirstGender = ivRanKFirstGender;
    this.ivRankSecondGender = ivRankSecondGender;
    this.ivRankThirdGender = ivRankThirdGender;
    this.ivSecondNum = ivSecondNum;
    this.ivThirdNum = ivThirdNum;
    this.llRankFirst = llRankFirst;
    this.llRankFistGenderBg = llRankFistGenderBg;
    this.llRankSecond = llRankSecond;
    this.llRankSecondGenderBg = llRankSecondGenderBg;
    this.llRankThird = llRankThird;
    this.llRankThirdGenderBg = llRankThirdGenderBg;
    this.rlRankFirst = rlRankFirst;
    this.rlRankFirstCount = rlRankFirstCount;
    this.tvRankFirstAge = tvRankFirstAge;
    this.tvRankFirstPlace = tvRankFirstPlace;
    this.tvRankFistCoinNum = tvRankFistCoinNum;
    this.tvRankFistName = tvRankFistName;
    this.tvRankSecondAge = tvRankSecondAge;
    this.tvRankSecondCoinNum = tvRankSecondCoinNum;
    this.tvRankSecondName = tvRankSecondName;
    this.tvRankThirdAge = tvRankThirdAge;
    this.tvRankThirdCoinNum = tvRankThirdCoinNum;
    this.tvRankThirdName = tvRankThirdName;
  }

  @NonNull
  public static ViewRankTopThreeV38Binding bind(@NonNull View view) {
    // Delegates to the deprecated overload with the library-wide default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewRankTopThreeV38Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot are passed through unchanged, with the default component added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewRankTopThreeV38Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the one-argument overload below, but with the default component, so the view is
    // inflated unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static ViewRankTopThreeV38Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID tells the library which binding class to build for this view. The result is
    // then narrowed to this abstract type.
    return (ViewRankTopThreeV38Binding)bind(component, view, R.layout.view_rank_top_three_v38);
  }

  @Deprecated
  @NonNull
  public static ViewRankTopThreeV38Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding, treating root and attachToRoot
    // as LayoutInflater.inflate does.
    return (ViewRankTopThreeV38Binding)inflateInternal(inflater, R.layout.view_rank_top_three_v38, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewRankTopThreeV38Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must add getRoot() to a container itself.
    return (ViewRankTopThreeV38Binding)inflateInternal(inflater, R.layout.view_rank_top_three_v38, null, false, component);
  }
}
