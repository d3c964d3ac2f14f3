/*
 * Gives typed access to the views of the fragment_certification_entrance layout: a FrameLayout
 * root, two EditText fields, a Button, a Group, an InputMethodRelativeLayout and eight TextViews.
 * Both inflate overloads funnel into bind. bind resolves the thirteen child ids one by one in a
 * fixed order and builds the binding only when every lookup succeeds. The instance exposes the
 * views as final public fields and does not itself read or write their contents.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.InputMethodRelativeLayout;

public final class FragmentCertificationEntranceBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final Group bottomGroup;

   @NonNull
   public final Button btnNext;

   @NonNull
   public final EditText editId;

   @NonNull
   public final EditText editName;

   @NonNull
   public final InputMethodRelativeLayout inputMethodLayout;

   @NonNull
   public final TextView tvIdTitle;

   @NonNull
   public final TextView tvNameTitle;

   @NonNull
   public final TextView tvNotesContent1;

   @NonNull
   public final TextView tvNotesContent2;

   @NonNull
   public final TextView tvNotesTitle;

   @NonNull
   public final TextView tvProtocol1;

   @NonNull
   public final TextView tvProtocol2;

   @NonNull
   public final TextView tvTitle1;

   private FragmentCertificationEntranceBinding(@NonNull FrameLayout rootView,
       @NonNull Group bottomGroup, @NonNull Button btnNext, @NonNull EditText editId,
       @NonNull EditText editName, @NonNull InputMethodRelativeLayout inputMethodLayout,
       @NonNull TextView tvIdTitle, @NonNull TextView tvNameTitle,
       @NonNull TextView tvNotesContent1, @NonNull TextView tvNotesContent2,
       @NonNull TextView tvNotesTitle, @NonNull TextView tvProtocol1,
       @NonNull TextView tvProtocol2, @NonNull TextView tvTitle1) {
     this.rootView = rootView;
     this.bottomGroup = bottomGroup;
     this.btnNext = btnNext;
     this.editId = editId;
     this.editName = editName;
     this.inputMethodLayout = inputMethodLayout;
     this.tvIdTitle = tvIdTitle;
     this.tvNameTitle = tvNameTitle;
     this.tvNotesContent1 = tvNotesContent1;
     this.tvNotesContent2 = tvNotesContent2;
     this.tvNotesTitle = tvNotesTitle;
     this.tvProtocol1 = tvProtocol1;
     this.tvProtocol2 = tvProtocol2;
     this.tvTitle1 = tvTitle1;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static FragmentCertificationEntranceBinding inflate(@NonNull LayoutInflater inflater) {
     // Uses no parent, so the root's layout parameters are not resolved against any container and
     // nothing is attached; the caller must add getRoot to a container itself.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentCertificationEntranceBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(R.layout.fragment_certification_entrance, parent, false);
     if (attachToParent) {
       // Attaching happens after inflating with false so the root itself stays the value handed to
       // bind; true with a null parent throws NullPointerException here.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static FragmentCertificationEntranceBinding bind(@NonNull View rootView) {
     // Leaves the block with the id of the first required view that is missing.
     int id;
     missingId: {
       id = R.id.bottomGroup;
       // The search covers rootView and its descendants, so a matching id anywhere in the tree is
       // accepted, including on rootView itself.
       Group bottomGroup = rootView.findViewById(id);
       if (bottomGroup == null) {
         break missingId;
       }

       id = R.id.btnNext;
       Button btnNext = rootView.findViewById(id);
       if (btnNext == null) {
         break missingId;
       }

       id = R.id.editId;
       EditText editId = rootView.findViewById(id);
       if (editId == null) {
         break missingId;
       }

       id = R.id.editName;
       EditText editName = rootView.findViewById(id);
       if (editName == null) {
         break missingId;
       }

       id = R.id.inputMethodLayout;
       InputMethodRelativeLayout inputMethodLayout = rootView.findViewById(id);
       if (inputMethodLayout == null) {
         break missingId;
       }

       id = R.id.tvIdTitle;
       TextView tvIdTitle = rootView.findViewById(id);
       if (tvIdTitle == null) {
         break missingId;
       }

       id = R.id.tvNameTitle;
       TextView tvNameTitle = rootView.findViewById(id);
       if (tvNameTitle == null) {
         break missingId;
       }

       id = R.id.tvNotesContent1;
       TextView tvNotesContent1 = rootView.findViewById(id);
       if (tvNotesContent1 == null) {
         break missingId;
       }

       id = R.id.tvNotesContent2;
       TextView tvNotesContent2 = rootView.findViewById(id);
       if (tvNotesContent2 == null) {
         break missingId;
       }

       id = R.id.tvNotesTitle;
       TextView tvNotesTitle = rootView.findViewById(id);
       if (tvNotesTitle == null) {
         break missingId;
       }

       id = R.id.tvProtocol1;
       TextView tvProtocol1 = rootView.findViewById(id);
       if (tvProtocol1 == null) {
         break missingId;
       }

       id = R.id.tvProtocol2;
       TextView tvProtocol2 = rootView.findViewById(id);
       if (tvProtocol2 == null) {
         break missingId;
       }

       id = R.id.tvTitle1;
       TextView tvTitle1 = rootView.findViewById(id);
       if (tvTitle1 == null) {
         break missingId;
       }

       // Reached only when all thirteen lookups returned views, so the constructor never receives
       // null for a field marked NonNull.
       return new FragmentCertificationEntranceBinding((FrameLayout) rootView, bottomGroup, btnNext,
           editId, editName, inputMethodLayout, tvIdTitle, tvNameTitle, tvNotesContent1,
           tvNotesContent2, tvNotesTitle, tvProtocol1, tvProtocol2, tvTitle1);
     }
     // Example: if the layout lacks tvNotesTitle while the nine views checked before it exist, id
     // still holds R.id.tvNotesTitle and the message names that resource; tvProtocol1, tvProtocol2
     // and tvTitle1 are never looked up.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
