/*
 * Wraps the common_record_ui layout with a RelativeLayout root and exposes twenty views as typed
 * final fields, including SoundWaveView and TimerText widgets. The inflate overloads build the
 * view tree, optionally add it to a parent, and hand it to bind. bind resolves each id in turn and
 * throws naming the first missing one; otherwise it passes everything to the private constructor.
 * v5CommonHeader is not a child but the root itself, so it and getRoot share one object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import common.widget.SoundWaveView;
import common.widget.TimerText;

import androidx.viewbinding.ViewBinding;

public final class CommonRecordUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView ivRecordFailed;

  @NonNull
  public final TextView reRecordBtn;

  @NonNull
  public final TextView recordIntr;

  @NonNull
  public final TextView recordIntrChange;

  @NonNull
  public final LinearLayout recordIntrChangeLayout;

  @NonNull
  public final TextView recordTime;

  @NonNull
  public final TextView recordTip;

  @NonNull
  public final TextView recordTips;

  @NonNull
  public final TextView recordTitle;

  /**
   * The lookup assignment casts to SoundWaveView, so the record_wave element must be that class or
   * a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SoundWaveView recordWave;

  @NonNull
  public final RelativeLayout rlControlContainer;

  @NonNull
  public final RelativeLayout rlListener;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final ImageView startBtn;

  @NonNull
  public final TextView startText;

  /**
   * TimerText, not TextView, is the required type for test_linsten; a layout that declares a plain
   * TextView there fails in bind with ClassCastException.
   */
  @NonNull
  public final TimerText testLinsten;

  @NonNull
  public final TextView tvListener;

  /**
   * Same object as rootView, filled in bind by a cast rather than a lookup.
   */
  @NonNull
  public final RelativeLayout v5CommonHeader;

  @NonNull
  public final RelativeLayout waveLayout;

  /**
   * Only bind calls this, after every argument has been checked non-null. Many parameters share
   * the TextView type, so a swapped argument in bind's return statement would still compile; keep
   * the order aligned with the fields.
   */
  private CommonRecordUiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull ImageView ivRecordFailed, @NonNull TextView reRecordBtn,
      @NonNull TextView recordIntr, @NonNull TextView recordIntrChange,
      @NonNull LinearLayout recordIntrChangeLayout, @NonNull TextView recordTime,
      @NonNull TextView recordTip, @NonNull TextView recordTips, @NonNull TextView recordTitle,
      @NonNull SoundWaveView recordWave, @NonNull RelativeLayout rlControlContainer,
      @NonNull RelativeLayout rlListener, @NonNull TextView sendBtn, @NonNull ImageView startBtn,
      @NonNull TextView startText, @NonNull TimerText testLinsten, @NonNull TextView tvListener,
      @NonNull RelativeLayout v5CommonHeader, @NonNull RelativeLayout waveLayout) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.ivRecordFailed = ivRecordFailed;
    this.reRecordBtn = reRecordBtn;
    this.recordIntr = recordIntr;
    this.recordIntrChange = recordIntrChange;
    this.recordIntrChangeLayout = recordIntrChangeLayout;
    this.recordTime = recordTime;
    this.recordTip = recordTip;
    this.recordTips = recordTips;
    this.recordTitle = recordTitle;
    this.recordWave = recordWave;
    this.rlControlContainer = rlControlContainer;
    this.rlListener = rlListener;
    this.sendBtn = sendBtn;
    this.startBtn = startBtn;
    this.startText = startText;
    this.testLinsten = testLinsten;
    this.tvListener = tvListener;
    this.v5CommonHeader = v5CommonHeader;
    this.waveLayout = waveLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRecordUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRecordUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the addView below is the sole attach step
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common_record_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a failure here leaves the root inside parent.
    return bind(root);
  }

  @NonNull
  public static CommonRecordUiBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Ids are checked in the order written; with both record_tip and wave_layout missing, the
    // exception names record_tip because the block exits at the first null.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.iv_record_failed;
      ImageView ivRecordFailed = rootView.findViewById(id);
      if (ivRecordFailed == null) {
        break missingId;
      }

      id = R.id.re_record_btn;
      TextView reRecordBtn = rootView.findViewById(id);
      if (reRecordBtn == null) {
        break missingId;
      }

      id = R.id.record_intr;
      TextView recordIntr = rootView.findViewById(id);
      if (recordIntr == null) {
        break missingId;
      }

      id = R.id.record_intr_change;
      TextView recordIntrChange = rootView.findViewById(id);
      if (recordIntrChange == null) {
        break missingId;
      }

      id = R.id.record_intr_change_layout;
      LinearLayout recordIntrChangeLayout = rootView.findViewById(id);
      if (recordIntrChangeLayout == null) {
        break missingId;
      }

      id = R.id.record_time;
      TextView recordTime = rootView.findViewById(id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.record_tip;
      TextView recordTip = rootView.findViewById(id);
      if (recordTip == null) {
        break missingId;
      }

      id = R.id.record_tips;
      TextView recordTips = rootView.findViewById(id);
      if (recordTips == null) {
        break missingId;
      }

      id = R.id.record_title;
      TextView recordTitle = rootView.findViewById(id);
      if (recordTitle == null) {
        break missingId;
      }

      id = R.id.record_wave;
      SoundWaveView recordWave = rootView.findViewById(id);
      if (recordWave == null) {
        break missingId;
      }

      id = R.id.rl_control_container;
      RelativeLayout rlControlContainer = rootView.findViewById(id);
      if (rlControlContainer == null) {
        break missingId;
      }

      id = R.id.rl_listener;
      RelativeLayout rlListener = rootView.findViewById(id);
      if (rlListener == null) {
        break missingId;
      }

      id = R.id.send_btn;
      TextView sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.start_btn;
      ImageView startBtn = rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.start_text;
      TextView startText = rootView.findViewById(id);
      if (startText == null) {
        break missingId;
      }

      id = R.id.test_linsten;
      TimerText testLinsten = rootView.findViewById(id);
      if (testLinsten == null) {
        break missingId;
      }

      id = R.id.tv_listener;
      TextView tvListener = rootView.findViewById(id);
      if (tvListener == null) {
        break missingId;
      }

      // This cast sits between tv_listener and wave_layout, so a non-RelativeLayout root throws
      // ClassCastException here before wave_layout is checked. If that root also lacked
      // wave_layout, the ClassCastException, not the missing-id message, is what surfaces.
      RelativeLayout v5CommonHeader = (RelativeLayout) rootView;

      // The only id checked after the root cast; id is still reassigned first, so a null result is
      // reported as wave_layout.
      id = R.id.wave_layout;
      RelativeLayout waveLayout = rootView.findViewById(id);
      if (waveLayout == null) {
        break missingId;
      }

      // Nineteen looked-up views plus the root-derived v5CommonHeader; the root is cast again for
      // the rootView argument.
      return new CommonRecordUiBinding((RelativeLayout) rootView, closeBtn, ivRecordFailed,
          reRecordBtn, recordIntr, recordIntrChange, recordIntrChangeLayout, recordTime, recordTip,
          recordTips, recordTitle, recordWave, rlControlContainer, rlListener, sendBtn, startBtn,
          startText, testLinsten, tvListener, v5CommonHeader, waveLayout);
    }
    // Only the break path gets here; id names the first missing view, and getResourceName makes it
    // readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
