/*
 * Holds typed references to the views of the fragment_certification_done layout so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, and bind also accepts a root
 * inflated elsewhere. bind searches for each of the seven child views by id and stops at the first
 * one that is absent. Only when all seven are found does it pass them, with the root, to the
 * private constructor. All fields are final, so an instance stays tied to the one view tree it was
 * built from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentCertificationDoneBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView imgLogo;

   @NonNull
   public final LinearLayout layoutInfo;

   @NonNull
   public final TextView tvCardType;

   @NonNull
   public final TextView tvMaskedId;

   @NonNull
   public final TextView tvMaskedName;

   @NonNull
   public final TextView tvTips;

   @NonNull
   public final TextView tvTitle;

   private FragmentCertificationDoneBinding(@NonNull ConstraintLayout rootView,
       @NonNull ImageView imgLogo, @NonNull LinearLayout layoutInfo,
       @NonNull TextView tvCardType, @NonNull TextView tvMaskedId,
       @NonNull TextView tvMaskedName, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
     this.rootView = rootView;
     this.imgLogo = imgLogo;
     this.layoutInfo = layoutInfo;
     this.tvCardType = tvCardType;
     this.tvMaskedId = tvMaskedId;
     this.tvMaskedName = tvMaskedName;
     this.tvTips = tvTips;
     this.tvTitle = tvTitle;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentCertificationDoneBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentCertificationDoneBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing false keeps the inflated root, not the parent, as the returned view that bind
     // needs, while a given parent still supplies layout parameters. Attaching is then done by
     // hand, so attachToParent true with a null parent throws NullPointerException at addView.
     View root = inflater.inflate(R.layout.fragment_certification_done, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentCertificationDoneBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first required view that is missing.
     int id;
     missingId: {
       id = R.id.imgLogo;
       ImageView imgLogo = rootView.findViewById(id);
       if (imgLogo == null) {
         break missingId;
       }

       id = R.id.layoutInfo;
       LinearLayout layoutInfo = rootView.findViewById(id);
       if (layoutInfo == null) {
         break missingId;
       }

       id = R.id.tvCardType;
       TextView tvCardType = rootView.findViewById(id);
       if (tvCardType == null) {
         break missingId;
       }

       id = R.id.tvMaskedId;
       TextView tvMaskedId = rootView.findViewById(id);
       if (tvMaskedId == null) {
         break missingId;
       }

       id = R.id.tvMaskedName;
       TextView tvMaskedName = rootView.findViewById(id);
       if (tvMaskedName == null) {
         break missingId;
       }

       id = R.id.tvTips;
       TextView tvTips = rootView.findViewById(id);
       if (tvTips == null) {
         break missingId;
       }

       id = R.id.tvTitle;
       TextView tvTitle = rootView.findViewById(id);
       if (tvTitle == null) {
         break missingId;
       }

       return new FragmentCertificationDoneBinding((ConstraintLayout) rootView, imgLogo, layoutInfo,
           tvCardType, tvMaskedId, tvMaskedName, tvTips, tvTitle);
     }
     // Runs only after a break, when id holds the first missing view in lookup order. For example,
     // with imgLogo present but layoutInfo absent, the message carries layoutInfo's resource name
     // and the five later views are never searched.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
