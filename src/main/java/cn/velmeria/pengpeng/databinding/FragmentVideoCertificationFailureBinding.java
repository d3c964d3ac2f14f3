/*
 * Binds the video certification failure layout: a ConstraintLayout root with a retry button, a
 * logo image, and title and content text views. The inflate overloads inflate the layout and pass
 * it to bind. bind finds each child by id and throws if any is missing, so a returned binding
 * holds four non-null views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class FragmentVideoCertificationFailureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private FragmentVideoCertificationFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRetry, @NonNull ImageView imgLogo, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.imgLogo = imgLogo;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoCertificationFailureBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoCertificationFailureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps a single path into bind, whether or not the
    // root ends up in a parent.
    View root = inflater.inflate(R.layout.fragment_video_certification_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoCertificationFailureBinding bind(@NonNull View rootView) {
    int id;
    // The order is retry button, logo, content, then title. id is overwritten before each lookup,
    // so after a break it names the first view not found, and the later views are never searched.
    missingId: {
      id = R.id.btnRetry;
      Button btnRetry = rootView.findViewById(id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = rootView.findViewById(id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast is unchecked: a root of another type throws ClassCastException, not the
      // missing-view NullPointerException.
      return new FragmentVideoCertificationFailureBinding((ConstraintLayout) rootView, btnRetry,
          imgLogo, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
