/*
 * Binds the item_message_apprentice_step_four layout: a LinearLayout root holding a RelativeLayout
 * background, a LinearLayout content container, a title, a footer TextView and a help ImageView.
 * inflate builds the layout without attaching it, optionally adds it to the parent, and then hands
 * the root to bind. bind resolves all five children in a fixed order. It either returns a binding
 * that holds them or throws with the first missing ID. The fields are final and set once, so a
 * binding stays tied to the views it was made from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemMessageApprenticeStepFourBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RelativeLayout bgView;

  public final LinearLayout itemApprenticeContentContainer;

  public final TextView itemApprenticeFooters;

  public final ImageView itemApprenticeHelp;

  public final TextView itemApprenticeTitle;

  private ItemMessageApprenticeStepFourBinding(LinearLayout rootView, RelativeLayout bgView,
      LinearLayout itemApprenticeContentContainer, TextView itemApprenticeFooters,
      ImageView itemApprenticeHelp, TextView itemApprenticeTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.itemApprenticeContentContainer = itemApprenticeContentContainer;
    this.itemApprenticeFooters = itemApprenticeFooters;
    this.itemApprenticeHelp = itemApprenticeHelp;
    this.itemApprenticeTitle = itemApprenticeTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemMessageApprenticeStepFourBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMessageApprenticeStepFourBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root with the parent's layout
    // params. The inflater still returns the root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_four, parent, false);
    // Attaching here keeps the return value as the root. When attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMessageApprenticeStepFourBinding bind(View rootView) {
    int id;
    // Lookups run in the order below. Suppose bgView and the content container are found but
    // item_apprentice_footers is not. The break then leaves id equal to
    // R.id.item_apprentice_footers, and the views after it are never searched.
    missingId: {
      id = R.id.bgView;
      // findViewById is generic, so the assignment casts its result. A view with this ID but a
      // different type throws ClassCastException instead of reaching the null check.
      RelativeLayout bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.item_apprentice_content_container;
      LinearLayout itemApprenticeContentContainer = rootView.findViewById(id);
      if (itemApprenticeContentContainer == null) {
        break missingId;
      }

      id = R.id.item_apprentice_footers;
      TextView itemApprenticeFooters = rootView.findViewById(id);
      if (itemApprenticeFooters == null) {
        break missingId;
      }

      id = R.id.item_apprentice_help;
      ImageView itemApprenticeHelp = rootView.findViewById(id);
      if (itemApprenticeHelp == null) {
        break missingId;
      }

      id = R.id.item_apprentice_title;
      TextView itemApprenticeTitle = rootView.findViewById(id);
      if (itemApprenticeTitle == null) {
        break missingId;
      }

      return new ItemMessageApprenticeStepFourBinding((LinearLayout) rootView, bgView,
          itemApprenticeContentContainer, itemApprenticeFooters, itemApprenticeHelp,
          itemApprenticeTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
