/*
 * Binds the item_message_apprentice_step_shard_content layout to four children: a shard count
 * TextView, a circle-dot ImageView, and content and footer TextViews. Its root is a
 * ConstraintLayout, unlike the LinearLayout root of the other apprentice step bindings. inflate
 * builds the layout and passes the root to bind. bind finds the four views in order and returns a
 * binding only when all of them exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemMessageApprenticeStepShardContentBinding implements ViewBinding {
  /**
   * This is typed as ConstraintLayout so that getRoot can return the narrower type through a
   * covariant override of ViewBinding.getRoot.
   */
  private final ConstraintLayout rootView;

  public final TextView itemApprenticeShardCount;

  public final ImageView ivCircleDot;

  public final TextView tvApprenticeShardContent;

  public final TextView tvApprenticeShardFooter;

  private ItemMessageApprenticeStepShardContentBinding(ConstraintLayout rootView,
      TextView itemApprenticeShardCount, ImageView ivCircleDot, TextView tvApprenticeShardContent,
      TextView tvApprenticeShardFooter) {
    this.rootView = rootView;
    this.itemApprenticeShardCount = itemApprenticeShardCount;
    this.ivCircleDot = ivCircleDot;
    this.tvApprenticeShardContent = tvApprenticeShardContent;
    this.tvApprenticeShardFooter = tvApprenticeShardFooter;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemMessageApprenticeStepShardContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMessageApprenticeStepShardContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. Attaching is handled below so that bind is given
    // the inflated root.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_shard_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMessageApprenticeStepShardContentBinding bind(View rootView) {
    int id;
    // Lookups stop at the first null. If only tv_apprentice_shard_footer is absent, three views
    // resolve, id ends as R.id.tv_apprentice_shard_footer, and the throw below names it.
    missingId: {
      id = R.id.item_apprentice_shard_count;
      TextView itemApprenticeShardCount = rootView.findViewById(id);
      if (itemApprenticeShardCount == null) {
        break missingId;
      }

      id = R.id.iv_circle_dot;
      ImageView ivCircleDot = rootView.findViewById(id);
      if (ivCircleDot == null) {
        break missingId;
      }

      id = R.id.tv_apprentice_shard_content;
      TextView tvApprenticeShardContent = rootView.findViewById(id);
      if (tvApprenticeShardContent == null) {
        break missingId;
      }

      id = R.id.tv_apprentice_shard_footer;
      TextView tvApprenticeShardFooter = rootView.findViewById(id);
      if (tvApprenticeShardFooter == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root is any other layout
      // type.
      return new ItemMessageApprenticeStepShardContentBinding((ConstraintLayout) rootView,
          itemApprenticeShardCount, ivCircleDot, tvApprenticeShardContent, tvApprenticeShardFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
