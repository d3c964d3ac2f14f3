/*
 * Binds the item_message_apprentice_step_one layout to thirteen child views, including a circular
 * web-image avatar, name, age and gender views, a say-hello Button and left and right
 * LinearLayouts. inflate builds the layout unattached, optionally adds it to the parent, and
 * passes the root to bind. bind resolves each child by ID in the fixed order shown, so a binding
 * exists only once all thirteen are found. The first absent ID aborts the whole bind with a
 * NullPointerException that names it. The resulting references are final and public, so callers
 * read and update the views directly through the fields.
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

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class ItemMessageApprenticeStepOneBinding implements ViewBinding {
  /**
   * This is kept apart from the public fields and exposed only through getRoot, which the
   * ViewBinding interface requires. It is the same view object that was given to bind.
   */
  private final LinearLayout rootView;

  public final RelativeLayout bgView;

  public final TextView itemApprenticeAge;

  /**
   * CircleWebImageProxyView comes from the image.view package, not the Android SDK. This binding
   * only stores the reference.
   */
  public final CircleWebImageProxyView itemApprenticeAvatar;

  public final LinearLayout itemApprenticeContentContainer;

  public final TextView itemApprenticeFooters;

  public final ImageView itemApprenticeGender;

  public final ImageView itemApprenticeHelp;

  public final TextView itemApprenticeName;

  public final Button itemApprenticeSayHelloButton;

  public final TextView itemApprenticeTitle;

  public final LinearLayout layoutLeft;

  public final LinearLayout layoutRight;

  public final LinearLayout sexBgView;

  private ItemMessageApprenticeStepOneBinding(LinearLayout rootView, RelativeLayout bgView,
      TextView itemApprenticeAge, CircleWebImageProxyView itemApprenticeAvatar,
      LinearLayout itemApprenticeContentContainer, TextView itemApprenticeFooters,
      ImageView itemApprenticeGender, ImageView itemApprenticeHelp, TextView itemApprenticeName,
      Button itemApprenticeSayHelloButton, TextView itemApprenticeTitle, LinearLayout layoutLeft,
      LinearLayout layoutRight, LinearLayout sexBgView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.itemApprenticeAge = itemApprenticeAge;
    this.itemApprenticeAvatar = itemApprenticeAvatar;
    this.itemApprenticeContentContainer = itemApprenticeContentContainer;
    this.itemApprenticeFooters = itemApprenticeFooters;
    this.itemApprenticeGender = itemApprenticeGender;
    this.itemApprenticeHelp = itemApprenticeHelp;
    this.itemApprenticeName = itemApprenticeName;
    this.itemApprenticeSayHelloButton = itemApprenticeSayHelloButton;
    this.itemApprenticeTitle = itemApprenticeTitle;
    this.layoutLeft = layoutLeft;
    this.layoutRight = layoutRight;
    this.sexBgView = sexBgView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root with no parent layout params, so the caller must add getRoot() to a
   * hierarchy.
   */
  public static ItemMessageApprenticeStepOneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMessageApprenticeStepOneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is left to the branch below, so the
    // root passed to bind is the layout's own root.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMessageApprenticeStepOneBinding bind(View rootView) {
    int id;
    // All thirteen lookups share one failure path. Each null check breaks out of the labeled
    // block, and because id is set just before each lookup, it records which one failed. For
    // example, a layout without item_apprentice_say_hello_button passes the first eight checks and
    // reports that ID. It never looks for title, layout_left, layout_right or sexBgView.
    missingId: {
      id = R.id.bgView;
      RelativeLayout bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.item_apprentice_age;
      TextView itemApprenticeAge = rootView.findViewById(id);
      if (itemApprenticeAge == null) {
        break missingId;
      }

      // As with every lookup here, the generic findViewById result is cast on assignment. A view
      // with this ID that is not a CircleWebImageProxyView throws ClassCastException rather than
      // being reported as missing.
      id = R.id.item_apprentice_avatar;
      CircleWebImageProxyView itemApprenticeAvatar =
          rootView.findViewById(id);
      if (itemApprenticeAvatar == null) {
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

      id = R.id.item_apprentice_gender;
      ImageView itemApprenticeGender = rootView.findViewById(id);
      if (itemApprenticeGender == null) {
        break missingId;
      }

      id = R.id.item_apprentice_help;
      ImageView itemApprenticeHelp = rootView.findViewById(id);
      if (itemApprenticeHelp == null) {
        break missingId;
      }

      id = R.id.item_apprentice_name;
      TextView itemApprenticeName = rootView.findViewById(id);
      if (itemApprenticeName == null) {
        break missingId;
      }

      id = R.id.item_apprentice_say_hello_button;
      Button itemApprenticeSayHelloButton = rootView.findViewById(id);
      if (itemApprenticeSayHelloButton == null) {
        break missingId;
      }

      id = R.id.item_apprentice_title;
      TextView itemApprenticeTitle = rootView.findViewById(id);
      if (itemApprenticeTitle == null) {
        break missingId;
      }

      id = R.id.layout_left;
      LinearLayout layoutLeft = rootView.findViewById(id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layout_right;
      LinearLayout layoutRight = rootView.findViewById(id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.sexBgView;
      LinearLayout sexBgView = rootView.findViewById(id);
      if (sexBgView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Neighbouring
      // parameters share types, such as the three trailing LinearLayouts and several TextViews, so
      // a swap would still compile but bind the wrong views.
      return new ItemMessageApprenticeStepOneBinding((LinearLayout) rootView, bgView,
          itemApprenticeAge, itemApprenticeAvatar, itemApprenticeContentContainer,
          itemApprenticeFooters, itemApprenticeGender, itemApprenticeHelp, itemApprenticeName,
          itemApprenticeSayHelloButton, itemApprenticeTitle, layoutLeft, layoutRight, sexBgView);
    }
    // This line is reached only through a break, so id is the missing view's ID. getResourceName
    // supplies its qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
