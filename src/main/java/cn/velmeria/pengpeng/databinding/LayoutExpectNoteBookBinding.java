/*
 * Holds a notebook page layout: a root ConstraintLayout with a back image and two text views for
 * title and content. bind searches the root and its descendants for ivBack, tvContent and tvTitle
 * in that order, and any one not found ends binding with a NullPointerException built from that
 * ID's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutExpectNoteBookBinding implements ViewBinding {

  private final ConstraintLayout rootView;


  public final AppCompatImageView ivBack;


  public final AppCompatTextView tvContent;


  public final AppCompatTextView tvTitle;

  private LayoutExpectNoteBookBinding(
          ConstraintLayout rootView,
          AppCompatImageView ivBack,
          AppCompatTextView tvContent,
          AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutExpectNoteBookBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutExpectNoteBookBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent's layout parameters for
    // the root while leaving the add to the branch below.
    View root = inflater.inflate(R.layout.layout_expect_note_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutExpectNoteBookBinding bind(View rootView) {

    int id;
    // The labeled block replaces nested ifs: each failed lookup breaks out to the shared error
    // path after the block, and the only normal exit is the return inside it.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutExpectNoteBookBinding((ConstraintLayout) rootView, ivBack, tvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
