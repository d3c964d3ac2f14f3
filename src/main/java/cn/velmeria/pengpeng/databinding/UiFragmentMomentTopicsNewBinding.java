/*
 * Holds the RecyclerView of the ui_fragment_moment_topics_new layout, whose root is a
 * RelativeLayout. The inflate overloads create the tree and pass it to bind. bind resolves the one
 * id and throws, naming the id, if the lookup returns null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiFragmentMomentTopicsNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView momentTopicListRecyclerview;

  private UiFragmentMomentTopicsNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView momentTopicListRecyclerview) {
    this.rootView = rootView;
    this.momentTopicListRecyclerview = momentTopicListRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFragmentMomentTopicsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFragmentMomentTopicsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout parameters. addView then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.ui_fragment_moment_topics_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiFragmentMomentTopicsNewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.moment_topic_list_recyclerview;
      // Same app-wide id constant as in the hot-topics binding, looked up here only within this
      // layout's own tree.
      RecyclerView momentTopicListRecyclerview = rootView.findViewById(id);
      if (momentTopicListRecyclerview == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the list was
      // found.
      return new UiFragmentMomentTopicsNewBinding((RelativeLayout) rootView,
          momentTopicListRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
