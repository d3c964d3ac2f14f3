/*
 * Wraps the fragment_debug_nav_drawer layout, whose root is itself a ListView and has no child
 * views bound. Both inflate overloads end in bind, which only checks the root for null and casts
 * it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentDebugNavDrawerBinding implements ViewBinding {
   @NonNull
   private final ListView rootView;

   private FragmentDebugNavDrawerBinding(@NonNull ListView rootView) {
     this.rootView = rootView;
   }

   @Override
   @NonNull
   public ListView getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentDebugNavDrawerBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentDebugNavDrawerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.fragment_debug_nav_drawer, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentDebugNavDrawerBinding bind(@NonNull View rootView) {
     // NonNull annotations are not enforced at run time, so this explicit check turns a null
     // argument into a NullPointerException naming rootView.
     if (rootView == null) {
       throw new NullPointerException("rootView");
     }

     // A root that is not a ListView throws ClassCastException here.
     return new FragmentDebugNavDrawerBinding((ListView) rootView);
   }
 }
