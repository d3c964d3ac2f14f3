/*
 * Holds direct references to the four TextViews of the custom_recording_view layout, which has a
 * RelativeLayout root, so callers read them as fields instead of calling findViewById again. The
 * inflate overloads build the layout and hand its root to bind. bind looks up each required ID in
 * turn and builds the holder only when all four are found; otherwise it throws, naming the first
 * missing ID. The holder's fields are final, so a built binding always points at the same views.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class CustomRecordingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView recordingViewCancel;

  @NonNull
  public final TextView recordingViewCancelRed;

  @NonNull
  public final TextView recordingViewDuration;

  @NonNull
  public final TextView recordingViewText;

  /**
   * All four views are TextViews, so the compiler cannot catch a swapped argument; bind passes
   * them in the same order as the fields are declared.
   */
  private CustomRecordingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView recordingViewCancel, @NonNull TextView recordingViewCancelRed,
      @NonNull TextView recordingViewDuration, @NonNull TextView recordingViewText) {
    this.rootView = rootView;
    this.recordingViewCancel = recordingViewCancel;
    this.recordingViewCancelRed = recordingViewCancelRed;
    this.recordingViewDuration = recordingViewDuration;
    this.recordingViewText = recordingViewText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomRecordingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root that need a containing ViewGroup are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRecordingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build matching layout params; attaching is done
    // below rather than by the inflater, so the returned view is the layout's own root. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.custom_recording_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRecordingViewBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the ID of the first missing view.
    int id;
    // Example: if recording_view_duration is absent, id still holds that ID at the break, the two
    // views already found are dropped, and the message gives its full resource name in
    // package:id/entry form.
    missingId: {
      id = R.id.recording_view_cancel;
      TextView recordingViewCancel = rootView.findViewById(id);
      if (recordingViewCancel == null) {
        break missingId;
      }

      id = R.id.recording_view_cancel_red;
      TextView recordingViewCancelRed = rootView.findViewById(id);
      if (recordingViewCancelRed == null) {
        break missingId;
      }

      id = R.id.recording_view_duration;
      TextView recordingViewDuration = rootView.findViewById(id);
      if (recordingViewDuration == null) {
        break missingId;
      }

      id = R.id.recording_view_text;
      TextView recordingViewText = rootView.findViewById(id);
      if (recordingViewText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout, even
      // when all four IDs were found.
      return new CustomRecordingViewBinding((RelativeLayout) rootView, recordingViewCancel,
          recordingViewCancelRed, recordingViewDuration, recordingViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
