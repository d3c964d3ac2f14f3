/*
 * Binds the views of layout view_renlalia_wealth_online_detail to typed public fields, using the
 * same path as the other bindings. The inflate overloads produce a detached or attached root and
 * pass it to bind. bind checks seventeen ids one after another and stops at the first missing one,
 * which it names in a NullPointerException. The fields are final and set once, so a binding always
 * reflects the view tree it was built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the LinearLayout root of view_renlalia_wealth_online_detail and seventeen required children,
 * four of them progress bars.
 */
public final class ViewRenlaliaWealthOnlineDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView goCharge;

  @NonNull
  public final RecyclingImageView leftIcon;

  @NonNull
  public final TextView leftSecondTitle;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final RecyclingImageView middleIcon;

  @NonNull
  public final TextView middleSecondTitle;

  @NonNull
  public final TextView middleTitle;

  /**
   * Like the other typed fields, this is assigned from findViewById in bind, so a view with this
   * id that is not a ProgressBar makes bind throw ClassCastException instead of reporting a
   * missing view.
   */
  @NonNull
  public final ProgressBar pbFirst;

  @NonNull
  public final ProgressBar pbLeft;

  @NonNull
  public final ProgressBar pbRight;

  @NonNull
  public final ProgressBar pbSecond;

  @NonNull
  public final RecyclingImageView rightIcon;

  @NonNull
  public final TextView rightSecondTitle;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView title;

  /**
   * Private constructor that only bind calls, after every argument has been checked for null.
   */
  private ViewRenlaliaWealthOnlineDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull TextView goCharge, @NonNull RecyclingImageView leftIcon,
      @NonNull TextView leftSecondTitle, @NonNull TextView leftTitle,
      @NonNull RecyclingImageView middleIcon, @NonNull TextView middleSecondTitle,
      @NonNull TextView middleTitle, @NonNull ProgressBar pbFirst, @NonNull ProgressBar pbLeft,
      @NonNull ProgressBar pbRight, @NonNull ProgressBar pbSecond,
      @NonNull RecyclingImageView rightIcon, @NonNull TextView rightSecondTitle,
      @NonNull TextView rightTitle, @NonNull TextView secondTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.goCharge = goCharge;
    this.leftIcon = leftIcon;
    this.leftSecondTitle = leftSecondTitle;
    this.leftTitle = leftTitle;
    this.middleIcon = middleIcon;
    this.middleSecondTitle = middleSecondTitle;
    this.middleTitle = middleTitle;
    this.pbFirst = pbFirst;
    this.pbLeft = pbLeft;
    this.pbRight = pbRight;
    this.pbSecond = pbSecond;
    this.rightIcon = rightIcon;
    this.rightSecondTitle = rightSecondTitle;
    this.rightTitle = rightTitle;
    this.secondTitle = secondTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRenlaliaWealthOnlineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the layout root comes back without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRenlaliaWealthOnlineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root layout params that match the parent's type.
    // The attach step below is then optional, and the returned binding's root is always the
    // inflated view. When attachToParent is true, parent must not be null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.view_renlalia_wealth_online_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRenlaliaWealthOnlineDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. If close and go_charge are found but left_icon is missing, the
    // break happens with id equal to R.id.left_icon, and only that name reaches the message; later
    // views are never checked.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.go_charge;
      TextView goCharge = rootView.findViewById(id);
      if (goCharge == null) {
        break missingId;
      }

      id = R.id.left_icon;
      RecyclingImageView leftIcon = rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_second_title;
      TextView leftSecondTitle = rootView.findViewById(id);
      if (leftSecondTitle == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = rootView.findViewById(id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.middle_icon;
      RecyclingImageView middleIcon = rootView.findViewById(id);
      if (middleIcon == null) {
        break missingId;
      }

      id = R.id.middle_second_title;
      TextView middleSecondTitle = rootView.findViewById(id);
      if (middleSecondTitle == null) {
        break missingId;
      }

      id = R.id.middle_title;
      TextView middleTitle = rootView.findViewById(id);
      if (middleTitle == null) {
        break missingId;
      }

      id = R.id.pb_first;
      ProgressBar pbFirst = rootView.findViewById(id);
      if (pbFirst == null) {
        break missingId;
      }

      id = R.id.pb_left;
      ProgressBar pbLeft = rootView.findViewById(id);
      if (pbLeft == null) {
        break missingId;
      }

      id = R.id.pb_right;
      ProgressBar pbRight = rootView.findViewById(id);
      if (pbRight == null) {
        break missingId;
      }

      id = R.id.pb_second;
      ProgressBar pbSecond = rootView.findViewById(id);
      if (pbSecond == null) {
        break missingId;
      }

      id = R.id.right_icon;
      RecyclingImageView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.right_second_title;
      TextView rightSecondTitle = rootView.findViewById(id);
      if (rightSecondTitle == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = rootView.findViewById(id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.second_title;
      TextView secondTitle = rootView.findViewById(id);
      if (secondTitle == null) {
        break missingId;
      }

      // findViewById returns the first match it reaches while walking the tree, so for a short id
      // like title, a nested view reusing the same id could be the one returned.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All seventeen lookups have succeeded at this point. The root cast throws
      // ClassCastException if bind was handed a non-LinearLayout view.
      return new ViewRenlaliaWealthOnlineDetailBinding((LinearLayout) rootView, close, goCharge,
          leftIcon, leftSecondTitle, leftTitle, middleIcon, middleSecondTitle, middleTitle, pbFirst,
          pbLeft, pbRight, pbSecond, rightIcon, rightSecondTitle, rightTitle, secondTitle, title);
    }
    // Converts the stored int id into its resource name, so the exception identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
