/*
 * Gives typed access to four views of the ui_group_member_selector layout: the apply_member_button
 * Button, the layout_bottom_button RelativeLayout, the list_group_member PtrWithListView and the
 * no_group_member LinearLayout. Both inflate overloads end in bind, which looks each child up by
 * id under the root and builds the binding only if all four are found; otherwise it throws, naming
 * the first absent one. getRoot returns the top-level RelativeLayout those children were found
 * under.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiGroupMemberSelectorBinding implements ViewBinding {
  /**
   * Kept private and handed out only by getRoot, typed as RelativeLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button applyMemberButton;

  @NonNull
  public final RelativeLayout layoutBottomButton;

  @NonNull
  public final PtrWithListView listGroupMember;

  @NonNull
  public final LinearLayout noGroupMember;

  private UiGroupMemberSelectorBinding(@NonNull RelativeLayout rootView,
      @NonNull Button applyMemberButton, @NonNull RelativeLayout layoutBottomButton,
      @NonNull PtrWithListView listGroupMember, @NonNull LinearLayout noGroupMember) {
    this.rootView = rootView;
    this.applyMemberButton = applyMemberButton;
    this.layoutBottomButton = layoutBottomButton;
    this.listGroupMember = listGroupMember;
    this.noGroupMember = noGroupMember;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiGroupMemberSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiGroupMemberSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the layout's own root rather than the parent,
    // which bind needs; a non-null parent still lends its layout params to that root.
    View root = inflater.inflate(R.layout.ui_group_member_selector, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiGroupMemberSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.apply_member_button;
      Button applyMemberButton = rootView.findViewById(id);
      if (applyMemberButton == null) {
        break missingId;
      }

      id = R.id.layout_bottom_button;
      RelativeLayout layoutBottomButton = rootView.findViewById(id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      id = R.id.list_group_member;
      PtrWithListView listGroupMember = rootView.findViewById(id);
      if (listGroupMember == null) {
        break missingId;
      }

      id = R.id.no_group_member;
      LinearLayout noGroupMember = rootView.findViewById(id);
      if (noGroupMember == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast needs the layout's root to be a
      // RelativeLayout.
      return new UiGroupMemberSelectorBinding((RelativeLayout) rootView, applyMemberButton,
          layoutBottomButton, listGroupMember, noGroupMember);
    }
    // id still holds the lookup that failed, so the message names the first missing view in lookup
    // order, e.g. a name ending in id/list_group_member when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
