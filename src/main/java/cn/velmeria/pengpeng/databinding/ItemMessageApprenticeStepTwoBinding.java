/*
 * Binds a layout with a LinearLayout root to typed references for nine child views, including a
 * RecyclingImageView from the lmkit graphics package. inflate builds the view from
 * R.layout.item_message_apprentice_step_two and passes it to bind. bind resolves the children one
 * by one and constructs the binding only when all nine are present. Otherwise it raises an error
 * that names the first id it could not find. After construction, every field is final and
 * non-null.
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

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemMessageApprenticeStepTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bgView;

  @NonNull
  public final TextView itemApprenticeContent;

  /**
   * findViewById is generic, so the cast to RecyclingImageView happens at the assignment in bind;
   * a different view class under this id throws ClassCastException there instead of returning
   * null.
   */
  @NonNull
  public final RecyclingImageView itemApprenticeFlower;

  @NonNull
  public final TextView itemApprenticeFooters;

  @NonNull
  public final ImageView itemApprenticeHelp;

  @NonNull
  public final TextView itemApprenticeRewardContent;

  @NonNull
  public final Button itemApprenticeSendFlowerButton;

  @NonNull
  public final TextView itemApprenticeTitle;

  @NonNull
  public final LinearLayout llRightContainer;

  private ItemMessageApprenticeStepTwoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bgView, @NonNull TextView itemApprenticeContent,
      @NonNull RecyclingImageView itemApprenticeFlower, @NonNull TextView itemApprenticeFooters,
      @NonNull ImageView itemApprenticeHelp, @NonNull TextView itemApprenticeRewardContent,
      @NonNull Button itemApprenticeSendFlowerButton, @NonNull TextView itemApprenticeTitle,
      @NonNull LinearLayout llRightContainer) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.itemApprenticeContent = itemApprenticeContent;
    this.itemApprenticeFlower = itemApprenticeFlower;
    this.itemApprenticeFooters = itemApprenticeFooters;
    this.itemApprenticeHelp = itemApprenticeHelp;
    this.itemApprenticeRewardContent = itemApprenticeRewardContent;
    this.itemApprenticeSendFlowerButton = itemApprenticeSendFlowerButton;
    this.itemApprenticeTitle = itemApprenticeTitle;
    this.llRightContainer = llRightContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageApprenticeStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the result is a detached view that the caller
    // must add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageApprenticeStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root rather than the
    // parent, which bind needs because it casts that view to LinearLayout.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageApprenticeStepTwoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the first missing view.
    int id;
    missingId: {
      // Lookups follow alphabetical field order, not the on-screen order, so when several ids are
      // absent the error reports the one that comes first here.
      id = R.id.bgView;
      RelativeLayout bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.item_apprentice_content;
      TextView itemApprenticeContent = rootView.findViewById(id);
      if (itemApprenticeContent == null) {
        break missingId;
      }

      id = R.id.item_apprentice_flower;
      RecyclingImageView itemApprenticeFlower = rootView.findViewById(id);
      if (itemApprenticeFlower == null) {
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

      id = R.id.item_apprentice_reward_content;
      TextView itemApprenticeRewardContent = rootView.findViewById(id);
      if (itemApprenticeRewardContent == null) {
        break missingId;
      }

      id = R.id.item_apprentice_send_flower_button;
      Button itemApprenticeSendFlowerButton = rootView.findViewById(id);
      if (itemApprenticeSendFlowerButton == null) {
        break missingId;
      }

      id = R.id.item_apprentice_title;
      TextView itemApprenticeTitle = rootView.findViewById(id);
      if (itemApprenticeTitle == null) {
        break missingId;
      }

      // Example: if only ll_right_container is missing, the eight earlier checks pass and id ends
      // as R.id.ll_right_container, which is the id the thrown message names.
      id = R.id.ll_right_container;
      LinearLayout llRightContainer = rootView.findViewById(id);
      if (llRightContainer == null) {
        break missingId;
      }

      // Reached only when no check broke out, so every argument passed here is non-null, matching
      // the @NonNull fields.
      return new ItemMessageApprenticeStepTwoBinding((LinearLayout) rootView, bgView,
          itemApprenticeContent, itemApprenticeFlower, itemApprenticeFooters, itemApprenticeHelp,
          itemApprenticeRewardContent, itemApprenticeSendFlowerButton, itemApprenticeTitle,
          llRightContainer);
    }
    // The label is exited only by a break, so this code runs for a missing view and never after a
    // successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
