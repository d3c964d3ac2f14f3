/*
 * Binds a FrameLayout-rooted game-over layout with result images, three LinearLayout groups, two
 * StateButtons and a mix of TextSwitcher and TextView text fields. inflate inflates without
 * attaching, optionally adds the root to the parent, and hands that root to bind. bind looks up
 * all thirteen children in order and returns a binding only if each exists; the first missing one
 * aborts with an exception naming its id, and later ones are not checked.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

public final class LayoutWerewolfGameoverBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView ivWerewolfResultImg;

  public final ImageView ivWerewolfResultTeam;

  public final ImageView ivWerewolfResultText;

  public final LinearLayout llStar;

  public final LinearLayout llWerewolfScoreResult;

  public final LinearLayout llWinStreak;

  public final StateButton sbCurrentText;

  public final StateButton sbTotalText;

  /**
   * A TextSwitcher, not a TextView like textWolfGameOverCentTotal next to it; code updating these
   * two fields must treat them as different widget types.
   */
  public final TextSwitcher textWolfGameOverCentThis;

  public final TextView textWolfGameOverCentTotal;

  /**
   * Also a TextSwitcher, as is twWinStreak, while tvWinStreakText is a plain TextView.
   */
  public final TextSwitcher textWolfGameOverStar;

  public final TextView tvWinStreakText;

  public final TextSwitcher twWinStreak;

  private LayoutWerewolfGameoverBinding(FrameLayout rootView,
      ImageView ivWerewolfResultImg, ImageView ivWerewolfResultTeam,
      ImageView ivWerewolfResultText, LinearLayout llStar,
      LinearLayout llWerewolfScoreResult, LinearLayout llWinStreak,
      StateButton sbCurrentText, StateButton sbTotalText,
      TextSwitcher textWolfGameOverCentThis, TextView textWolfGameOverCentTotal,
      TextSwitcher textWolfGameOverStar, TextView tvWinStreakText,
      TextSwitcher twWinStreak) {
    this.rootView = rootView;
    this.ivWerewolfResultImg = ivWerewolfResultImg;
    this.ivWerewolfResultTeam = ivWerewolfResultTeam;
    this.ivWerewolfResultText = ivWerewolfResultText;
    this.llStar = llStar;
    this.llWerewolfScoreResult = llWerewolfScoreResult;
    this.llWinStreak = llWinStreak;
    this.sbCurrentText = sbCurrentText;
    this.sbTotalText = sbTotalText;
    this.textWolfGameOverCentThis = textWolfGameOverCentThis;
    this.textWolfGameOverCentTotal = textWolfGameOverCentTotal;
    this.textWolfGameOverStar = textWolfGameOverStar;
    this.tvWinStreakText = tvWinStreakText;
    this.twWinStreak = twWinStreak;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static LayoutWerewolfGameoverBinding inflate(LayoutInflater inflater) {
    // Detached inflate: no parent and no attach, so the returned root has not been added anywhere.
    return inflate(inflater, null, false);
  }

  public static LayoutWerewolfGameoverBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new root; with true it would return the
    // parent, and bind would search and cast the parent instead.
    View root = inflater.inflate(R.layout.layout_werewolf_gameover, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutWerewolfGameoverBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order; each assignment to id comes before its search, so a break
      // carries the failing id out of the block.
      id = R.id.iv_werewolf_result_img;
      ImageView ivWerewolfResultImg = rootView.findViewById(id);
      if (ivWerewolfResultImg == null) {
        break missingId;
      }

      id = R.id.iv_werewolf_result_team;
      ImageView ivWerewolfResultTeam = rootView.findViewById(id);
      if (ivWerewolfResultTeam == null) {
        break missingId;
      }

      id = R.id.iv_werewolf_result_text;
      ImageView ivWerewolfResultText = rootView.findViewById(id);
      if (ivWerewolfResultText == null) {
        break missingId;
      }

      id = R.id.ll_star;
      LinearLayout llStar = rootView.findViewById(id);
      if (llStar == null) {
        break missingId;
      }

      id = R.id.ll_werewolf_score_result;
      LinearLayout llWerewolfScoreResult = rootView.findViewById(id);
      if (llWerewolfScoreResult == null) {
        break missingId;
      }

      id = R.id.ll_win_streak;
      LinearLayout llWinStreak = rootView.findViewById(id);
      if (llWinStreak == null) {
        break missingId;
      }

      id = R.id.sb_current_text;
      // Found by id and typed as StateButton; a view of another type under this id fails with
      // ClassCastException rather than the missing-view exception.
      StateButton sbCurrentText = rootView.findViewById(id);
      if (sbCurrentText == null) {
        break missingId;
      }

      id = R.id.sb_total_text;
      StateButton sbTotalText = rootView.findViewById(id);
      if (sbTotalText == null) {
        break missingId;
      }

      id = R.id.text_wolf_game_over_cent_this;
      TextSwitcher textWolfGameOverCentThis = rootView.findViewById(id);
      if (textWolfGameOverCentThis == null) {
        break missingId;
      }

      id = R.id.text_wolf_game_over_cent_total;
      TextView textWolfGameOverCentTotal = rootView.findViewById(id);
      if (textWolfGameOverCentTotal == null) {
        break missingId;
      }

      id = R.id.text_wolf_game_over_star;
      TextSwitcher textWolfGameOverStar = rootView.findViewById(id);
      if (textWolfGameOverStar == null) {
        break missingId;
      }

      id = R.id.tv_win_streak_text;
      TextView tvWinStreakText = rootView.findViewById(id);
      if (tvWinStreakText == null) {
        break missingId;
      }

      id = R.id.tw_win_streak;
      TextSwitcher twWinStreak = rootView.findViewById(id);
      if (twWinStreak == null) {
        break missingId;
      }

      // Only reached after all thirteen lookups succeed; the cast to FrameLayout comes last, so a
      // wrong root type is reported only once every child exists.
      return new LayoutWerewolfGameoverBinding((FrameLayout) rootView, ivWerewolfResultImg,
          ivWerewolfResultTeam, ivWerewolfResultText, llStar, llWerewolfScoreResult, llWinStreak,
          sbCurrentText, sbTotalText, textWolfGameOverCentThis, textWolfGameOverCentTotal,
          textWolfGameOverStar, tvWinStreakText, twWinStreak);
    }
    // For example, with only tw_win_streak missing, twelve lookups succeed, id still holds
    // R.id.tw_win_streak, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
