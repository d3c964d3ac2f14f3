/*
 * Binds a ConstraintLayout-rooted layout and exposes a RecyclerView, a VPSwipeRefreshLayout and a
 * TextView as final fields. Inflate builds the view tree and delegates to bind. Bind searches the
 * whole tree by ID, so the three views may sit at any depth below the root, and it throws naming
 * the first ID not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import widget.VPSwipeRefreshLayout;

public final class MusicHotShareFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView musicList;

  @NonNull
  public final VPSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvEmptyTips;

  /**
   * Private; instances come only from bind, with every view already checked non-null.
   */
  private MusicHotShareFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView musicList, @NonNull VPSwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvEmptyTips) {
    this.rootView = rootView;
    this.musicList = musicList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvEmptyTips = tvEmptyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicHotShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicHotShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.music_hot_share_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicHotShareFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.musicList;
      RecyclerView musicList = rootView.findViewById(id);
      if (musicList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // Assigning to VPSwipeRefreshLayout casts the found view, so a view of another class under
      // this ID throws ClassCastException instead of reaching the missing-view path.
      VPSwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvEmptyTips;
      TextView tvEmptyTips = rootView.findViewById(id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      return new MusicHotShareFragmentBinding((ConstraintLayout) rootView, musicList,
          swipeRefreshLayout, tvEmptyTips);
    }
    // Here id is the one whose lookup returned null, for example R.id.tvEmptyTips when only the
    // empty-tips text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
