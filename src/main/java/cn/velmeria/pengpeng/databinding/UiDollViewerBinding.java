package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.RoomGiftAnimLayer;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Holds the views of the ui_doll_viewer layout; rootView_ is what getRoot() returns, while the
 * public rootView field is the same ConstraintLayout under the layout's own id name.
 */
public final class UiDollViewerBinding implements ViewBinding {
  private final ConstraintLayout rootView_;

  public final RoomGiftAnimLayer dollAnimLayer;

  public final WebImageProxyView dollImageView;

  public final WebImageProxyView dollImageViewBack;

  public final WebImageProxyView dollImageViewFront;

  public final FrameLayout flipContainer;

  public final ConstraintLayout rootView;

  public final TextView tvDollInfo;

  private UiDollViewerBinding(ConstraintLayout rootView_, RoomGiftAnimLayer dollAnimLayer,
      WebImageProxyView dollImageView, WebImageProxyView dollImageViewBack,
      WebImageProxyView dollImageViewFront, FrameLayout flipContainer, ConstraintLayout rootView,
      TextView tvDollInfo) {
    this.rootView_ = rootView_;
    this.dollAnimLayer = dollAnimLayer;
    this.dollImageView = dollImageView;
    this.dollImageViewBack = dollImageViewBack;
    this.dollImageViewFront = dollImageViewFront;
    this.flipContainer = flipContainer;
    this.rootView = rootView;
    this.tvDollInfo = tvDollInfo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflate a new view hierarchy from the specified layout resource file.
   *
   * @throws NullPointerException if {@code inflater} is null.
   */
  public static UiDollViewerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified layout resource file and optionally attach
   * it to the {@code parent} view group as the next child view.
   * <p>
   * Note: Even when {@code attachToParent} is false, the layout parameters specified in the XML
   * file will be used to create the view. If you are going to discard the returned view, consider
   * passing {@code null} as {@code parent} to indicate that no layout parameters should be used.
   * If you wish to use the layout parameters, pass the view root into this method as
   * {@code parent}, then ignore the returned view and use the view you passed in.
   *
   * @throws NullPointerException if {@code inflater} is null.
   */
  public static UiDollViewerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so layout params from the parent still apply, and
    // attached by hand only when requested.
    View root = inflater.inflate(R.layout.ui_doll_viewer, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in order; the first one not found stops the search and its id
   * names the failure.
   */
  public static UiDollViewerBinding bind(View rootView) {
    // Field resolution and assignment
    int id;
    // Breaking out of this block leaves id holding the resource that was not found, so the message
    // after it names exactly that view.
    missingId: {
      RoomGiftAnimLayer dollAnimLayer;
      id = R.id.dollAnimLayer;
      dollAnimLayer = rootView.findViewById(id);
      if (dollAnimLayer == null) {
        break missingId;
      }

      WebImageProxyView dollImageView;
      id = R.id.dollImageView;
      dollImageView = rootView.findViewById(id);
      if (dollImageView == null) {
        break missingId;
      }

      WebImageProxyView dollImageViewBack;
      id = R.id.dollImageViewBack;
      dollImageViewBack = rootView.findViewById(id);
      if (dollImageViewBack == null) {
        break missingId;
      }

      WebImageProxyView dollImageViewFront;
      id = R.id.dollImageViewFront;
      dollImageViewFront = rootView.findViewById(id);
      if (dollImageViewFront == null) {
        break missingId;
      }

      FrameLayout flipContainer;
      id = R.id.flipContainer;
      flipContainer = rootView.findViewById(id);
      if (flipContainer == null) {
        break missingId;
      }

      // The root doubles as the rootView field; this cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      TextView tvDollInfo;
      id = R.id.tvDollInfo;
      tvDollInfo = rootView.findViewById(id);
      if (tvDollInfo == null) {
        break missingId;
      }

      // Both the private root and the public rootView field receive the same view object.
      return new UiDollViewerBinding((ConstraintLayout) rootView, dollAnimLayer, dollImageView, dollImageViewBack, dollImageViewFront, flipContainer, rootView_, tvDollInfo);
    }
    // Reached only through a break, so id is always assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
