/*
 * Holds typed references to the fourteen views of the ui_fill_in_info layout: a button, text
 * fields, an image view, a gender radio group with two buttons and several containers and labels.
 * The inflate overloads produce the view tree and pass it to bind. bind checks each id in turn and
 * builds the binding only if none is missing. The root LinearLayout appears twice, once as the
 * private root and once as fillInInfoRootView, and all of these references are fixed for the life
 * of the object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiFillInInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final EditText etBirthday;

  @NonNull
  public final ClearableEditText etName;

  /**
   * Not a separate child: bind assigns the root itself here, so this field and getRoot() return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout fillInInfoRootView;

  @NonNull
  public final CircleWebImageProxyView imgUpload;

  @NonNull
  public final LinearLayout layoutConstellation;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioGroup radioGroupGender;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final LinearLayout scrollviewContent;

  @NonNull
  public final ClearableEditText speciallyInviteAccompany;

  @NonNull
  public final TextView speciallyInviteAccompanyCode;

  @NonNull
  public final TextView textViewGender;

  @NonNull
  public final TextView tvConstellation;

  private UiFillInInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnComplete,
      @NonNull EditText etBirthday, @NonNull ClearableEditText etName,
      @NonNull LinearLayout fillInInfoRootView, @NonNull CircleWebImageProxyView imgUpload,
      @NonNull LinearLayout layoutConstellation, @NonNull RadioButton radioFemale,
      @NonNull RadioGroup radioGroupGender, @NonNull RadioButton radioMale,
      @NonNull LinearLayout scrollviewContent,
      @NonNull ClearableEditText speciallyInviteAccompany,
      @NonNull TextView speciallyInviteAccompanyCode, @NonNull TextView textViewGender,
      @NonNull TextView tvConstellation) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.etBirthday = etBirthday;
    this.etName = etName;
    this.fillInInfoRootView = fillInInfoRootView;
    this.imgUpload = imgUpload;
    this.layoutConstellation = layoutConstellation;
    this.radioFemale = radioFemale;
    this.radioGroupGender = radioGroupGender;
    this.radioMale = radioMale;
    this.scrollviewContent = scrollviewContent;
    this.speciallyInviteAccompany = speciallyInviteAccompany;
    this.speciallyInviteAccompanyCode = speciallyInviteAccompanyCode;
    this.textViewGender = textViewGender;
    this.tvConstellation = tvConstellation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFillInInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFillInInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters, because attachToRoot is false.
    // Attachment happens through addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.ui_fill_in_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks thirteen ids in the order shown, from btn_complete to tv_constellation. The first null
   * lookup ends the search, so only one missing id is reported even if several are absent.
   */
  @NonNull
  public static UiFillInInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_complete;
      Button btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.et_birthday;
      EditText etBirthday = rootView.findViewById(id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.et_name;
      // The result of findViewById is cast to the declared type on assignment, so a view with id
      // et_name that is not a ClearableEditText throws ClassCastException here rather than the
      // missing-view exception.
      ClearableEditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      // Cast from the root with no lookup, so it can never be reported as missing. A root that is
      // not a LinearLayout throws ClassCastException here, before the remaining ids are checked.
      LinearLayout fillInInfoRootView = (LinearLayout) rootView;

      id = R.id.img_upload;
      CircleWebImageProxyView imgUpload = rootView.findViewById(id);
      if (imgUpload == null) {
        break missingId;
      }

      id = R.id.layout_constellation;
      LinearLayout layoutConstellation = rootView.findViewById(id);
      if (layoutConstellation == null) {
        break missingId;
      }

      id = R.id.radio_female;
      RadioButton radioFemale = rootView.findViewById(id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radio_group_gender;
      // The radio buttons are looked up from the root, not through this group, so findViewById
      // only needs them somewhere in the tree below the root.
      RadioGroup radioGroupGender = rootView.findViewById(id);
      if (radioGroupGender == null) {
        break missingId;
      }

      id = R.id.radio_male;
      RadioButton radioMale = rootView.findViewById(id);
      if (radioMale == null) {
        break missingId;
      }

      id = R.id.scrollview_content;
      LinearLayout scrollviewContent = rootView.findViewById(id);
      if (scrollviewContent == null) {
        break missingId;
      }

      id = R.id.specially_invite_accompany;
      ClearableEditText speciallyInviteAccompany = rootView.findViewById(id);
      if (speciallyInviteAccompany == null) {
        break missingId;
      }

      id = R.id.specially_invite_accompany_code;
      TextView speciallyInviteAccompanyCode = rootView.findViewById(id);
      if (speciallyInviteAccompanyCode == null) {
        break missingId;
      }

      id = R.id.textView_gender;
      TextView textViewGender = rootView.findViewById(id);
      if (textViewGender == null) {
        break missingId;
      }

      id = R.id.tv_constellation;
      TextView tvConstellation = rootView.findViewById(id);
      if (tvConstellation == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as fillInInfoRootView.
      return new UiFillInInfoBinding((LinearLayout) rootView, btnComplete, etBirthday, etName,
          fillInInfoRootView, imgUpload, layoutConstellation, radioFemale, radioGroupGender,
          radioMale, scrollviewContent, speciallyInviteAccompany, speciallyInviteAccompanyCode,
          textViewGender, tvConstellation);
    }
    // If, say, radio_male is absent, id still holds R.id.radio_male after the break, and
    // getResourceName turns it into the full resource name for the message. The failure is
    // reported as a NullPointerException, not as a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
