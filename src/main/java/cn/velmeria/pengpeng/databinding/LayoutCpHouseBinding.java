/*
 * Binds a ConstraintLayout screen made of eight included sections, each exposed not as a bare view
 * but as its own binding object. bind finds each section's root view by id and passes it straight
 * to that section's bind, so the checks run depth-first. A section's own missing children are
 * reported by that section's bind before later sections are even looked up. Only when all eight
 * succeed is the outer object built, and the root and every nested binding share the same view
 * tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutCpHouseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike a plain view field, this and the seven fields below give nested access such as
   * layoutBarrage.danmakuView without a second lookup.
   */
  @NonNull
  public final LayoutCpHouseBarrageRootBinding layoutBarrage;

  @NonNull
  public final LayoutCpHouseActionBarBinding layoutCpHouseActionBar;

  @NonNull
  public final LayoutCpHouseHeaderBinding layoutCpHouseHeader;

  @NonNull
  public final LayoutCpHouseLoveHeartBinding layoutCpHouseLoveHeart;

  @NonNull
  public final LayoutMainCpHouseBinding layoutCpHouseMain;

  @NonNull
  public final LayoutCpHouseSpreadBinding layoutCpHouseSpread;

  @NonNull
  public final LayoutCpHouseOrnamentBinding layoutDressUpList;

  @NonNull
  public final LayoutCpHouseUnlockBinding layoutUnlockMaskLayer;

  private LayoutCpHouseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCpHouseBarrageRootBinding layoutBarrage,
      @NonNull LayoutCpHouseActionBarBinding layoutCpHouseActionBar,
      @NonNull LayoutCpHouseHeaderBinding layoutCpHouseHeader,
      @NonNull LayoutCpHouseLoveHeartBinding layoutCpHouseLoveHeart,
      @NonNull LayoutMainCpHouseBinding layoutCpHouseMain,
      @NonNull LayoutCpHouseSpreadBinding layoutCpHouseSpread,
      @NonNull LayoutCpHouseOrnamentBinding layoutDressUpList,
      @NonNull LayoutCpHouseUnlockBinding layoutUnlockMaskLayer) {
    this.rootView = rootView;
    this.layoutBarrage = layoutBarrage;
    this.layoutCpHouseActionBar = layoutCpHouseActionBar;
    this.layoutCpHouseHeader = layoutCpHouseHeader;
    this.layoutCpHouseLoveHeart = layoutCpHouseLoveHeart;
    this.layoutCpHouseMain = layoutCpHouseMain;
    this.layoutCpHouseSpread = layoutCpHouseSpread;
    this.layoutDressUpList = layoutDressUpList;
    this.layoutUnlockMaskLayer = layoutUnlockMaskLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCpHouseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCpHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and attaching happens separately
    // below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_cp_house, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCpHouseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutBarrage;
      // This outer lookup only proves that the included root exists; its inner views are checked
      // by the nested bind on the next line.
      View layoutBarrage = rootView.findViewById(id);
      if (layoutBarrage == null) {
        break missingId;
      }
      // An exception thrown by this nested bind propagates straight out rather than going through
      // the break path. Its message then names the inner id, for example R.id.danmakuView, not
      // R.id.layoutBarrage. This bind also casts the found view to LinearLayout, so that view must
      // be one.
      LayoutCpHouseBarrageRootBinding binding_layoutBarrage = LayoutCpHouseBarrageRootBinding.bind(layoutBarrage);

      id = R.id.layoutCpHouseActionBar;
      View layoutCpHouseActionBar = rootView.findViewById(id);
      if (layoutCpHouseActionBar == null) {
        break missingId;
      }
      LayoutCpHouseActionBarBinding binding_layoutCpHouseActionBar = LayoutCpHouseActionBarBinding.bind(layoutCpHouseActionBar);

      id = R.id.layoutCpHouseHeader;
      View layoutCpHouseHeader = rootView.findViewById(id);
      if (layoutCpHouseHeader == null) {
        break missingId;
      }
      // LayoutCpHouseHeaderBinding.bind casts this view to FrameLayout, so the included header
      // root must be of that type.
      LayoutCpHouseHeaderBinding binding_layoutCpHouseHeader = LayoutCpHouseHeaderBinding.bind(layoutCpHouseHeader);

      id = R.id.layoutCpHouseLoveHeart;
      View layoutCpHouseLoveHeart = rootView.findViewById(id);
      if (layoutCpHouseLoveHeart == null) {
        break missingId;
      }
      LayoutCpHouseLoveHeartBinding binding_layoutCpHouseLoveHeart = LayoutCpHouseLoveHeartBinding.bind(layoutCpHouseLoveHeart);

      id = R.id.layoutCpHouseMain;
      View layoutCpHouseMain = rootView.findViewById(id);
      if (layoutCpHouseMain == null) {
        break missingId;
      }
      LayoutMainCpHouseBinding binding_layoutCpHouseMain = LayoutMainCpHouseBinding.bind(layoutCpHouseMain);

      id = R.id.layoutCpHouseSpread;
      View layoutCpHouseSpread = rootView.findViewById(id);
      if (layoutCpHouseSpread == null) {
        break missingId;
      }
      LayoutCpHouseSpreadBinding binding_layoutCpHouseSpread = LayoutCpHouseSpreadBinding.bind(layoutCpHouseSpread);

      id = R.id.layoutDressUpList;
      View layoutDressUpList = rootView.findViewById(id);
      if (layoutDressUpList == null) {
        break missingId;
      }
      LayoutCpHouseOrnamentBinding binding_layoutDressUpList = LayoutCpHouseOrnamentBinding.bind(layoutDressUpList);

      id = R.id.layoutUnlockMaskLayer;
      View layoutUnlockMaskLayer = rootView.findViewById(id);
      if (layoutUnlockMaskLayer == null) {
        break missingId;
      }
      LayoutCpHouseUnlockBinding binding_layoutUnlockMaskLayer = LayoutCpHouseUnlockBinding.bind(layoutUnlockMaskLayer);

      // Reached only when all eight lookups and nested binds succeed; the cast still requires a
      // ConstraintLayout root.
      return new LayoutCpHouseBinding((ConstraintLayout) rootView, binding_layoutBarrage,
          binding_layoutCpHouseActionBar, binding_layoutCpHouseHeader, binding_layoutCpHouseLoveHeart,
          binding_layoutCpHouseMain, binding_layoutCpHouseSpread, binding_layoutDressUpList,
          binding_layoutUnlockMaskLayer);
    }
    // id still holds the last id tried. If layoutCpHouseSpread is missing, for example, the walk
    // stops before layoutDressUpList and the message names layoutCpHouseSpread.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
