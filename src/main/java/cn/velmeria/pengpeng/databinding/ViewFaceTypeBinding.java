/*
 * Binds the face type layout, exposing icon as a RecyclingImageView and redDot as a RedDotView.
 * inflate attaches the layout into a parent, then bind finds icon before redDot beneath that
 * parent and throws on the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ViewFaceTypeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclingImageView icon;

  @NonNull
  public final RedDotView redDot;

  private ViewFaceTypeBinding(@NonNull View rootView, @NonNull RecyclingImageView icon,
      @NonNull RedDotView redDot) {
    this.rootView = rootView;
    this.icon = icon;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaceTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon;
      // The assignment casts findViewById's generic result to RecyclingImageView, so a view with
      // this id but of another type throws ClassCastException here.
      RecyclingImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.red_dot;
      RedDotView redDot = rootView.findViewById(id);
      if (redDot == null) {
        break missingId;
      }

      return new ViewFaceTypeBinding(rootView, icon, redDot);
    }
    // For example, a tree with icon but no red_dot leaves id at R.id.red_dot, and that name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewFaceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_face_type, parent);
    return bind(parent);
  }
}
