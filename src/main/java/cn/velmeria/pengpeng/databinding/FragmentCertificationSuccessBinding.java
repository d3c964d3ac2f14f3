/*
 * Binds the fragment_certification_success layout: a ConstraintLayout root with a Button, an
 * ImageView and two TextViews. Either inflate overload inflates the layout and hands the root to
 * bind. bind finds the four children in a fixed order and constructs the binding only if none is
 * missing; otherwise it throws naming the first absent id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentCertificationSuccessBinding implements ViewBinding {
   /**
    * Exposed through getRoot; filled by casting the view given to bind, which throws
    * ClassCastException if the root is not a ConstraintLayout.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final Button btnNext;

   @NonNull
   public final ImageView imgLogo;

   @NonNull
   public final TextView tvContent;

   @NonNull
   public final TextView tvTitle;

   private FragmentCertificationSuccessBinding(@NonNull ConstraintLayout rootView,
       @NonNull Button btnNext, @NonNull ImageView imgLogo, @NonNull TextView tvContent,
       @NonNull TextView tvTitle) {
     this.rootView = rootView;
     this.btnNext = btnNext;
     this.imgLogo = imgLogo;
     this.tvContent = tvContent;
     this.tvTitle = tvTitle;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentCertificationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentCertificationSuccessBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflated with false so the root is returned for bind; when attachToParent is true the root
     // is added afterwards, which requires parent to be non-null.
     View root = inflater.inflate(R.layout.fragment_certification_success, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentCertificationSuccessBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first required view that is missing.
     int id;
     missingId: {
       // btnNext is looked up first, so if it and later views are all absent, only btnNext appears
       // in the exception.
       id = R.id.btnNext;
       Button btnNext = rootView.findViewById(id);
       if (btnNext == null) {
         break missingId;
       }

       id = R.id.imgLogo;
       ImageView imgLogo = rootView.findViewById(id);
       if (imgLogo == null) {
         break missingId;
       }

       id = R.id.tvContent;
       TextView tvContent = rootView.findViewById(id);
       if (tvContent == null) {
         break missingId;
       }

       id = R.id.tvTitle;
       TextView tvTitle = rootView.findViewById(id);
       if (tvTitle == null) {
         break missingId;
       }

       // Only reached after all four lookups succeeded, so every field of the new binding is
       // non-null.
       return new FragmentCertificationSuccessBinding((ConstraintLayout) rootView, btnNext, imgLogo,
           tvContent, tvTitle);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
