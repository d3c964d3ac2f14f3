/*
 * Holds a backpack panel layout rooted in a LinearLayoutCompat, with a Space named Guideline, a
 * close image, a divider view, a title label and a ViewPager. The inflate methods produce the root
 * and route it through bind, which finds the five children by ID and constructs the holder only
 * when all exist, so its public fields are never null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

public final class LayoutFarmBackpackNBinding implements ViewBinding {

  private final LinearLayoutCompat rootView;


  public final Space Guideline;


  public final AppCompatImageView closeBtn;


  public final View divider1;


  public final AppCompatTextView title;


  public final ViewPager viewpager;

  private LayoutFarmBackpackNBinding(
          LinearLayoutCompat rootView,
          Space Guideline,
          AppCompatImageView closeBtn,
          View divider1,
          AppCompatTextView title,
          ViewPager viewpager) {
    this.rootView = rootView;
    this.Guideline = Guideline;
    this.closeBtn = closeBtn;
    this.divider1 = divider1;
    this.title = title;
    this.viewpager = viewpager;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static LayoutFarmBackpackNBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutFarmBackpackNBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated without attaching so the same bind path serves attached and detached
    // callers; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_farm_backpack_n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutFarmBackpackNBinding bind(View rootView) {

    int id;
    missingId: {
      // Checks run Guideline, closeBtn, divider1, title, viewpager, and id is overwritten before
      // each; so if closeBtn is absent, binding stops there and the exception names closeBtn
      // without looking for the remaining three.
      id = R.id.Guideline;
      Space Guideline = rootView.findViewById(id);
      if (Guideline == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a
      // LinearLayoutCompat.
      return new LayoutFarmBackpackNBinding((LinearLayoutCompat) rootView, Guideline, closeBtn,
          divider1, title, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
