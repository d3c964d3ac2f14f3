/*
 * Binds a ConstraintLayout screen to fourteen public references. These include a RecyclerView, a
 * SmartRefreshLayout, an EmojiEditText, a LinearLayout, an image view, three text views, two
 * ConstraintLayouts, two Space views and two plain Views. bind walks the ids in a fixed order and
 * builds the object only after every lookup succeeds; otherwise it throws with the name of the
 * first absent id. One field, clRoot, comes from the root itself rather than from a lookup, so
 * clRoot and getRoot return the same object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import common.widget.EmojiEditText;

public final class LayoutCpHouseLeaveMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space anchorView;

  @NonNull
  public final View blankView;

  @NonNull
  public final AppCompatTextView btnLeaveMsg;

  /**
   * Holds the same object as rootView; bind fills it by casting the root rather than by looking it
   * up.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LinearLayout etInputContainer;

  @NonNull
  public final EmojiEditText etInputContent;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView leaveList;

  @NonNull
  public final View newLineView;

  @NonNull
  public final Space pinView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout titleBarContainer;

  @NonNull
  public final AppCompatTextView tvEmptyView;

  @NonNull
  public final AppCompatTextView tvTextNumLimit;

  private LayoutCpHouseLeaveMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space anchorView, @NonNull View blankView, @NonNull AppCompatTextView btnLeaveMsg,
      @NonNull ConstraintLayout clRoot, @NonNull LinearLayout etInputContainer,
      @NonNull EmojiEditText etInputContent, @NonNull AppCompatImageView ivBack,
      @NonNull RecyclerView leaveList, @NonNull View newLineView, @NonNull Space pinView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout titleBarContainer,
      @NonNull AppCompatTextView tvEmptyView, @NonNull AppCompatTextView tvTextNumLimit) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.blankView = blankView;
    this.btnLeaveMsg = btnLeaveMsg;
    this.clRoot = clRoot;
    this.etInputContainer = etInputContainer;
    this.etInputContent = etInputContent;
    this.ivBack = ivBack;
    this.leaveList = leaveList;
    this.newLineView = newLineView;
    this.pinView = pinView;
    this.refreshLayout = refreshLayout;
    this.titleBarContainer = titleBarContainer;
    this.tvEmptyView = tvEmptyView;
    this.tvTextNumLimit = tvTextNumLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpHouseLeaveMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpHouseLeaveMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent.
    // attachToParent set to true then calls addView, and so requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_cp_house_leave_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpHouseLeaveMsgBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.anchorView;
      // The walk runs from anchorView through tvTextNumLimit. If both blankView and leaveList are
      // missing, id still holds R.id.blankView when the block is left, so only that one is
      // reported.
      Space anchorView = rootView.findViewById(id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.blankView;
      // This is declared as a plain View, so a view of any class with this id passes. Typed
      // lookups, such as the Space one above, fail with ClassCastException if the view found has
      // another class.
      View blankView = rootView.findViewById(id);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.btnLeaveMsg;
      AppCompatTextView btnLeaveMsg = rootView.findViewById(id);
      if (btnLeaveMsg == null) {
        break missingId;
      }

      // There is no findViewById here: the root itself fills this field. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, before any later lookup runs. id
      // is not changed here, so any later failure still reports its own id.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.etInputContainer;
      LinearLayout etInputContainer = rootView.findViewById(id);
      if (etInputContainer == null) {
        break missingId;
      }

      id = R.id.etInputContent;
      EmojiEditText etInputContent = rootView.findViewById(id);
      if (etInputContent == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.leaveList;
      RecyclerView leaveList = rootView.findViewById(id);
      if (leaveList == null) {
        break missingId;
      }

      id = R.id.newLineView;
      View newLineView = rootView.findViewById(id);
      if (newLineView == null) {
        break missingId;
      }

      id = R.id.pinView;
      Space pinView = rootView.findViewById(id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // This lookup follows the same rule as the others, so the view with this id must be a
      // SmartRefreshLayout or one of its subclasses.
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleBarContainer;
      ConstraintLayout titleBarContainer = rootView.findViewById(id);
      if (titleBarContainer == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      AppCompatTextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tvTextNumLimit;
      AppCompatTextView tvTextNumLimit = rootView.findViewById(id);
      if (tvTextNumLimit == null) {
        break missingId;
      }

      // This second cast of rootView repeats the one made for clRoot, so it cannot fail by this
      // point.
      return new LayoutCpHouseLeaveMsgBinding((ConstraintLayout) rootView, anchorView, blankView,
          btnLeaveMsg, clRoot, etInputContainer, etInputContent, ivBack, leaveList, newLineView,
          pinView, refreshLayout, titleBarContainer, tvEmptyView, tvTextNumLimit);
    }
    // getResourceName turns the numeric id into its package-qualified resource name. An id that
    // the resources cannot resolve would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
