/*
 * Binds the pop_overlay layout, whose RelativeLayout root is exposed twice: as the private root
 * returned by getRoot and as the public backgroundView field. bind takes backgroundView straight
 * from the root without an ID lookup, then finds two plain Views and a RelativeLayout by ID, so
 * only those three can cause the missing-view exception.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class PopOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backgroundView;

  /**
   * Typed as a plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View emiterTopLeft;

  @NonNull
  public final View emiterTopRight;

  @NonNull
  public final RelativeLayout overlayContent;

  private PopOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backgroundView, @NonNull View emiterTopLeft,
      @NonNull View emiterTopRight, @NonNull RelativeLayout overlayContent) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.emiterTopLeft = emiterTopLeft;
    this.emiterTopRight = emiterTopRight;
    this.overlayContent = overlayContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as the background view. A root that is not a RelativeLayout throws
      // ClassCastException here, before any ID is checked.
      RelativeLayout backgroundView = (RelativeLayout) rootView;

      id = R.id.emiter_top_left;
      View emiterTopLeft = rootView.findViewById(id);
      if (emiterTopLeft == null) {
        break missingId;
      }

      id = R.id.emiter_top_right;
      View emiterTopRight = rootView.findViewById(id);
      if (emiterTopRight == null) {
        break missingId;
      }

      id = R.id.overlay_content;
      // overlay_content is the last check: if both emitter views are present but it is not, the
      // message names overlay_content.
      RelativeLayout overlayContent = rootView.findViewById(id);
      if (overlayContent == null) {
        break missingId;
      }

      return new PopOverlayBinding((RelativeLayout) rootView, backgroundView, emiterTopLeft,
          emiterTopRight, overlayContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
