/*
 * Binds the ui_music_search layout, a LinearLayout holding a FrameLayout container and a
 * SearchHeaderView, to typed fields. inflate creates the view tree and optionally adds it to a
 * parent. bind then looks up each required child by ID and either builds the binding or throws,
 * naming the first ID it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import search.widget.SearchHeaderView;

public final class UiMusicSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SearchHeaderView searchHeader;

  private UiMusicSearchBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull SearchHeaderView searchHeader) {
    this.rootView = rootView;
    this.container = container;
    this.searchHeader = searchHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiMusicSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiMusicSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_music_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiMusicSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its ID and breaks out of this labeled block, so the return inside
    // is reached only when every child was found.
    missingId: {
      FrameLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        id = R.id.container;
        break missingId;
      }
      SearchHeaderView searchHeader = rootView.findViewById(R.id.search_header);
      if (searchHeader == null) {
        id = R.id.search_header;
        break missingId;
      }
      return new UiMusicSearchBinding((LinearLayout) rootView, container, searchHeader);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. The container is
    // checked first, so when both views are missing the message names the container entry, not
    // search_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
