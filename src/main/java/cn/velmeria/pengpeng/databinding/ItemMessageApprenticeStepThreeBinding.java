/*
 * Binds a layout with a LinearLayout root to typed references for seven of its child views. Both
 * inflate overloads build the layout and hand it to bind. bind looks up each child by id in a
 * fixed order, and throws as soon as one is absent. If every lookup succeeds, it builds the
 * binding from the root and all seven children. The public fields are final, so callers read the
 * same view objects for the binding's whole life.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemMessageApprenticeStepThreeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the one method the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bgView;

  @NonNull
  public final Button itemApprenticeCallButton;

  @NonNull
  public final LinearLayout itemApprenticeContentContainer;

  @NonNull
  public final ImageView itemApprenticeHelp;

  @NonNull
  public final Button itemApprenticeInviteButton;

  @NonNull
  public final TextView itemApprenticeTitle;

  @NonNull
  public final LinearLayout layoutTop;

  private ItemMessageApprenticeStepThreeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bgView, @NonNull Button itemApprenticeCallButton,
      @NonNull LinearLayout itemApprenticeContentContainer, @NonNull ImageView itemApprenticeHelp,
      @NonNull Button itemApprenticeInviteButton, @NonNull TextView itemApprenticeTitle,
      @NonNull LinearLayout layoutTop) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.itemApprenticeCallButton = itemApprenticeCallButton;
    this.itemApprenticeContentContainer = itemApprenticeContentContainer;
    this.itemApprenticeHelp = itemApprenticeHelp;
    this.itemApprenticeInviteButton = itemApprenticeInviteButton;
    this.itemApprenticeTitle = itemApprenticeTitle;
    this.layoutTop = layoutTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageApprenticeStepThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root element are not turned into layout
    // params, so whoever adds the view later decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageApprenticeStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its type generates the root's layout params; attachment stays
    // false here so the explicit addView below controls it.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageApprenticeStepThreeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the first missing view.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants and returns null when no view
      // carries the id, which is the only way the loop of checks can break out.
      id = R.id.bgView;
      RelativeLayout bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      // Example: if the layout lacks this button, id holds R.id.item_apprentice_call_button when
      // the break runs, so the message names the button even though bgView was already found.
      id = R.id.item_apprentice_call_button;
      Button itemApprenticeCallButton = rootView.findViewById(id);
      if (itemApprenticeCallButton == null) {
        break missingId;
      }

      id = R.id.item_apprentice_content_container;
      LinearLayout itemApprenticeContentContainer = rootView.findViewById(id);
      if (itemApprenticeContentContainer == null) {
        break missingId;
      }

      id = R.id.item_apprentice_help;
      ImageView itemApprenticeHelp = rootView.findViewById(id);
      if (itemApprenticeHelp == null) {
        break missingId;
      }

      id = R.id.item_apprentice_invite_button;
      Button itemApprenticeInviteButton = rootView.findViewById(id);
      if (itemApprenticeInviteButton == null) {
        break missingId;
      }

      id = R.id.item_apprentice_title;
      TextView itemApprenticeTitle = rootView.findViewById(id);
      if (itemApprenticeTitle == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here, after all seven lookups have passed.
      return new ItemMessageApprenticeStepThreeBinding((LinearLayout) rootView, bgView,
          itemApprenticeCallButton, itemApprenticeContentContainer, itemApprenticeHelp,
          itemApprenticeInviteButton, itemApprenticeTitle, layoutTop);
    }
    // getResourceName gives the full package:type/entry name, so the message points to the exact
    // id in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
