/*
 * Holds typed references to the transform screen's views: an SVGA animation view, app bar, circle
 * indicator, previous and next arrows, a ViewPager and a scene card. inflate inflates without
 * attaching, adds the root to the parent when asked, and returns bind's result. bind looks up
 * seven required views in order and throws NullPointerException naming the first id it cannot
 * find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.widget.circleindicator.CircleLoopIndicator;
import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityTransformThingsLayoutBinding implements ViewBinding {
  /**
   * Layout root, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView anim;

  @NonNull
  public final LinearLayout appbar;

  @NonNull
  public final CircleLoopIndicator indicator;

  @NonNull
  public final AppCompatImageView next;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final AppCompatImageView pre;

  @NonNull
  public final CardView scene;

  private ActivityTransformThingsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView anim, @NonNull LinearLayout appbar,
      @NonNull CircleLoopIndicator indicator, @NonNull AppCompatImageView next,
      @NonNull ViewPager pager, @NonNull AppCompatImageView pre, @NonNull CardView scene) {
    this.rootView = rootView;
    this.anim = anim;
    this.appbar = appbar;
    this.indicator = indicator;
    this.next = next;
    this.pager = pager;
    this.pre = pre;
    this.scene = scene;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransformThingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransformThingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false; addView below does the attaching. attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_transform_things_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransformThingsLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so the failure message can name it.
    int id;
    // A missing view breaks out here. Each lookup is typed, so a view of the wrong class under an
    // id throws ClassCastException instead.
    missingId: {
      id = R.id.anim;
      SVGAImageView anim = rootView.findViewById(id);
      if (anim == null) {
        break missingId;
      }

      id = R.id.appbar;
      LinearLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleLoopIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatImageView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pre;
      AppCompatImageView pre = rootView.findViewById(id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.scene;
      CardView scene = rootView.findViewById(id);
      if (scene == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityTransformThingsLayoutBinding((ConstraintLayout) rootView, anim, appbar,
          indicator, next, pager, pre, scene);
    }
    // Resolves the missing id to its resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
