/*
 * Holds typed references for the item_profile_album layout: a RelativeLayout root with an
 * ImageView, a WebImageProxyView and a TextView. The inflate overloads create the tree and pass it
 * to bind. bind looks up the three children by id in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemProfileAlbumBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivPushlishIcon;

  public final WebImageProxyView publishAlbum;

  public final TextView publishDuration;

  private ItemProfileAlbumBinding(RelativeLayout rootView, ImageView ivPushlishIcon,
      WebImageProxyView publishAlbum, TextView publishDuration) {
    this.rootView = rootView;
    this.ivPushlishIcon = ivPushlishIcon;
    this.publishAlbum = publishAlbum;
    this.publishDuration = publishDuration;
  }

  @Override
  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The returned root is detached, and because there is no parent its layout_ attributes are not
   * applied.
   */
  public static @NonNull ItemProfileAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemProfileAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemProfileAlbumBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      // The icon is checked before publish_album and publish_duration. When several are missing,
      // the error names iv_pushlish_icon.
      id = R.id.iv_pushlish_icon;
      ImageView ivPushlishIcon = rootView.findViewById(id);
      if (ivPushlishIcon == null) {
        break missingId;
      }

      id = R.id.publish_album;
      WebImageProxyView publishAlbum = rootView.findViewById(id);
      if (publishAlbum == null) {
        break missingId;
      }

      id = R.id.publish_duration;
      TextView publishDuration = rootView.findViewById(id);
      if (publishDuration == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs only after all three lookups succeed. A root of
      // another type throws ClassCastException here.
      return new ItemProfileAlbumBinding((RelativeLayout) rootView, ivPushlishIcon, publishAlbum,
          publishDuration);
    }
    // Converts the failing numeric id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
