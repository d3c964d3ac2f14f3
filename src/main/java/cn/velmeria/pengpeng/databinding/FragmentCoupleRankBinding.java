/*
 * Binds the fragment_couple_rank layout, a LinearLayout root with a RankPageIndicator and a
 * ViewPager. bind finds both views by id and builds the binding. It does not connect the indicator
 * to the pager or set an adapter, so that wiring is left to whoever uses the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import home.widget.RankPageIndicator;

public final class FragmentCoupleRankBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Looked up under the id pager_indicator; the field name drops the underscore, so searches in
    * the layout must use the id form.
    */
   @NonNull
   public final RankPageIndicator pagerIndicator;

   @NonNull
   public final ViewPager viewpager;

   private FragmentCoupleRankBinding(@NonNull LinearLayout rootView,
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
   public static FragmentCoupleRankBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentCoupleRankBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The root is inflated unattached and only added to parent when attachToParent is true, which
     // then needs a non-null parent.
     View root = inflater.inflate(R.layout.fragment_couple_rank, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentCoupleRankBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first required view that is missing.
     int id;
     missingId: {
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

       return new FragmentCoupleRankBinding((LinearLayout) rootView, pagerIndicator, viewpager);
     }
     // If pager_indicator is absent, id still holds that id, viewpager is never searched for, and
     // the message names pager_indicator.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
