/*
 * Binds the profile-completion layout, with avatar, nickname field, birthday row, title and
 * next-step button, to typed fields under a ConstraintLayout root. The inflate overloads create
 * the tree and hand its root to bind. bind resolves fourteen child ids in order, reuses the root
 * as rootLayout, and returns the holder only if every lookup succeeded. The first id that cannot
 * be found ends bind with a NullPointerException carrying that id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiPerfectInfoNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view type comes from the image.view package, so findViewById must return that exact class
   * or a subclass.
   */
  @NonNull
  public final CircleWebImageProxyView avatar;

  @NonNull
  public final TextView btnNextStep;

  @NonNull
  public final ImageView commonHeaderLeftIconBtn;

  @NonNull
  public final EditText editName;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textBirthday;

  /**
   * Declared only as View, so any widget type under this id satisfies bind; callers that need text
   * methods must cast it themselves.
   */
  @NonNull
  public final View textView23;

  @NonNull
  public final View textView31;

  @NonNull
  public final TextView tvLabelBirthday;

  @NonNull
  public final TextView tvLabelNick;

  @NonNull
  public final TextView tvSensitive;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after all sixteen arguments are known to be non-null.
   */
  private UiPerfectInfoNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleWebImageProxyView avatar, @NonNull TextView btnNextStep,
      @NonNull ImageView commonHeaderLeftIconBtn, @NonNull EditText editName,
      @NonNull ImageView ivChange, @NonNull ImageView ivClose, @NonNull ImageView ivDate,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView textBirthday,
      @NonNull View textView23, @NonNull View textView31, @NonNull TextView tvLabelBirthday,
      @NonNull TextView tvLabelNick, @NonNull TextView tvSensitive, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnNextStep = btnNextStep;
    this.commonHeaderLeftIconBtn = commonHeaderLeftIconBtn;
    this.editName = editName;
    this.ivChange = ivChange;
    this.ivClose = ivClose;
    this.ivDate = ivDate;
    this.rootLayout = rootLayout;
    this.textBirthday = textBirthday;
    this.textView23 = textView23;
    this.textView31 = textView31;
    this.tvLabelBirthday = tvLabelBirthday;
    this.tvLabelNick = tvLabelNick;
    this.tvSensitive = tvSensitive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPerfectInfoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPerfectInfoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root and not parent, while still
    // deriving layout params from parent. Attaching is a separate addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.ui_perfect_info_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPerfectInfoNewBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Each step records its id in id before searching, so a break always leaves id set to the
      // view that was absent. Lookups after the first failure are skipped.
      id = R.id.avatar;
      CircleWebImageProxyView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      TextView btnNextStep = rootView.findViewById(id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.common_header_left_icon_btn;
      ImageView commonHeaderLeftIconBtn = rootView.findViewById(id);
      if (commonHeaderLeftIconBtn == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = rootView.findViewById(id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.ivChange;
      ImageView ivChange = rootView.findViewById(id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_date;
      ImageView ivDate = rootView.findViewById(id);
      if (ivDate == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of another type throws ClassCastException even
      // when the later views exist.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.text_birthday;
      TextView textBirthday = rootView.findViewById(id);
      if (textBirthday == null) {
        break missingId;
      }

      id = R.id.textView23;
      View textView23 = rootView.findViewById(id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView31;
      View textView31 = rootView.findViewById(id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.tv_label_birthday;
      TextView tvLabelBirthday = rootView.findViewById(id);
      if (tvLabelBirthday == null) {
        break missingId;
      }

      id = R.id.tv_label_nick;
      TextView tvLabelNick = rootView.findViewById(id);
      if (tvLabelNick == null) {
        break missingId;
      }

      id = R.id.tv_sensitive;
      TextView tvSensitive = rootView.findViewById(id);
      if (tvSensitive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new UiPerfectInfoNewBinding((ConstraintLayout) rootView, avatar, btnNextStep,
          commonHeaderLeftIconBtn, editName, ivChange, ivClose, ivDate, rootLayout, textBirthday,
          textView23, textView31, tvLabelBirthday, tvLabelNick, tvSensitive, tvTitle);
    }
    // Builds the failure message from the package:type/entry resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
