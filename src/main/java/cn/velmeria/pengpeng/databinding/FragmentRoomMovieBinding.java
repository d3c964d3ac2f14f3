/*
 * Gives typed access to the fragment_room_movie layout: a RelativeLayout root holding two
 * TextViews and a RecyclerView. Every inflate path goes through bind, which resolves the three
 * children in order. If one is absent, bind throws a NullPointerException naming the first missing
 * id rather than returning a binding with a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentRoomMovieBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView layoutBottomButton;

  @NonNull
  public final TextView movieListEmptyTips;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRoomMovieBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView layoutBottomButton, @NonNull TextView movieListEmptyTips,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutBottomButton = layoutBottomButton;
    this.movieListEmptyTips = movieListEmptyTips;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately, so the binding is
    // built the same way either way, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_room_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomMovieBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path reports the id that was not found. For example,
    // if both text views succeed and recycler_view is absent, the message names recycler_view.
    int id;
    missingId: {
      id = R.id.layout_bottom_button;
      TextView layoutBottomButton = rootView.findViewById(id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      id = R.id.movie_list_empty_tips;
      TextView movieListEmptyTips = rootView.findViewById(id);
      if (movieListEmptyTips == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentRoomMovieBinding((RelativeLayout) rootView, layoutBottomButton,
          movieListEmptyTips, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
