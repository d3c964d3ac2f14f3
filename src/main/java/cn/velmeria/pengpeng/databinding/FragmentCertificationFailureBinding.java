/*
 * Binds the fragment_certification_failure layout: a ConstraintLayout root holding a Button, an
 * ImageView and two TextViews. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up those four ids in order and either returns a binding holding all of them or throws
 * for the first one absent.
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

public final class FragmentCertificationFailureBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final Button btnRetry;

   @NonNull
   public final ImageView imgLogo;

   @NonNull
   public final TextView tvContent;

   @NonNull
   public final TextView tvTitle;

   private FragmentCertificationFailureBinding(@NonNull ConstraintLayout rootView,
       @NonNull Button btnRetry, @NonNull ImageView imgLogo, @NonNull TextView tvContent,
       @NonNull TextView tvTitle) {
     this.rootView = rootView;
     this.btnRetry = btnRetry;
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
   public static FragmentCertificationFailureBinding inflate(@NonNull LayoutInflater inflater) {
     // Null parent and no attaching: the caller receives a detached root and must place getRoot
     // into a container itself.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentCertificationFailureBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.fragment_certification_failure, parent, false);
     // Inflation above used false, so the returned root is the new view; attaching it by hand
     // needs a non-null parent whenever this flag is true.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentCertificationFailureBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first required view that is missing.
     int id;
     missingId: {
       // Checked first, so a layout missing both btnRetry and tvTitle reports only btnRetry.
       id = R.id.btnRetry;
       Button btnRetry = rootView.findViewById(id);
       if (btnRetry == null) {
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

       return new FragmentCertificationFailureBinding((ConstraintLayout) rootView, btnRetry, imgLogo,
           tvContent, tvTitle);
     }
     // getResourceName turns the integer id kept at the break into a readable name for the
     // exception message, so the failure points at the layout entry rather than a bare number.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
