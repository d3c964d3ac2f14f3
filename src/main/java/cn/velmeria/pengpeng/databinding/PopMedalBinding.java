/*
 * Binds the pop_medal layout: a LinearLayout root holding a TextView and a RecyclingImageView.
 * inflate builds the tree and delegates to bind, which resolves both children and either returns
 * the binding or throws a NullPointerException naming the missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class PopMedalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popDescribe;

  @NonNull
  public final RecyclingImageView popModelImg;

  private PopMedalBinding(@NonNull LinearLayout rootView, @NonNull TextView popDescribe,
      @NonNull RecyclingImageView popModelImg) {
    this.rootView = rootView;
    this.popDescribe = popDescribe;
    this.popModelImg = popModelImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMedalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pop_describe;
      TextView popDescribe = rootView.findViewById(id);
      if (popDescribe == null) {
        break missingId;
      }

      id = R.id.pop_model_img;
      // findViewById is generic, so the result is cast to RecyclingImageView on assignment. A view
      // with this ID but of another type fails with ClassCastException, not through the
      // missing-view path.
      RecyclingImageView popModelImg = rootView.findViewById(id);
      if (popModelImg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a tree whose root is a
      // LinearLayout.
      return new PopMedalBinding((LinearLayout) rootView, popDescribe, popModelImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
