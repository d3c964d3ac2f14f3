/*
 * Binds a ConstraintLayout-rooted layout and exposes two TextViews and a RecyclerView as final
 * fields. The inflate overloads inflate the layout and call bind. Bind looks up btnRefresh,
 * musicList and tvEmptyTips in that order and constructs the binding only after all three are
 * found; otherwise it throws a NullPointerException that names the first missing ID.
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

public final class MusicLatestShareFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final RecyclerView musicList;

  @NonNull
  public final TextView tvEmptyTips;

  private MusicLatestShareFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRefresh, @NonNull RecyclerView musicList,
      @NonNull TextView tvEmptyTips) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.musicList = musicList;
    this.tvEmptyTips = tvEmptyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicLatestShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicLatestShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; addView below does any attaching and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.music_latest_share_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicLatestShareFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.btnRefresh;
      TextView btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.musicList;
      RecyclerView musicList = rootView.findViewById(id);
      if (musicList == null) {
        break missingId;
      }

      id = R.id.tvEmptyTips;
      TextView tvEmptyTips = rootView.findViewById(id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, else this cast throws ClassCastException.
      return new MusicLatestShareFragmentBinding((ConstraintLayout) rootView, btnRefresh, musicList,
          tvEmptyTips);
    }
    // Resolves id to its resource name for the message. If the refresh button is absent, the block
    // stops at that first check and the other two IDs are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
