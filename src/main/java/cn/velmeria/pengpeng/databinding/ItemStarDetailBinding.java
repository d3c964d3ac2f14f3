/*
 * Wraps the item_star_detail layout: a ConstraintLayout row with four AppCompatTextView fields and
 * a plain View named line. inflate builds the row and passes its root to bind, which looks up the
 * five children in declaration order. bind throws naming the first id it cannot find. Every child
 * is required; none is optional.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemStarDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView diffText;

  public final AppCompatTextView leftAmountText;

  public final View line;

  public final AppCompatTextView reasonText;

  public final AppCompatTextView timeText;

  private ItemStarDetailBinding(ConstraintLayout rootView, AppCompatTextView diffText,
      AppCompatTextView leftAmountText, View line, AppCompatTextView reasonText,
      AppCompatTextView timeText) {
    this.rootView = rootView;
    this.diffText = diffText;
    this.leftAmountText = leftAmountText;
    this.line = line;
    this.reasonText = reasonText;
    this.timeText = timeText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemStarDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStarDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here; the manual addView below keeps the returned binding pointing at
    // this row rather than at parent.
    View root = inflater.inflate(R.layout.item_star_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStarDetailBinding bind(View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      AppCompatTextView diffText = rootView.findViewById(R.id.diffText);
      if (diffText == null) {
        id = R.id.diffText;
        break missingId;
      }
      AppCompatTextView leftAmountText = rootView.findViewById(R.id.leftAmountText);
      if (leftAmountText == null) {
        id = R.id.leftAmountText;
        break missingId;
      }
      // Because it is typed as View, this lookup accepts any class, so only a missing id can make
      // it fail.
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }
      AppCompatTextView reasonText = rootView.findViewById(R.id.reasonText);
      if (reasonText == null) {
        id = R.id.reasonText;
        break missingId;
      }
      // For example, if reasonText and timeText are both gone, reasonText is reported and this
      // line is never reached.
      AppCompatTextView timeText = rootView.findViewById(R.id.timeText);
      if (timeText == null) {
        id = R.id.timeText;
        break missingId;
      }
      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ItemStarDetailBinding((ConstraintLayout) rootView, diffText, leftAmountText, line,
          reasonText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
