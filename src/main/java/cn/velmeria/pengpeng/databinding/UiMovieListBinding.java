/*
 * Binds the ui_movie_list layout: a RelativeLayout root containing an ImageView, a nested
 * RelativeLayout, a YwTabLayout, a plain View and a ViewPager. Every inflate path ends in bind,
 * which looks up the five ids in order. It either returns a binding with every field set or throws
 * a NullPointerException naming the first id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiMovieListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClearMovieList;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final YwTabLayout tabLayout;

  @NonNull
  public final View titleLine;

  @NonNull
  public final ViewPager viewPage;

  private UiMovieListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClearMovieList, @NonNull RelativeLayout layoutTitle,
      @NonNull YwTabLayout tabLayout, @NonNull View titleLine, @NonNull ViewPager viewPage) {
    this.rootView = rootView;
    this.btnClearMovieList = btnClearMovieList;
    this.layoutTitle = layoutTitle;
    this.tabLayout = tabLayout;
    this.titleLine = titleLine;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMovieListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMovieListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent set layout params without attaching. Attaching is done by
    // addView below when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.ui_movie_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMovieListBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the failing id. For example, it
    // holds view_page if only that view is absent.
    int id;
    missingId: {
      id = R.id.btn_clear_movie_list;
      ImageView btnClearMovieList = rootView.findViewById(id);
      if (btnClearMovieList == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      YwTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_line;
      // Typed as View, so any widget with this id satisfies the lookup.
      View titleLine = rootView.findViewById(id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.view_page;
      ViewPager viewPage = rootView.findViewById(id);
      if (viewPage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new UiMovieListBinding((RelativeLayout) rootView, btnClearMovieList, layoutTitle,
          tabLayout, titleLine, viewPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
