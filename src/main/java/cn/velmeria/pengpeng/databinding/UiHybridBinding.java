/*
 * Binds the ui_hybrid layout, a screen built around a WebView with a header that holds a return
 * button, a title, a share label and a loading ProgressBar. inflate inflates that layout and
 * passes its root to bind. bind resolves six views by ID in order and builds the binding only when
 * each one is present. The root, cast to RelativeLayout, is what getRoot returns.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiHybridBinding implements ViewBinding {
   private final RelativeLayout rootView;
   public final WebView browser;
   public final ImageButton browserHeaderReturn;
   public final TextView browserShareTo;
   public final TextView browserTitle;
   public final ProgressBar loadingProgressbar;
   /**
    * Found by ID as a FrameLayout here, so it is a separate view from the RelativeLayout root.
    */
   public final FrameLayout v5CommonHeader;

   private UiHybridBinding(RelativeLayout rootView, WebView browser, ImageButton browserHeaderReturn, TextView browserShareTo, TextView browserTitle, ProgressBar loadingProgressbar, FrameLayout v5CommonHeader) {
      this.rootView = rootView;
      this.browser = browser;
      this.browserHeaderReturn = browserHeaderReturn;
      this.browserShareTo = browserShareTo;
      this.browserTitle = browserTitle;
      this.loadingProgressbar = loadingProgressbar;
      this.v5CommonHeader = v5CommonHeader;
   }

   /**
    * id is updated before every lookup, so the exception after the nested checks names the first
    * ID that returned null. For example, a missing browser_title leaves id at R.id.browser_title,
    * and loading_progressbar is never searched.
    */
   public static UiHybridBinding bind(View view) {
      int id = R.id.browser;
      WebView browser = view.findViewById(id);
      if (browser != null) {
         id = R.id.browser_header_return;
         ImageButton browserHeaderReturn = view.findViewById(id);
         if (browserHeaderReturn != null) {
            id = R.id.browser_share_to;
            TextView browserShareTo = view.findViewById(id);
            if (browserShareTo != null) {
               id = R.id.browser_title;
               TextView browserTitle = view.findViewById(id);
               if (browserTitle != null) {
                  id = R.id.loading_progressbar;
                  ProgressBar loadingProgressbar = view.findViewById(id);
                  if (loadingProgressbar != null) {
                     id = R.id.v5_common_header;
                     FrameLayout v5CommonHeader = view.findViewById(id);
                     if (v5CommonHeader != null) {
                        // The cast throws ClassCastException if the layout root is not a
                        // RelativeLayout.
                        return new UiHybridBinding((RelativeLayout)view, browser, browserHeaderReturn, browserShareTo, browserTitle, loadingProgressbar, v5CommonHeader);
                     }
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static UiHybridBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Inflates without attaching so that bind receives the layout root rather than the parent;
    * parent must be non-null when attachToParent is true.
    */
   public static UiHybridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int layoutId = R.layout.ui_hybrid;
      View view = inflater.inflate(layoutId, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
