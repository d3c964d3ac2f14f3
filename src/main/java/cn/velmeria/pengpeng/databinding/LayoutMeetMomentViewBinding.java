/*
 * Wraps the inflated layout_meet_moment_view layout, keeping its RelativeLayout root and the one
 * WebImageProxyView found by id. Both inflate methods end in bind, which can also be called on a
 * view inflated elsewhere; bind either returns a binding whose image view is non-null or throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class LayoutMeetMomentViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final WebImageProxyView imageMoment;

  private LayoutMeetMomentViewBinding(RelativeLayout rootView,
      WebImageProxyView imageMoment) {
    this.rootView = rootView;
    this.imageMoment = imageMoment;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutMeetMomentViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMeetMomentViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets it supply the root's layout params; attaching
    // happens below instead.
    View root = inflater.inflate(R.layout.layout_meet_moment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMeetMomentViewBinding bind(View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed, which the error path reports.
    missingId: {
      id = R.id.imageMoment;
      WebImageProxyView imageMoment = rootView.findViewById(id);
      if (imageMoment == null) {
        break missingId;
      }

      return new LayoutMeetMomentViewBinding((RelativeLayout) rootView, imageMoment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
