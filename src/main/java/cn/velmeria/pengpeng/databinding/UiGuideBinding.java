/*
 * Binds the views of the ui_guide layout into typed fields, so callers can reach each login
 * button, background view, logo and protocol view without their own lookups. Either inflate
 * overload inflates the layout and hands its root to bind. bind looks up each of twelve child
 * views by ID and builds the instance only when all of them are found. The root is cast to
 * ConstraintLayout and kept for getRoot. Callers may also run bind on a view they inflated
 * themselves, as long as it holds every required ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import login.widget.UserProtocolView;

import moment.video.YwVideoPlayer;

public final class UiGuideBinding implements ViewBinding {
   /**
    * Kept private and exposed through getRoot, which returns it as a ConstraintLayout so callers
    * need no cast.
    */
   private final ConstraintLayout rootView;
   public final TextView btnLoginByMobile;
   public final TextView btnLoginByOther;
   public final ImageView btnLoginByQQ;
   public final ImageView btnLoginByWechat;
   public final WebImageProxyView imageBg;
   public final ImageView imgLogo;
   public final LinearLayout layoutLoginByThird;
   public final TextView tvLoginByMobile;
   public final UserProtocolView userProtocol;
   public final YwVideoPlayer videoBg;
   public final ImageView waitingView;
   /**
    * A ConstraintLayout Group draws nothing of its own but applies its visibility to the views it
    * references, so toggling it shows or hides them together.
    */
   public final Group widgetGroupForFailed;

   /**
    * Only bind calls this, and only after every view is confirmed non-null, so no field of a built
    * binding is null.
    */
   private UiGuideBinding(ConstraintLayout rootView, TextView btnLoginByMobile, TextView btnLoginByOther, ImageView btnLoginByQQ, ImageView btnLoginByWechat, WebImageProxyView imageBg, ImageView imgLogo, LinearLayout layoutLoginByThird, TextView tvLoginByMobile, UserProtocolView userProtocol, YwVideoPlayer videoBg, ImageView waitingView, Group widgetGroupForFailed) {
      this.rootView = rootView;
      this.btnLoginByMobile = btnLoginByMobile;
      this.btnLoginByOther = btnLoginByOther;
      this.btnLoginByQQ = btnLoginByQQ;
      this.btnLoginByWechat = btnLoginByWechat;
      this.imageBg = imageBg;
      this.imgLogo = imgLogo;
      this.layoutLoginByThird = layoutLoginByThird;
      this.tvLoginByMobile = tvLoginByMobile;
      this.userProtocol = userProtocol;
      this.videoBg = videoBg;
      this.waitingView = waitingView;
      this.widgetGroupForFailed = widgetGroupForFailed;
   }

   /**
    * Walks the required IDs in a fixed order and reassigns id before each findViewById. When a
    * lookup returns null, the nested checks fall through with id still naming that view.
    * findViewById also matches the root itself, so an ID carried by the root counts as found.
    */
   public static UiGuideBinding bind(View view) {
      int id = R.id.btnLoginByMobile;
      TextView btnLoginByMobile = view.findViewById(id);
      if (btnLoginByMobile != null) {
         id = R.id.btnLoginByOther;
         TextView btnLoginByOther = view.findViewById(id);
         if (btnLoginByOther != null) {
            id = R.id.btnLoginByQQ;
            ImageView btnLoginByQQ = view.findViewById(id);
            if (btnLoginByQQ != null) {
               id = R.id.btnLoginByWechat;
               ImageView btnLoginByWechat = view.findViewById(id);
               if (btnLoginByWechat != null) {
                  id = R.id.imageBg;
                  WebImageProxyView imageBg = view.findViewById(id);
                  if (imageBg != null) {
                     id = R.id.imgLogo;
                     ImageView imgLogo = view.findViewById(id);
                     if (imgLogo != null) {
                        id = R.id.layoutLoginByThird;
                        LinearLayout layoutLoginByThird = view.findViewById(id);
                        if (layoutLoginByThird != null) {
                           id = R.id.tvLoginByMobile;
                           TextView tvLoginByMobile = view.findViewById(id);
                           if (tvLoginByMobile != null) {
                              id = R.id.user_protocol;
                              UserProtocolView userProtocol = view.findViewById(id);
                              if (userProtocol != null) {
                                 id = R.id.videoBg;
                                 YwVideoPlayer videoBg = view.findViewById(id);
                                 if (videoBg != null) {
                                    id = R.id.waitingView;
                                    ImageView waitingView = view.findViewById(id);
                                    if (waitingView != null) {
                                       id = R.id.widgetGroupForFailed;
                                       Group widgetGroupForFailed = view.findViewById(id);
                                       if (widgetGroupForFailed != null) {
                                          // Reached only when all twelve lookups succeed; the cast
                                          // throws ClassCastException if the bound root is not a
                                          // ConstraintLayout.
                                          return new UiGuideBinding((ConstraintLayout)view, btnLoginByMobile, btnLoginByOther, btnLoginByQQ, btnLoginByWechat, imageBg, imgLogo, layoutLoginByThird, tvLoginByMobile, userProtocol, videoBg, waitingView, widgetGroupForFailed);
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
         }
      }

      // Example: if btnLoginByQQ is absent, id still holds R.id.btnLoginByQQ here, so the message
      // names that entry. getResourceName gives the full package:type/name form and throws
      // Resources.NotFoundException for an unknown ID.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflates with no parent, so the root gets no layout params from a container and stays
    * detached.
    */
   public static UiGuideBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static UiGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      int layoutId = R.layout.ui_guide;
      // Passing false keeps the inflater from attaching, while a non-null parent still supplies
      // layout params for the root. Attaching is done by hand below so that bind sees the inflated
      // root; inflate returns the parent instead when it attaches.
      View view = inflater.inflate(layoutId, parent, false);
      if (attachToParent) {
         // With attachToParent true, parent must be non-null, otherwise this call throws
         // NullPointerException.
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
