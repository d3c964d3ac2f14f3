/*
 * Binds the fragment_draw_guess_ready layout, a LinearLayout root with two TextViews, a
 * RecyclerView and a WerewolfTimeAlert. Field names use the valbeVo prefix while the layout and
 * its ids use draw_guess, so each field maps to the draw_guess_ id with the same suffix. bind
 * looks those four ids up in order and constructs the binding only when all are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import werewolf.widget.WerewolfTimeAlert;

public final class FragmentValbeVoReadyBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView valbeVoInvite;

   @NonNull
   public final TextView valbeVoReadyAndStart;

   /**
    * Only the RecyclerView is bound; no adapter or layout manager is set here.
    */
   @NonNull
   public final RecyclerView valbeVoReadyMemberList;

   /**
    * Assigned straight from findViewById, so a view with this id that is not a WerewolfTimeAlert
    * throws ClassCastException instead of the missing-view error.
    */
   @NonNull
   public final WerewolfTimeAlert valbeVoTimeAlert;

   private FragmentValbeVoReadyBinding(@NonNull LinearLayout rootView,
       @NonNull TextView valbeVoInvite, @NonNull TextView valbeVoReadyAndStart,
       @NonNull RecyclerView valbeVoReadyMemberList,
       @NonNull WerewolfTimeAlert valbeVoTimeAlert) {
     this.rootView = rootView;
     this.valbeVoInvite = valbeVoInvite;
     this.valbeVoReadyAndStart = valbeVoReadyAndStart;
     this.valbeVoReadyMemberList = valbeVoReadyMemberList;
     this.valbeVoTimeAlert = valbeVoTimeAlert;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentValbeVoReadyBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentValbeVoReadyBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.fragment_draw_guess_ready, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentValbeVoReadyBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first required view that is missing.
     int id;
     missingId: {
       id = R.id.draw_guess_invite;
       TextView valbeVoInvite = rootView.findViewById(id);
       if (valbeVoInvite == null) {
         break missingId;
       }

       id = R.id.draw_guess_ready_and_start;
       TextView valbeVoReadyAndStart = rootView.findViewById(id);
       if (valbeVoReadyAndStart == null) {
         break missingId;
       }

       id = R.id.draw_guess_ready_member_list;
       RecyclerView valbeVoReadyMemberList = rootView.findViewById(id);
       if (valbeVoReadyMemberList == null) {
         break missingId;
       }

       id = R.id.draw_guess_time_alert;
       WerewolfTimeAlert valbeVoTimeAlert = rootView.findViewById(id);
       if (valbeVoTimeAlert == null) {
         break missingId;
       }

       return new FragmentValbeVoReadyBinding((LinearLayout) rootView, valbeVoInvite,
           valbeVoReadyAndStart, valbeVoReadyMemberList, valbeVoTimeAlert);
     }
     // Messages show the draw_guess resource names, not the field names; for example, a missing
     // member list is reported as draw_guess_ready_member_list, after the invite and
     // ready-and-start TextViews were found.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
