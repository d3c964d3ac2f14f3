/*
 * Binds the item_message_apprentice_step_rookie_end layout to ten child views. These are an
 * avatar, two WebImageProxyView icons, a date, message text, the tv_use and tv_view TextViews, and
 * two plain View lines. An instance is created through inflate, which calls bind, or through bind
 * alone on an existing view. bind resolves the ten IDs in order and throws a NullPointerException
 * naming the first one it cannot find. As a result, a returned binding has every field non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

public final class ItemMessageApprenticeStepRookieEndBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The other apprentice step bindings type bgView as RelativeLayout, but in this layout it is a
   * LinearLayout. Code shared across these bindings cannot treat the field as one type.
   */
  public final LinearLayout bgView;

  public final CircleWebImageProxyView leftIconAvatar;

  public final WebImageProxyView leftLayoutSuperAccountIcon;

  public final TextView leftTextDate;

  public final TextView messageLayoutText;

  public final WebImageProxyView nobleIcon;

  /**
   * orientationDivideLine and viewLine are typed as plain View, so only View methods, such as
   * changing visibility, are available without a cast.
   */
  public final View orientationDivideLine;

  public final TextView tvUse;

  public final TextView tvView;

  public final View viewLine;

  private ItemMessageApprenticeStepRookieEndBinding(LinearLayout rootView, LinearLayout bgView,
      CircleWebImageProxyView leftIconAvatar, WebImageProxyView leftLayoutSuperAccountIcon,
      TextView leftTextDate, TextView messageLayoutText, WebImageProxyView nobleIcon,
      View orientationDivideLine, TextView tvUse, TextView tvView, View viewLine) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.leftIconAvatar = leftIconAvatar;
    this.leftLayoutSuperAccountIcon = leftLayoutSuperAccountIcon;
    this.leftTextDate = leftTextDate;
    this.messageLayoutText = messageLayoutText;
    this.nobleIcon = nobleIcon;
    this.orientationDivideLine = orientationDivideLine;
    this.tvUse = tvUse;
    this.tvView = tvView;
    this.viewLine = viewLine;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemMessageApprenticeStepRookieEndBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemMessageApprenticeStepRookieEndBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true, though the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_message_apprentice_step_rookie_end, parent, false);
    // If the flag is true and parent is null, this fails with NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMessageApprenticeStepRookieEndBinding bind(View rootView) {
    int id;
    // Each lookup sets id first and then breaks on null. For example, if nobleIcon is the first
    // missing view, the five views before it were found and id holds R.id.nobleIcon when control
    // reaches the throw.
    missingId: {
      id = R.id.bgView;
      LinearLayout bgView = rootView.findViewById(id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.left_icon_avatar;
      CircleWebImageProxyView leftIconAvatar = rootView.findViewById(id);
      if (leftIconAvatar == null) {
        break missingId;
      }

      id = R.id.left_layout_super_account_icon;
      WebImageProxyView leftLayoutSuperAccountIcon = rootView.findViewById(id);
      if (leftLayoutSuperAccountIcon == null) {
        break missingId;
      }

      id = R.id.left_text_date;
      TextView leftTextDate = rootView.findViewById(id);
      if (leftTextDate == null) {
        break missingId;
      }

      id = R.id.message_layout_text;
      TextView messageLayoutText = rootView.findViewById(id);
      if (messageLayoutText == null) {
        break missingId;
      }

      id = R.id.nobleIcon;
      WebImageProxyView nobleIcon = rootView.findViewById(id);
      if (nobleIcon == null) {
        break missingId;
      }

      id = R.id.orientation_divide_line;
      View orientationDivideLine = rootView.findViewById(id);
      if (orientationDivideLine == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = rootView.findViewById(id);
      if (tvUse == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = rootView.findViewById(id);
      if (tvView == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Because of the root cast, calling bind on a view whose class is not LinearLayout throws
      // ClassCastException, but only after all ten lookups have succeeded.
      return new ItemMessageApprenticeStepRookieEndBinding((LinearLayout) rootView, bgView,
          leftIconAvatar, leftLayoutSuperAccountIcon, leftTextDate, messageLayoutText, nobleIcon,
          orientationDivideLine, tvUse, tvView, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
