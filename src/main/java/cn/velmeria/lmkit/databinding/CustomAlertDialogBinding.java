/*
 * Binds the custom_alert_dialog layout. Its LinearLayout root holds a top panel with an icon and
 * title, a content panel with a scrolling message, a custom FrameLayout slot, and a button panel
 * with three Buttons. bind resolves thirteen child ids in a fixed order and reuses the root for
 * parentPanel. It constructs the binding only after every lookup succeeds; the first missing id
 * ends binding with a NullPointerException that names it.
 */
package cn.velmeria.lmkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.widget.YWDialogTitle;

import androidx.viewbinding.ViewBinding;

public final class CustomAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YWDialogTitle alertTitle;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final FrameLayout custom;

  @NonNull
  public final FrameLayout customPanel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  /**
   * Same object as rootView, because bind assigns the root to it instead of searching for a child.
   */
  @NonNull
  public final LinearLayout parentPanel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout titleTemplate;

  @NonNull
  public final LinearLayout topPanel;

  private CustomAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull YWDialogTitle alertTitle, @NonNull Button button1, @NonNull Button button2,
      @NonNull Button button3, @NonNull LinearLayout buttonPanel,
      @NonNull LinearLayout contentPanel, @NonNull FrameLayout custom,
      @NonNull FrameLayout customPanel, @NonNull ImageView icon, @NonNull TextView message,
      @NonNull LinearLayout parentPanel, @NonNull ScrollView scrollView,
      @NonNull LinearLayout titleTemplate, @NonNull LinearLayout topPanel) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.contentPanel = contentPanel;
    this.custom = custom;
    this.customPanel = customPanel;
    this.icon = icon;
    this.message = message;
    this.parentPanel = parentPanel;
    this.scrollView = scrollView;
    this.titleTemplate = titleTemplate;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; addView below
    // does the attaching. A true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.custom_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups follow the field list, not the layout's nesting. If icon and topPanel are both
    // missing, the error names icon.
    missingId: {
      id = R.id.alertTitle;
      YWDialogTitle alertTitle = rootView.findViewById(id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      Button button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = rootView.findViewById(id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.custom;
      FrameLayout custom = rootView.findViewById(id);
      if (custom == null) {
        break missingId;
      }

      id = R.id.customPanel;
      FrameLayout customPanel = rootView.findViewById(id);
      if (customPanel == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The root fills this panel's role, so it is cast directly. A root that is not a
      // LinearLayout throws ClassCastException here, before the scrollView, title_template and
      // topPanel lookups run.
      LinearLayout parentPanel = (LinearLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The id is title_template while the field is titleTemplate; the error message shows the
      // id's resource name.
      id = R.id.title_template;
      LinearLayout titleTemplate = rootView.findViewById(id);
      if (titleTemplate == null) {
        break missingId;
      }

      id = R.id.topPanel;
      LinearLayout topPanel = rootView.findViewById(id);
      if (topPanel == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type: three
      // Buttons, six LinearLayouts and two FrameLayouts. A swapped argument would still compile
      // but would bind the wrong view.
      return new CustomAlertDialogBinding((LinearLayout) rootView, alertTitle, button1, button2,
          button3, buttonPanel, contentPanel, custom, customPanel, icon, message, parentPanel,
          scrollView, titleTemplate, topPanel);
    }
    // getResourceName maps the failing int id to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
