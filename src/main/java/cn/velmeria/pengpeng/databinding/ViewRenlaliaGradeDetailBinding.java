/*
 * Binds the views of layout view_renlalia_grade_detail to typed public fields so callers can reach
 * them without doing their own lookups. Both inflate overloads end in bind. bind looks up each
 * required child by id in a fixed order, and it either builds the binding or throws an exception
 * that names the first id it could not find. The root stays private and is returned only through
 * getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the LinearLayout root of view_renlalia_grade_detail and twelve required children, three of
 * them of the RecyclingImageView type.
 */
public final class ViewRenlaliaGradeDetailBinding implements ViewBinding {
  /**
   * The view that bind received, cast to LinearLayout; getRoot returns this same instance on every
   * call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gradHelp;

  /**
   * findViewById is generic, so the cast to RecyclingImageView happens at the assignment in bind;
   * a view with this id of another type makes bind throw ClassCastException rather than break out.
   */
  @NonNull
  public final RecyclingImageView iconCharmGrade;

  @NonNull
  public final RecyclingImageView iconOnlineGrade;

  @NonNull
  public final RecyclingImageView iconWealthGrade;

  @NonNull
  public final RelativeLayout layoutCharmGradeInfo;

  @NonNull
  public final RelativeLayout layoutOnlineGradeInfo;

  @NonNull
  public final TextView textCharmGradeLevel;

  @NonNull
  public final TextView textCharmGradeTitle;

  @NonNull
  public final TextView textOnlineGradeLevel;

  @NonNull
  public final TextView textOnlineGradeTitle;

  @NonNull
  public final TextView textWealthGradeLevel;

  @NonNull
  public final TextView textWealthGradeTitle;

  /**
   * Private, so the only way to get an instance is through bind, which passes in views it has
   * already checked for null under one root.
   */
  private ViewRenlaliaGradeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView gradHelp, @NonNull RecyclingImageView iconCharmGrade,
      @NonNull RecyclingImageView iconOnlineGrade, @NonNull RecyclingImageView iconWealthGrade,
      @NonNull RelativeLayout layoutCharmGradeInfo, @NonNull RelativeLayout layoutOnlineGradeInfo,
      @NonNull TextView textCharmGradeLevel, @NonNull TextView textCharmGradeTitle,
      @NonNull TextView textOnlineGradeLevel, @NonNull TextView textOnlineGradeTitle,
      @NonNull TextView textWealthGradeLevel, @NonNull TextView textWealthGradeTitle) {
    this.rootView = rootView;
    this.gradHelp = gradHelp;
    this.iconCharmGrade = iconCharmGrade;
    this.iconOnlineGrade = iconOnlineGrade;
    this.iconWealthGrade = iconWealthGrade;
    this.layoutCharmGradeInfo = layoutCharmGradeInfo;
    this.layoutOnlineGradeInfo = layoutOnlineGradeInfo;
    this.textCharmGradeLevel = textCharmGradeLevel;
    this.textCharmGradeTitle = textCharmGradeTitle;
    this.textOnlineGradeLevel = textOnlineGradeLevel;
    this.textOnlineGradeTitle = textOnlineGradeTitle;
    this.textWealthGradeLevel = textWealthGradeLevel;
    this.textWealthGradeTitle = textWealthGradeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRenlaliaGradeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is inflated with no parent to build
    // its layout params from, and it is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRenlaliaGradeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater build layout params that suit the
    // parent's type without attaching the view. The next lines attach it, so the result is the
    // layout root and not parent. A true attachToParent needs a non-null parent, because addView
    // is then called on it.
    View root = inflater.inflate(R.layout.view_renlalia_grade_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRenlaliaGradeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so after a break id names exactly the view that
    // was not found. For example, if grad_help is found but icon_charm_grade is not, id holds
    // R.id.icon_charm_grade when control leaves the block.
    missingId: {
      id = R.id.grad_help;
      // findViewById checks rootView itself and all its descendants, so a child may sit at any
      // depth.
      ImageView gradHelp = rootView.findViewById(id);
      if (gradHelp == null) {
        break missingId;
      }

      id = R.id.icon_charm_grade;
      RecyclingImageView iconCharmGrade = rootView.findViewById(id);
      if (iconCharmGrade == null) {
        break missingId;
      }

      id = R.id.icon_online_grade;
      RecyclingImageView iconOnlineGrade = rootView.findViewById(id);
      if (iconOnlineGrade == null) {
        break missingId;
      }

      id = R.id.icon_wealth_grade;
      RecyclingImageView iconWealthGrade = rootView.findViewById(id);
      if (iconWealthGrade == null) {
        break missingId;
      }

      id = R.id.layout_charm_grade_info;
      RelativeLayout layoutCharmGradeInfo = rootView.findViewById(id);
      if (layoutCharmGradeInfo == null) {
        break missingId;
      }

      id = R.id.layout_online_grade_info;
      RelativeLayout layoutOnlineGradeInfo = rootView.findViewById(id);
      if (layoutOnlineGradeInfo == null) {
        break missingId;
      }

      id = R.id.text_charm_grade_level;
      TextView textCharmGradeLevel = rootView.findViewById(id);
      if (textCharmGradeLevel == null) {
        break missingId;
      }

      id = R.id.text_charm_grade_title;
      TextView textCharmGradeTitle = rootView.findViewById(id);
      if (textCharmGradeTitle == null) {
        break missingId;
      }

      id = R.id.text_online_grade_level;
      TextView textOnlineGradeLevel = rootView.findViewById(id);
      if (textOnlineGradeLevel == null) {
        break missingId;
      }

      id = R.id.text_online_grade_title;
      TextView textOnlineGradeTitle = rootView.findViewById(id);
      if (textOnlineGradeTitle == null) {
        break missingId;
      }

      id = R.id.text_wealth_grade_level;
      TextView textWealthGradeLevel = rootView.findViewById(id);
      if (textWealthGradeLevel == null) {
        break missingId;
      }

      id = R.id.text_wealth_grade_title;
      TextView textWealthGradeTitle = rootView.findViewById(id);
      if (textWealthGradeTitle == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups returned non-null. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ViewRenlaliaGradeDetailBinding((LinearLayout) rootView, gradHelp, iconCharmGrade,
          iconOnlineGrade, iconWealthGrade, layoutCharmGradeInfo, layoutOnlineGradeInfo,
          textCharmGradeLevel, textCharmGradeTitle, textOnlineGradeLevel, textOnlineGradeTitle,
          textWealthGradeLevel, textWealthGradeTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
