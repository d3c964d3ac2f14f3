/*
 * Gives the header_rank_room layout a type made of three nested HeaderItemRoomBinding children and
 * two background containers, and supplies the static inflate and bind entry points. The overloads
 * without a component use DataBindingUtil's default component and forward to the deprecated
 * overloads. Those overloads pass the header_rank_room layout id to ViewDataBinding and cast what
 * it returns. HeaderRankRoomBindingImpl decides which mapped view fills each field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderRankRoomBinding extends ViewDataBinding {
  @NonNull
  public final HeaderItemRoomBinding includeFirst;

  @NonNull
  public final HeaderItemRoomBinding includeSecond;

  @NonNull
  public final HeaderItemRoomBinding includeThird;

  @NonNull
  public final LinearLayout llRankBg;

  @NonNull
  public final RelativeLayout rlRankBg;

  /**
   * Stores the nested bindings and containers as given. _localFieldCount reaches ViewDataBinding,
   * which sizes its observer slots from it.
   */
  protected HeaderRankRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderItemRoomBinding includeFirst, HeaderItemRoomBinding includeSecond,
      HeaderItemRoomBinding includeThird, LinearLayout llRankBg, RelativeLayout rlRankBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeFirst = includeFirst;
    this.includeSecond = includeSecond;
    this.includeThird = includeThird;
    this.llRankBg = llRankBg;
    this.rlRankBg = rlRankBg;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root, so root must be non-null.
   * Otherwise root only supplies layout parameters.
   */
  @NonNull
  public static HeaderRankRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view is detached and has no parent layout parameters.
   */
  @NonNull
  public static HeaderRankRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderRankRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component may be null. The layout id sent to inflateInternal fixes which layout is built.
   */
  @NonNull
  @Deprecated
  public static HeaderRankRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderRankRoomBinding>inflateInternal(inflater, cn.velmeria.pengpeng.R.layout.header_rank_room, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HeaderRankRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HeaderRankRoomBinding>inflateInternal(inflater, cn.velmeria.pengpeng.R.layout.header_rank_room, null, false, component);
  }

  /**
   * The cast requires the view to be a header_rank_room root, so a binding for any other layout
   * fails here.
   */
  @NonNull
  @Deprecated
  public static HeaderRankRoomBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderRankRoomBinding)bind(component, view, cn.velmeria.pengpeng.R.layout.header_rank_room);
  }
}
