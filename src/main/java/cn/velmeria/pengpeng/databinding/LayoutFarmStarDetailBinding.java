/*
 * Binds the star-detail layout, whose root must be a ConstraintLayout, to typed references for its
 * seven id'd children, among them a SmartRefreshLayout, a ClassicsFooter and a RecyclerView.
 * inflate builds the tree and hands the root to bind. bind looks up the ids in a fixed order and
 * either returns a binding holding all seven or throws with the name of the first missing one.
 * Fields are final, so each binding stays tied to the one tree it was read from.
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

public final class LayoutFarmStarDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this id; only the id's presence is
   * checked.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatImageView closeBtn;

  /**
   * A Guideline is a ConstraintLayout helper that only positions other views and is not drawn, yet
   * bind still fails if its id is absent.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * The footer and the refresh layout are each bound by their own id; bind does not check how they
   * are nested, only that each id is found somewhere under the root.
   */
  @NonNull
  public final ClassicsFooter loadingFooter;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final RecyclerView startDetailRecyclerView;

  @NonNull
  public final AppCompatTextView title;

  private LayoutFarmStarDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull AppCompatImageView closeBtn, @NonNull Guideline guideline,
      @NonNull ClassicsFooter loadingFooter, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull RecyclerView startDetailRecyclerView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.closeBtn = closeBtn;
    this.guideline = guideline;
    this.loadingFooter = loadingFooter;
    this.smartRefreshLayout = smartRefreshLayout;
    this.startDetailRecyclerView = startDetailRecyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFarmStarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFarmStarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only gives the inflater layout params to resolve against, and it must be non-null
    // when attachToParent is true because addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_farm_star_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFarmStarDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.bgView;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.close_btn;
      AppCompatImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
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

      id = R.id.startDetailRecyclerView;
      RecyclerView startDetailRecyclerView = rootView.findViewById(id);
      if (startDetailRecyclerView == null) {
        break missingId;
      }

      // This is the last lookup, so when several ids are missing the exception names the earliest
      // one in this order; for example, bgView is reported before title.
      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root is cast here, after the
      // lookups, so a root of another type throws ClassCastException at this point.
      return new LayoutFarmStarDetailBinding((ConstraintLayout) rootView, bgView, closeBtn,
          guideline, loadingFooter, smartRefreshLayout, startDetailRecyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
