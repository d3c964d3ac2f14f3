/*
 * Holds typed references to the twelve child views of the layout_farm_game_item layout, plus its
 * ConstraintLayout root. Callers obtain an instance from inflate, which inflates the layout and
 * passes the root to bind, or they call bind on an existing root. bind looks up the children in
 * the same order as the constructor's parameters and stops at the first missing ID, reporting its
 * resource name in a NullPointerException, so an instance is only built when all twelve views are
 * present.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import home.widget.JumpTextView;

public final class LayoutFarmGameItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView fertilizerCountDownTimeText;

  @NonNull
  public final AppCompatTextView fertilizerCountText;

  @NonNull
  public final AppCompatImageView fertilizerImage;

  /**
   * Typed as a plain View, so bind accepts any view class under this ID without a cast failure.
   */
  @NonNull
  public final View fertilizerMask;

  /**
   * The Group is looked up by ID and required like every other child; if it is absent, bind fails
   * even when all the visible views exist.
   */
  @NonNull
  public final Group fertilizerNotUsableGroup;

  @NonNull
  public final AppCompatTextView fertilizerText;

  @NonNull
  public final AppCompatImageView insecticideImage;

  @NonNull
  public final AppCompatTextView insecticideText;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatImageView strategyImage;

  /**
   * bind casts the found view to JumpTextView, so the layout must declare this class or a subclass
   * under the tvPlayUpdate ID.
   */
  @NonNull
  public final JumpTextView tvPlayUpdate;

  @NonNull
  public final AppCompatTextView tvStrategyTip;

  private LayoutFarmGameItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView fertilizerCountDownTimeText,
      @NonNull AppCompatTextView fertilizerCountText,
      @NonNull AppCompatImageView fertilizerImage, @NonNull View fertilizerMask,
      @NonNull Group fertilizerNotUsableGroup, @NonNull AppCompatTextView fertilizerText,
      @NonNull AppCompatImageView insecticideImage, @NonNull AppCompatTextView insecticideText,
      @NonNull Space space, @NonNull AppCompatImageView strategyImage,
      @NonNull JumpTextView tvPlayUpdate, @NonNull AppCompatTextView tvStrategyTip) {
    this.rootView = rootView;
    this.fertilizerCountDownTimeText = fertilizerCountDownTimeText;
    this.fertilizerCountText = fertilizerCountText;
    this.fertilizerImage = fertilizerImage;
    this.fertilizerMask = fertilizerMask;
    this.fertilizerNotUsableGroup = fertilizerNotUsableGroup;
    this.fertilizerText = fertilizerText;
    this.insecticideImage = insecticideImage;
    this.insecticideText = insecticideText;
    this.space = space;
    this.strategyImage = strategyImage;
    this.tvPlayUpdate = tvPlayUpdate;
    this.tvStrategyTip = tvStrategyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFarmGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFarmGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true, the root is added by
    // addView below, which needs a non-null parent, and bind runs afterwards in either case.
    View root = inflater.inflate(R.layout.layout_farm_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFarmGameItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    // For example, if fertilizerMask and space are both absent, id holds R.id.fertilizerMask when
    // the block is left, so only that name appears in the exception.
    missingId: {
      id = R.id.fertilizerCountDownTimeText;
      AppCompatTextView fertilizerCountDownTimeText = rootView.findViewById(id);
      if (fertilizerCountDownTimeText == null) {
        break missingId;
      }

      id = R.id.fertilizerCountText;
      AppCompatTextView fertilizerCountText = rootView.findViewById(id);
      if (fertilizerCountText == null) {
        break missingId;
      }

      id = R.id.fertilizerImage;
      AppCompatImageView fertilizerImage = rootView.findViewById(id);
      if (fertilizerImage == null) {
        break missingId;
      }

      id = R.id.fertilizerMask;
      View fertilizerMask = rootView.findViewById(id);
      if (fertilizerMask == null) {
        break missingId;
      }

      id = R.id.fertilizerNotUsableGroup;
      Group fertilizerNotUsableGroup = rootView.findViewById(id);
      if (fertilizerNotUsableGroup == null) {
        break missingId;
      }

      id = R.id.fertilizerText;
      AppCompatTextView fertilizerText = rootView.findViewById(id);
      if (fertilizerText == null) {
        break missingId;
      }

      id = R.id.insecticideImage;
      AppCompatImageView insecticideImage = rootView.findViewById(id);
      if (insecticideImage == null) {
        break missingId;
      }

      id = R.id.insecticideText;
      AppCompatTextView insecticideText = rootView.findViewById(id);
      if (insecticideText == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.strategyImage;
      AppCompatImageView strategyImage = rootView.findViewById(id);
      if (strategyImage == null) {
        break missingId;
      }

      id = R.id.tvPlayUpdate;
      JumpTextView tvPlayUpdate = rootView.findViewById(id);
      if (tvPlayUpdate == null) {
        break missingId;
      }

      id = R.id.tvStrategyTip;
      AppCompatTextView tvStrategyTip = rootView.findViewById(id);
      if (tvStrategyTip == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Views of distinct types would
      // fail to compile if misplaced, but several arguments share the AppCompatTextView or
      // AppCompatImageView type and could be swapped without any error.
      return new LayoutFarmGameItemBinding((ConstraintLayout) rootView,
          fertilizerCountDownTimeText, fertilizerCountText, fertilizerImage, fertilizerMask,
          fertilizerNotUsableGroup, fertilizerText, insecticideImage, insecticideText, space,
          strategyImage, tvPlayUpdate, tvStrategyTip);
    }
    // getResourceName gives the package-qualified name of the ID, so the message identifies which
    // layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
