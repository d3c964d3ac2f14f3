/*
 * Binds the layout_content_relay layout's views to typed fields: a link text view, a FrameLayout,
 * a deleted_tip TextView and a "more" TextView. inflate needs a non-null parent, adds the layout
 * to it and binds against that parent, which becomes the root returned by getRoot. bind checks the
 * four ids in order and throws naming the first absent one. A binding object is only built once
 * all four are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

import moment.widget.MomentLinkTextView;

public final class LayoutContentRelayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MomentLinkTextView content;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView deletedTip;

  @NonNull
  public final TextView tvContentMore;

  private LayoutContentRelayBinding(@NonNull View rootView, @NonNull MomentLinkTextView content,
      @NonNull FrameLayout contentLayout, @NonNull TextView deletedTip,
      @NonNull TextView tvContentMore) {
    this.rootView = rootView;
    this.content = content;
    this.contentLayout = contentLayout;
    this.deletedTip = deletedTip;
    this.tvContentMore = tvContentMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentRelayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message "parent", before any view is created.
    Objects.requireNonNull(parent, "parent");
    // Because parent is non-null, the inflated content is attached to it, so the returned view is
    // unused and bind searches parent for content, content_layout, deleted_tip and tvContentMore.
    inflater.inflate(R.layout.layout_content_relay, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutContentRelayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      MomentLinkTextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.deleted_tip;
      TextView deletedTip = rootView.findViewById(id);
      if (deletedTip == null) {
        break missingId;
      }

      id = R.id.tvContentMore;
      TextView tvContentMore = rootView.findViewById(id);
      if (tvContentMore == null) {
        break missingId;
      }

      return new LayoutContentRelayBinding(rootView, content, contentLayout, deletedTip,
          tvContentMore);
    }
    // Example: if content and content_layout exist but deleted_tip does not, id holds
    // R.id.deleted_tip at the break, so tvContentMore is never checked and the message names
    // deleted_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
