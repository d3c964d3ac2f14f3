/*
 * Binds a rank layout whose LinearLayout root holds a RankPageIndicator and a ViewPager. Both
 * inflate overloads lead into bind, which finds the indicator and then the pager by id. If either
 * is missing, it throws with that id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import home.widget.RankPageIndicator;

public final class FragmentWerewolfRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RankPageIndicator pagerIndicator;

  @NonNull
  public final ViewPager viewpager;

  private FragmentWerewolfRankBinding(@NonNull LinearLayout rootView,
      @NonNull RankPageIndicator pagerIndicator, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.pagerIndicator = pagerIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWerewolfRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWerewolfRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.fragment_werewolf_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWerewolfRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The indicator is checked first, so when both views are missing the message names
      // pager_indicator.
      id = R.id.pager_indicator;
      RankPageIndicator pagerIndicator = rootView.findViewById(id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast is not checked.
      return new FragmentWerewolfRankBinding((LinearLayout) rootView, pagerIndicator, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
