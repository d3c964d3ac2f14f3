/*
 * Gives typed access to the home screen views of the ui_home layout: the announcement ticker, the
 * network warning bar and its text, the ViewPager, the top bar icons and the tab container. The
 * inflate overloads inflate that layout and pass its root to bind. bind finds ten children by ID,
 * stops at the first missing one and reports it, and otherwise builds the binding. The root is
 * cast to RelativeLayout and stored twice, once as the value of getRoot and once as
 * v5CommonHeader.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import common.widget.AutoScrollTextView;

public final class UiHomeBinding implements ViewBinding {
   /**
    * Same object as v5CommonHeader; both fields hold the view passed to bind.
    */
   private final RelativeLayout rootView;
   public final AutoScrollTextView homeAnnouncement;
   public final RelativeLayout homeNetworkUnavailableBar;
   public final AppCompatTextView homeNetworkUnavailableText;
   public final ViewPager homeViewpager;
   public final LinearLayout layoutTop;
   public final AppCompatImageView rightBg;
   public final ImageView roomAddIcon;
   public final ImageView roomRankIcon;
   public final ImageView roomSearchIcon;
   public final FrameLayout tabContainer;
   /**
    * Not looked up by ID; bind sets it from the root view.
    */
   public final RelativeLayout v5CommonHeader;

   /**
    * Private and called only from bind after all ten lookups pass, so every field of a built
    * binding is non-null.
    */
   private UiHomeBinding(RelativeLayout rootView, AutoScrollTextView homeAnnouncement, RelativeLayout homeNetworkUnavailableBar, AppCompatTextView homeNetworkUnavailableText, ViewPager homeViewpager, LinearLayout layoutTop, AppCompatImageView rightBg, ImageView roomAddIcon, ImageView roomRankIcon, ImageView roomSearchIcon, FrameLayout tabContainer, RelativeLayout v5CommonHeader) {
      this.rootView = rootView;
      this.homeAnnouncement = homeAnnouncement;
      this.homeNetworkUnavailableBar = homeNetworkUnavailableBar;
      this.homeNetworkUnavailableText = homeNetworkUnavailableText;
      this.homeViewpager = homeViewpager;
      this.layoutTop = layoutTop;
      this.rightBg = rightBg;
      this.roomAddIcon = roomAddIcon;
      this.roomRankIcon = roomRankIcon;
      this.roomSearchIcon = roomSearchIcon;
      this.tabContainer = tabContainer;
      this.v5CommonHeader = v5CommonHeader;
   }

   /**
    * Each lookup reassigns id first, so on a null result the nested checks fall through to the
    * error path with id naming the first missing view; later views are never searched.
    */
   public static UiHomeBinding bind(View view) {
      int id = R.id.home_announcement;
      AutoScrollTextView homeAnnouncement = view.findViewById(id);
      if (homeAnnouncement != null) {
         id = R.id.home_network_unavailable_bar;
         RelativeLayout homeNetworkUnavailableBar = view.findViewById(id);
         if (homeNetworkUnavailableBar != null) {
            id = R.id.home_network_unavailable_text;
            AppCompatTextView homeNetworkUnavailableText = view.findViewById(id);
            if (homeNetworkUnavailableText != null) {
               id = R.id.home_viewpager;
               ViewPager homeViewpager = view.findViewById(id);
               if (homeViewpager != null) {
                  id = R.id.layout_top;
                  LinearLayout layoutTop = view.findViewById(id);
                  if (layoutTop != null) {
                     id = R.id.rightBg;
                     AppCompatImageView rightBg = view.findViewById(id);
                     if (rightBg != null) {
                        id = R.id.room_add_icon;
                        ImageView roomAddIcon = view.findViewById(id);
                        if (roomAddIcon != null) {
                           id = R.id.room_rank_icon;
                           ImageView roomRankIcon = view.findViewById(id);
                           if (roomRankIcon != null) {
                              id = R.id.room_search_icon;
                              ImageView roomSearchIcon = view.findViewById(id);
                              if (roomSearchIcon != null) {
                                 id = R.id.tab_container;
                                 FrameLayout tabContainer = view.findViewById(id);
                                 // Once the tenth lookup passes, no further ID is checked. The
                                 // header comes from a cast of the root, which throws
                                 // ClassCastException rather than NullPointerException if the root
                                 // is not a RelativeLayout.
                                 if (tabContainer != null) {
                                    // the root view doubles as the common header
                                    RelativeLayout v5CommonHeader = (RelativeLayout)view;
                                    return new UiHomeBinding((RelativeLayout)view, homeAnnouncement, homeNetworkUnavailableBar, homeNetworkUnavailableText, homeViewpager, layoutTop, rightBg, roomAddIcon, roomRankIcon, roomSearchIcon, tabContainer, v5CommonHeader);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Example: if layout_top is absent, the four checks before it pass and id still equals
      // R.id.layout_top, so the exception message ends with that resource's full name.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static UiHomeBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Inflates against parent for layout params without attaching, then attaches by hand when
    * asked, so the view handed to bind is the layout's own root. attachToParent true with a null
    * parent throws NullPointerException at addView.
    */
   public static UiHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int layoutId = R.layout.ui_home;
      View view = inflater.inflate(layoutId, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public RelativeLayout getRoot() {
      // Returns the same RelativeLayout as v5CommonHeader.
      return this.rootView;
   }
}
