/*
 * Wraps the inflated view_chat_cp_click_heart layout and exposes its seven child views as typed
 * final fields, so callers skip repeated lookups. Both inflate overloads create the layout and
 * hand its root to bind. bind can also be called on its own with a view inflated elsewhere; it
 * finds each child by id and builds the instance through the private constructor. A missing child
 * stops construction with an exception naming that id, so a returned binding never holds a null
 * view.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.widget.CpWaveProgressView;

import androidx.viewbinding.ViewBinding;

public final class ViewChatCpClickHeartBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete RelativeLayout type.
   */
  private final RelativeLayout rootView;

  public final CpWaveProgressView accompanyClickHeart;

  public final TextView accompanyValue;

  public final RelativeLayout contentLayout;

  public final ImageView flyHeartView1;

  public final ImageView flyHeartView2;

  public final ImageView imgCpValue;

  public final TextView tvCpValue;

  private ViewChatCpClickHeartBinding(RelativeLayout rootView,
      CpWaveProgressView accompanyClickHeart, TextView accompanyValue,
      RelativeLayout contentLayout, ImageView flyHeartView1,
      ImageView flyHeartView2, ImageView imgCpValue,
      TextView tvCpValue) {
    this.rootView = rootView;
    this.accompanyClickHeart = accompanyClickHeart;
    this.accompanyValue = accompanyValue;
    this.contentLayout = contentLayout;
    this.flyHeartView1 = flyHeartView1;
    this.flyHeartView2 = flyHeartView2;
    this.imgCpValue = imgCpValue;
    this.tvCpValue = tvCpValue;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewChatCpClickHeartBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params until a caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  public static ViewChatCpClickHeartBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested, so the returned view is the layout root that
    // bind expects, not the parent. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_chat_cp_click_heart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewChatCpClickHeartBinding bind(View rootView) {
    // Holds the id tried last, so after a break the message below names the first child that was
    // absent.
    int id;
    missingId: {
      id = R.id.accompany_click_heart;
      CpWaveProgressView accompanyClickHeart = rootView.findViewById(id);
      if (accompanyClickHeart == null) {
        break missingId;
      }

      id = R.id.accompany_value;
      TextView accompanyValue = rootView.findViewById(id);
      if (accompanyValue == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.flyHeartView1;
      ImageView flyHeartView1 = rootView.findViewById(id);
      if (flyHeartView1 == null) {
        break missingId;
      }

      id = R.id.flyHeartView2;
      ImageView flyHeartView2 = rootView.findViewById(id);
      if (flyHeartView2 == null) {
        break missingId;
      }

      id = R.id.imgCpValue;
      ImageView imgCpValue = rootView.findViewById(id);
      if (imgCpValue == null) {
        break missingId;
      }

      id = R.id.tvCpValue;
      TextView tvCpValue = rootView.findViewById(id);
      if (tvCpValue == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's top element is a RelativeLayout; otherwise a
      // ClassCastException is thrown after every lookup has passed.
      return new ViewChatCpClickHeartBinding((RelativeLayout) rootView, accompanyClickHeart,
          accompanyValue, contentLayout, flyHeartView1, flyHeartView2, imgCpValue, tvCpValue);
    }
    // Reached only through a break. getResourceName gives the full form package:type/entry, for
    // example package:id/tvCpValue, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
