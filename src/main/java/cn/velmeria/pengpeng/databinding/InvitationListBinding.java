/*
 * Gives typed access to the invitation_list layout, with thirteen views under a FrameLayout root
 * held in public final fields: five TextViews, two ImageViews, two LinearLayouts, two
 * RelativeLayouts, a PtrWithListView and a RecyclerView. Instances are built only by bind, which
 * both inflate overloads call after inflating. bind requires all thirteen ids, so an instance
 * never holds a null view. Any showing or hiding of these views is left to callers, because this
 * class keeps no state beyond the references.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class InvitationListBinding implements ViewBinding {
  /**
   * This is the view that was passed to bind, returned by getRoot(). It may already sit in a
   * parent if it was inflated with attachToParent true.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView invitationListBack;

  @NonNull
  public final LinearLayout invitationListEmpty;

  @NonNull
  public final ImageView invitationListEmptyImge;

  @NonNull
  public final TextView invitationListMyListDesN1;

  @NonNull
  public final TextView invitationListMyListDesN2;

  @NonNull
  public final TextView invitationListMyListDesS1;

  @NonNull
  public final TextView invitationListMyListTip;

  @NonNull
  public final RelativeLayout invitationListNormal;

  @NonNull
  public final RelativeLayout invitationMainMyListDes;

  /**
   * Only the reference is held here. How this view behaves is defined by PtrWithListView itself.
   */
  @NonNull
  public final PtrWithListView list;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final RecyclerView shareModeRecyclerView;

  @NonNull
  public final TextView viewTitle;

  /**
   * Only bind calls this, passing views it has already checked for null. Each argument is stored
   * exactly as given.
   */
  private InvitationListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView invitationListBack, @NonNull LinearLayout invitationListEmpty,
      @NonNull ImageView invitationListEmptyImge, @NonNull TextView invitationListMyListDesN1,
      @NonNull TextView invitationListMyListDesN2, @NonNull TextView invitationListMyListDesS1,
      @NonNull TextView invitationListMyListTip, @NonNull RelativeLayout invitationListNormal,
      @NonNull RelativeLayout invitationMainMyListDes, @NonNull PtrWithListView list,
      @NonNull LinearLayout shareLayout, @NonNull RecyclerView shareModeRecyclerView,
      @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.invitationListBack = invitationListBack;
    this.invitationListEmpty = invitationListEmpty;
    this.invitationListEmptyImge = invitationListEmptyImge;
    this.invitationListMyListDesN1 = invitationListMyListDesN1;
    this.invitationListMyListDesN2 = invitationListMyListDesN2;
    this.invitationListMyListDesS1 = invitationListMyListDesS1;
    this.invitationListMyListTip = invitationListMyListTip;
    this.invitationListNormal = invitationListNormal;
    this.invitationMainMyListDes = invitationMainMyListDes;
    this.list = list;
    this.shareLayout = shareLayout;
    this.shareModeRecyclerView = shareModeRecyclerView;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and the
   * caller must add it to one.
   */
  @NonNull
  public static InvitationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so attaching is done below with addView. bind therefore always
    // receives the layout's own root rather than the parent, which the FrameLayout cast in bind
    // depends on.
    View root = inflater.inflate(R.layout.invitation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitationListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order the fields are declared. If several views are missing, only the
    // first in this order is reported, and the next one surfaces only on a later call.
    missingId: {
      id = R.id.invitation_list_back;
      ImageView invitationListBack = rootView.findViewById(id);
      if (invitationListBack == null) {
        break missingId;
      }

      id = R.id.invitation_list_empty;
      LinearLayout invitationListEmpty = rootView.findViewById(id);
      if (invitationListEmpty == null) {
        break missingId;
      }

      id = R.id.invitation_list_empty_imge;
      ImageView invitationListEmptyImge = rootView.findViewById(id);
      if (invitationListEmptyImge == null) {
        break missingId;
      }

      id = R.id.invitation_list_my_list_des_n1;
      TextView invitationListMyListDesN1 = rootView.findViewById(id);
      if (invitationListMyListDesN1 == null) {
        break missingId;
      }

      id = R.id.invitation_list_my_list_des_n2;
      TextView invitationListMyListDesN2 = rootView.findViewById(id);
      if (invitationListMyListDesN2 == null) {
        break missingId;
      }

      id = R.id.invitation_list_my_list_des_s1;
      TextView invitationListMyListDesS1 = rootView.findViewById(id);
      if (invitationListMyListDesS1 == null) {
        break missingId;
      }

      id = R.id.invitation_list_my_list_tip;
      TextView invitationListMyListTip = rootView.findViewById(id);
      if (invitationListMyListTip == null) {
        break missingId;
      }

      id = R.id.invitation_list_normal;
      RelativeLayout invitationListNormal = rootView.findViewById(id);
      if (invitationListNormal == null) {
        break missingId;
      }

      id = R.id.invitation_main_my_list_des;
      RelativeLayout invitationMainMyListDes = rootView.findViewById(id);
      if (invitationMainMyListDes == null) {
        break missingId;
      }

      // The assignment casts to PtrWithListView, so a view of another class with id list throws
      // ClassCastException instead of the missing-view exception.
      id = R.id.list;
      PtrWithListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // share_layout and share_mode_recycler_view are searched only under this root.
      // InvitationMainNewBinding using the same ids in its own layout does not interfere.
      id = R.id.share_layout;
      LinearLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.share_mode_recycler_view;
      RecyclerView shareModeRecyclerView = rootView.findViewById(id);
      if (shareModeRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_title;
      TextView viewTitle = rootView.findViewById(id);
      if (viewTitle == null) {
        break missingId;
      }

      // The FrameLayout cast comes after every lookup, so a root of the wrong class fails with
      // ClassCastException only once all thirteen children were found.
      return new InvitationListBinding((FrameLayout) rootView, invitationListBack,
          invitationListEmpty, invitationListEmptyImge, invitationListMyListDesN1,
          invitationListMyListDesN2, invitationListMyListDesS1, invitationListMyListTip,
          invitationListNormal, invitationMainMyListDes, list, shareLayout, shareModeRecyclerView,
          viewTitle);
    }
    // getResourceName throws Resources.NotFoundException for an id with no name in these
    // resources, and in that case that exception replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
