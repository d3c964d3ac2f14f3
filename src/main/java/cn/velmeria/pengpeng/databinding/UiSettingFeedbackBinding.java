/*
 * Binds the layout R.layout.ui_setting_feedback: a LinearLayout root, one ClearableEditText and
 * four TextViews. inflate creates the tree and passes it to bind, which fetches the five views by
 * ID. It stops with an exception at the first one absent and otherwise wraps them with the root in
 * a holder of final references.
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

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiSettingFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText etContent;

  @NonNull
  public final TextView tvAudioProblem;

  @NonNull
  public final TextView tvBlackscreenProblem;

  @NonNull
  public final TextView tvNetworkProblem;

  @NonNull
  public final TextView tvNum;

  private UiSettingFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText etContent, @NonNull TextView tvAudioProblem,
      @NonNull TextView tvBlackscreenProblem, @NonNull TextView tvNetworkProblem,
      @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.tvAudioProblem = tvAudioProblem;
    this.tvBlackscreenProblem = tvBlackscreenProblem;
    this.tvNetworkProblem = tvNetworkProblem;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiSettingFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiSettingFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the layout root itself; attaching, when requested,
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_setting_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiSettingFeedbackBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id tracks the current lookup, so a break leaves it holding the ID to report.
    missingId: {
      id = R.id.et_content;
      ClearableEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tv_audio_problem;
      TextView tvAudioProblem = rootView.findViewById(id);
      if (tvAudioProblem == null) {
        break missingId;
      }

      id = R.id.tv_blackscreen_problem;
      TextView tvBlackscreenProblem = rootView.findViewById(id);
      if (tvBlackscreenProblem == null) {
        break missingId;
      }

      id = R.id.tv_network_problem;
      TextView tvNetworkProblem = rootView.findViewById(id);
      if (tvNetworkProblem == null) {
        break missingId;
      }

      // Last check: the error names tv_num only if the four earlier views were all found.
      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all lookups, so a root of another type throws
      // ClassCastException only once every ID has resolved.
      return new UiSettingFeedbackBinding((LinearLayout) rootView, etContent, tvAudioProblem,
          tvBlackscreenProblem, tvNetworkProblem, tvNum);
    }
    // The message ends with the resource name; for example, :id/et_content when the first lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
