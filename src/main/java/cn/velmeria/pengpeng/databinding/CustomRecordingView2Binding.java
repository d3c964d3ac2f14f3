/*
 * Binds the voice-recording overlay layout, rooted in a RelativeLayout, to typed fields: a
 * LinearLayout and its text, a FrameLayout with cancel and send tip images, and a waiting
 * ProgressBar. inflate builds the tree from the layout resource, optionally adds it to a parent,
 * and delegates to bind. bind resolves six ids in a fixed order. Each assignment to id happens
 * before its lookup so that a failure can report the right name. All fields are final, so the
 * binding does not change once built.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class CustomRecordingView2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout recordingViewLay;

  @NonNull
  public final TextView recordingViewText;

  @NonNull
  public final ImageView recordingViewTipCancel;

  @NonNull
  public final FrameLayout recordingViewTipLay;

  @NonNull
  public final ImageView recordingViewTipSend;

  @NonNull
  public final ProgressBar waitingView;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no argument is null
   * here.
   */
  private CustomRecordingView2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout recordingViewLay, @NonNull TextView recordingViewText,
      @NonNull ImageView recordingViewTipCancel, @NonNull FrameLayout recordingViewTipLay,
      @NonNull ImageView recordingViewTipSend, @NonNull ProgressBar waitingView) {
    this.rootView = rootView;
    this.recordingViewLay = recordingViewLay;
    this.recordingViewText = recordingViewText;
    this.recordingViewTipCancel = recordingViewTipCancel;
    this.recordingViewTipLay = recordingViewTipLay;
    this.recordingViewTipSend = recordingViewTipSend;
    this.waitingView = waitingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRecordingView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRecordingView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent says, so inflate returns the layout root
    // rather than the parent. A true attachToParent with a null parent then throws from addView.
    View root = inflater.inflate(R.layout.custom_recording_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRecordingView2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.recording_view_lay;
      LinearLayout recordingViewLay = rootView.findViewById(id);
      if (recordingViewLay == null) {
        break missingId;
      }

      id = R.id.recording_view_text;
      TextView recordingViewText = rootView.findViewById(id);
      if (recordingViewText == null) {
        break missingId;
      }

      id = R.id.recording_view_tip_cancel;
      ImageView recordingViewTipCancel = rootView.findViewById(id);
      if (recordingViewTipCancel == null) {
        break missingId;
      }

      id = R.id.recording_view_tip_lay;
      FrameLayout recordingViewTipLay = rootView.findViewById(id);
      if (recordingViewTipLay == null) {
        break missingId;
      }

      id = R.id.recording_view_tip_send;
      ImageView recordingViewTipSend = rootView.findViewById(id);
      if (recordingViewTipSend == null) {
        break missingId;
      }

      // Example: if the first five views are found but waitingView is missing, the break leaves id
      // at R.id.waitingView, and the message reports that name.
      id = R.id.waitingView;
      ProgressBar waitingView = rootView.findViewById(id);
      if (waitingView == null) {
        break missingId;
      }

      return new CustomRecordingView2Binding((RelativeLayout) rootView, recordingViewLay,
          recordingViewText, recordingViewTipCancel, recordingViewTipLay, recordingViewTipSend,
          waitingView);
    }
    // Reached only from a break inside the block, with id set to the child whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
