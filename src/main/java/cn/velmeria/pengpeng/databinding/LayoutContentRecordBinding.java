/*
 * Binds the layout_content_record layout's views, a link text view, a "more" TextView and a
 * RecordViewNew, into typed fields. inflate adds the layout to a required parent and binds against
 * that parent, which then serves as the root. bind looks up the three ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

import moment.widget.MomentLinkTextView;
import moment.widget.RecordViewNew;

public final class LayoutContentRecordBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MomentLinkTextView recordText;

  @NonNull
  public final TextView recordTextMore;

  @NonNull
  public final RecordViewNew recordView;

  private LayoutContentRecordBinding(@NonNull View rootView,
      @NonNull MomentLinkTextView recordText, @NonNull TextView recordTextMore,
      @NonNull RecordViewNew recordView) {
    this.rootView = rootView;
    this.recordText = recordText;
    this.recordTextMore = recordTextMore;
    this.recordView = recordView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with the message "parent"; nothing is inflated in that case.
    Objects.requireNonNull(parent, "parent");
    // Because parent is non-null, LayoutInflater attaches the content to it, so bind(parent) finds
    // the new views under parent.
    inflater.inflate(R.layout.layout_content_record, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutContentRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.record_text;
      MomentLinkTextView recordText = rootView.findViewById(id);
      if (recordText == null) {
        break missingId;
      }

      id = R.id.record_text_more;
      TextView recordTextMore = rootView.findViewById(id);
      if (recordTextMore == null) {
        break missingId;
      }

      id = R.id.record_view;
      RecordViewNew recordView = rootView.findViewById(id);
      if (recordView == null) {
        break missingId;
      }

      return new LayoutContentRecordBinding(rootView, recordText, recordTextMore, recordView);
    }
    // Example: if record_text is absent, the first check breaks with id equal to R.id.record_text,
    // so record_text_more and record_view are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
