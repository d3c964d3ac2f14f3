/*
 * Turns the ui_accuse_user layout into an object that holds its root LinearLayout and five child
 * views, among them a button, an edit text and a RecyclerView, as typed fields. The inflate
 * overloads inflate the layout and delegate to bind. bind finds every child by id before building
 * the instance. A tree that lacks any required child throws instead of producing a partly filled
 * binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiAccuseUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmitAccuse;

  @NonNull
  public final AppCompatEditText editReportDesc;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvReportDesc;

  @NonNull
  public final TextView tvUploadPic;

  /**
   * Private, so only bind creates instances, after all five lookups have succeeded.
   */
  private UiAccuseUserBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSubmitAccuse, @NonNull AppCompatEditText editReportDesc,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvReportDesc,
      @NonNull TextView tvUploadPic) {
    this.rootView = rootView;
    this.btnSubmitAccuse = btnSubmitAccuse;
    this.editReportDesc = editReportDesc;
    this.recyclerView = recyclerView;
    this.tvReportDesc = tvReportDesc;
    this.tvUploadPic = tvUploadPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiAccuseUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiAccuseUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root get layout params suited to parent; attaching
    // is done separately when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_accuse_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiAccuseUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks run in the order the views are declared, and a break leaves id at the first missing
    // view, so the error names that view alone.
    missingId: {
      id = R.id.btnSubmitAccuse;
      AppCompatButton btnSubmitAccuse = rootView.findViewById(id);
      if (btnSubmitAccuse == null) {
        break missingId;
      }

      id = R.id.editReportDesc;
      AppCompatEditText editReportDesc = rootView.findViewById(id);
      if (editReportDesc == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvReportDesc;
      TextView tvReportDesc = rootView.findViewById(id);
      if (tvReportDesc == null) {
        break missingId;
      }

      id = R.id.tvUploadPic;
      TextView tvUploadPic = rootView.findViewById(id);
      if (tvUploadPic == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new UiAccuseUserBinding((LinearLayout) rootView, btnSubmitAccuse, editReportDesc,
          recyclerView, tvReportDesc, tvUploadPic);
    }
    // getResourceName makes the message readable, for example naming tvUploadPic instead of its
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
