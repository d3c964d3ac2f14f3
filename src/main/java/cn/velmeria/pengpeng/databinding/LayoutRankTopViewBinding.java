/*
 * Binds five children of the rank top layout: a plain View background, a RecyclingImageView, an
 * ImageView, a CircleWebImageProxyView and a TextView. Unlike the other bindings here, inflate
 * requires a parent, inflates straight into it and then binds that parent, so getRoot returns the
 * container the caller passed in. bind fetches each child by id and throws naming the first one
 * missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class LayoutRankTopViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container bind was given, in inflate the
   * caller's parent, not a view this layout declares.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View avatarBg;

  @NonNull
  public final RecyclingImageView avatarDecoration;

  @NonNull
  public final ImageView ivRankBg;

  @NonNull
  public final CircleWebImageProxyView rivAvatar;

  @NonNull
  public final TextView tvName;

  private LayoutRankTopViewBinding(@NonNull View rootView, @NonNull View avatarBg,
      @NonNull RecyclingImageView avatarDecoration, @NonNull ImageView ivRankBg,
      @NonNull CircleWebImageProxyView rivAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.avatarBg = avatarBg;
    this.avatarDecoration = avatarDecoration;
    this.ivRankBg = ivRankBg;
    this.rivAvatar = rivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No single-argument or attachToParent overload exists; the layout content is always added to
   * parent.
   */
  @NonNull
  public static LayoutRankTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check in spite of @NonNull, since the annotation is not enforced at runtime;
    // without it a null parent would reach the inflater and bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent; its return value is ignored because
    // bind is pointed at parent itself.
    inflater.inflate(R.layout.layout_rank_top_view, parent);
    return bind(parent);
  }

  /**
   * No cast is applied to rootView, so any View type works as long as the five ids are found
   * somewhere under it.
   */
  @NonNull
  public static LayoutRankTopViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      id = R.id.avatar_bg;
      View avatarBg = rootView.findViewById(id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.avatar_decoration;
      RecyclingImageView avatarDecoration = rootView.findViewById(id);
      if (avatarDecoration == null) {
        break missingId;
      }

      id = R.id.iv_rank_bg;
      ImageView ivRankBg = rootView.findViewById(id);
      if (ivRankBg == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      CircleWebImageProxyView rivAvatar = rootView.findViewById(id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new LayoutRankTopViewBinding(rootView, avatarBg, avatarDecoration, ivRankBg, rivAvatar,
          tvName);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
