/*
 * Holds a list panel layout: a root ConstraintLayout with a close image, a notebook image, a
 * RecyclerView and a title label. Callers obtain it through inflate, which creates the views
 * detached and optionally attaches them, or through bind on an existing view; either way bind
 * resolves the four children by ID and either returns a complete holder or throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class LayoutExpectListBinding implements ViewBinding {

  private final ConstraintLayout rootView;


  public final AppCompatImageView ivClose;


  public final AppCompatImageView ivExpectNoteBook;


  /**
   * Only the view is held; no adapter or layout manager is set on the list here.
   */
  public final RecyclerView rvExpectList;


  public final AppCompatTextView tvTitle;

  private LayoutExpectListBinding(
          ConstraintLayout rootView,
          AppCompatImageView ivClose,
          AppCompatImageView ivExpectNoteBook,
          RecyclerView rvExpectList,
          AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivExpectNoteBook = ivExpectNoteBook;
    this.rvExpectList = rvExpectList;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutExpectListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutExpectListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_expect_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; with the one-argument inflate parent is null but
      // this branch is skipped.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutExpectListBinding bind(View rootView) {

    int id;
    missingId: {
      // ivClose is resolved first and tvTitle last, so when several are absent the message names
      // the earliest in that sequence.
      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivExpectNoteBook;
      AppCompatImageView ivExpectNoteBook = rootView.findViewById(id);
      if (ivExpectNoteBook == null) {
        break missingId;
      }

      id = R.id.rvExpectList;
      RecyclerView rvExpectList = rootView.findViewById(id);
      if (rvExpectList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutExpectListBinding((ConstraintLayout) rootView, ivClose, ivExpectNoteBook,
          rvExpectList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
