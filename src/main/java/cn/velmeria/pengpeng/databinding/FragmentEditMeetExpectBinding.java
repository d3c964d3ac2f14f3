/*
 * Binds the fragment_edit_meet_expect layout: a ConstraintLayout root, an AppCompatImageView, a
 * FragmentContainerView, an inner ConstraintLayout, a MagicIndicator and a WebImageProxyView. bind
 * looks up five children by id in order and throws for the first one absent. The sixth field,
 * rlEditContent, is not looked up at all but is the root itself, so the binding holds that object
 * twice.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentEditMeetExpectBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final AppCompatImageView closeEditMeetDialog;

   /**
    * Only the container view is bound; which fragment it hosts is up to the code using this
    * binding.
    */
   @NonNull
   public final FragmentContainerView fragmentContainer;

   /**
    * Unlike rlEditContent, this is a separate ConstraintLayout found inside the tree under the id
    * layoutContent.
    */
   @NonNull
   public final ConstraintLayout layoutContent;

   /**
    * Same object as rootView: bind fills it by casting the root rather than by a lookup, so it can
    * never be reported missing.
    */
   @NonNull
   public final ConstraintLayout rlEditContent;

   @NonNull
   public final MagicIndicator tabLayout;

   @NonNull
   public final WebImageProxyView webIvBg;

   private FragmentEditMeetExpectBinding(@NonNull ConstraintLayout rootView,
       @NonNull AppCompatImageView closeEditMeetDialog,
       @NonNull FragmentContainerView fragmentContainer,
       @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout rlEditContent,
       @NonNull MagicIndicator tabLayout, @NonNull WebImageProxyView webIvBg) {
     this.rootView = rootView;
     this.closeEditMeetDialog = closeEditMeetDialog;
     this.fragmentContainer = fragmentContainer;
     this.layoutContent = layoutContent;
     this.rlEditContent = rlEditContent;
     this.tabLayout = tabLayout;
     this.webIvBg = webIvBg;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentEditMeetExpectBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentEditMeetExpectBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.fragment_edit_meet_expect, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentEditMeetExpectBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first required view that is missing.
     int id;
     missingId: {
       id = R.id.close_edit_meet_dialog;
       AppCompatImageView closeEditMeetDialog = rootView.findViewById(id);
       if (closeEditMeetDialog == null) {
         break missingId;
       }

       id = R.id.fragmentContainer;
       FragmentContainerView fragmentContainer = rootView.findViewById(id);
       if (fragmentContainer == null) {
         break missingId;
       }

       id = R.id.layoutContent;
       ConstraintLayout layoutContent = rootView.findViewById(id);
       if (layoutContent == null) {
         break missingId;
       }

       // No break can happen here; id still holds R.id.layoutContent, which does not matter
       // because the next step overwrites it before any check.
       ConstraintLayout rlEditContent = (ConstraintLayout) rootView;

       id = R.id.tabLayout;
       MagicIndicator tabLayout = rootView.findViewById(id);
       if (tabLayout == null) {
         break missingId;
       }

       id = R.id.web_iv_bg;
       WebImageProxyView webIvBg = rootView.findViewById(id);
       if (webIvBg == null) {
         break missingId;
       }

       return new FragmentEditMeetExpectBinding((ConstraintLayout) rootView, closeEditMeetDialog,
           fragmentContainer, layoutContent, rlEditContent, tabLayout, webIvBg);
     }
     // Example: with close_edit_meet_dialog present but fragmentContainer absent, the message
     // names fragmentContainer, and layoutContent, tabLayout and web_iv_bg are not searched.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
