/*
 * Holds the views of the view_new_privilege_item_bubble layout under a LinearLayout root: a nested
 * LinearLayout, a RecyclingImageView and three TextViews. Both inflate overloads end in bind,
 * which checks the five ids in order. bind either builds the binding or throws, naming the first
 * absent id. Each inflate call builds new views, so each call yields a separate binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ViewNewPrivilegeItemBubbleBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * recordRoot is looked up by id like the other views; getRoot returns rootView, not this field.
   */
  public final LinearLayout recordRoot;

  public final RecyclingImageView rivBubble;

  public final TextView tvLimit;

  public final TextView tvTitle;

  public final TextView tvTypeName;

  private ViewNewPrivilegeItemBubbleBinding(LinearLayout rootView,
      LinearLayout recordRoot, RecyclingImageView rivBubble,
      TextView tvLimit, TextView tvTitle, TextView tvTypeName) {
    this.rootView = rootView;
    this.recordRoot = recordRoot;
    this.rivBubble = rivBubble;
    this.tvLimit = tvLimit;
    this.tvTitle = tvTitle;
    this.tvTypeName = tvTypeName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewNewPrivilegeItemBubbleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewNewPrivilegeItemBubbleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. With attachToParent true and
    // a null parent, addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.view_new_privilege_item_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewNewPrivilegeItemBubbleBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still naming that view, so the message points at the
    // first missing one. Example: without tv_limit, record_root and riv_bubble pass, and tv_title
    // and tv_type_name are never searched.
    missingId: {
      id = R.id.record_root;
      LinearLayout recordRoot = rootView.findViewById(id);
      if (recordRoot == null) {
        break missingId;
      }

      id = R.id.riv_bubble;
      RecyclingImageView rivBubble = rootView.findViewById(id);
      if (rivBubble == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = rootView.findViewById(id);
      if (tvLimit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = rootView.findViewById(id);
      if (tvTypeName == null) {
        break missingId;
      }

      return new ViewNewPrivilegeItemBubbleBinding((LinearLayout) rootView, recordRoot, rivBubble,
          tvLimit, tvTitle, tvTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
