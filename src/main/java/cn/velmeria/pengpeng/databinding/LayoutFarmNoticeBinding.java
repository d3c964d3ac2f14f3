/*
 * Binds the farm notice layout: the inflate methods build the view tree and bind looks up its
 * eight children. These are a background view, a close button, an empty-state text, a
 * RecyclerView, a Guideline, a SmartRefreshLayout and its ClassicsFooter, and a title, each kept
 * in a final field. Bind checks them in a fixed order and throws on the first id that is not
 * found, so an object exists only when every child was found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Instances are created only inside bind, which is reached directly or through inflate; the
 * private constructor prevents partially filled objects.
 */
public final class LayoutFarmNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class with this id passes bind without a cast failure.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final RecyclerView farmNoticeRecyclerView;

  /**
   * A Guideline is a ConstraintLayout helper, yet bind still requires it, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * The footer and the refresh layout are looked up separately by id, so both must carry their own
   * ids in the layout.
   */
  @NonNull
  public final ClassicsFooter loadingFooter;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppCompatTextView title;

  private LayoutFarmNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull AppCompatImageView closeBtn, @NonNull AppCompatTextView emptyView,
      @NonNull RecyclerView farmNoticeRecyclerView, @NonNull Guideline guideline,
      @NonNull ClassicsFooter loadingFooter, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.closeBtn = closeBtn;
    this.emptyView = emptyView;
    this.farmNoticeRecyclerView = farmNoticeRecyclerView;
    this.guideline = guideline;
    this.loadingFooter = loadingFooter;
    this.smartRefreshLayout = smartRefreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFarmNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFarmNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by hand so bind receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.layout_farm_notice, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFarmNoticeBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing is reported by its resource name.
    int id;
    // Each id is set before its lookup so a break leaves id naming the view that was not found.
    missingId: {
      // Checks start with bgView, so if bgView and title are both missing only bgView is reported.
      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.emptyView;
      AppCompatTextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.farmNoticeRecyclerView;
      RecyclerView farmNoticeRecyclerView = rootView.findViewById(id);
      if (farmNoticeRecyclerView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.loadingFooter;
      ClassicsFooter loadingFooter = rootView.findViewById(id);
      if (loadingFooter == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight children are found; any other
      // root class fails here.
      return new LayoutFarmNoticeBinding((ConstraintLayout) rootView, bgView, closeBtn, emptyView,
          farmNoticeRecyclerView, guideline, loadingFooter, smartRefreshLayout, title);
    }
    // Reached only by a break; the resource name turns the numeric id into a readable one for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
