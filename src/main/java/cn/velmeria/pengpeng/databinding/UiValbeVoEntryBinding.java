/*
 * Holds twenty child views of the ui_draw_guess_entry layout plus its RelativeLayout root. inflate
 * loads the layout detached, adds it to the parent when asked, and passes the root to bind. bind
 * looks each ID up in a fixed order inside a labelled block. The first lookup that returns null
 * jumps out of the block and throws with that ID's name. The constructor runs only when all twenty
 * lookups succeed, so every public field of a returned instance refers to a view found in that
 * tree.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import valbevo.widget.ValbeVoRankHeadView;

public final class UiValbeVoEntryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot.
   */
  private final RelativeLayout rootView;

  public final ImageView btnValbeVoExit;

  public final ImageView valbeVoCreateRoom;

  public final RelativeLayout valbeVoEntryGameRoot;

  public final ImageView valbeVoFindRoom;

  public final ImageView valbeVoGameRule;

  public final FrameLayout valbeVoRankingsHeadRoot;

  public final FrameLayout valbeVoRankingsRoot;

  public final LinearLayout valbeVoRecordRoot;

  public final ImageView imgValbeVoBackground;

  public final ImageView imgValbeVoEntryGame;

  public final ImageView imgValbeVoTitle;

  /**
   * rtvDraw, rtvGuess and rtvThrow share the ValbeVoRankHeadView type and are bound from the IDs
   * rtv_draw, rtv_guess and rtv_throw.
   */
  public final ValbeVoRankHeadView rtvDraw;

  public final ValbeVoRankHeadView rtvGuess;

  public final ValbeVoRankHeadView rtvThrow;

  /**
   * The four record TextViews come from the text_draw_guess_record_ IDs ending in draw_point,
   * game_num, guess_point and sum_point.
   */
  public final TextView textValbeVoRecordDrawPoint;

  public final TextView textValbeVoRecordGameNum;

  public final TextView textValbeVoRecordGuessPoint;

  public final TextView textValbeVoRecordSumPoint;

  public final TextView tvEmpty;

  public final TextView tvShowRank;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor stores the references without checks of its own.
   */
  private UiValbeVoEntryBinding(RelativeLayout rootView, ImageView btnValbeVoExit,
      ImageView valbeVoCreateRoom, RelativeLayout valbeVoEntryGameRoot,
      ImageView valbeVoFindRoom, ImageView valbeVoGameRule,
      FrameLayout valbeVoRankingsHeadRoot, FrameLayout valbeVoRankingsRoot,
      LinearLayout valbeVoRecordRoot, ImageView imgValbeVoBackground,
      ImageView imgValbeVoEntryGame, ImageView imgValbeVoTitle, ValbeVoRankHeadView rtvDraw,
      ValbeVoRankHeadView rtvGuess, ValbeVoRankHeadView rtvThrow,
      TextView textValbeVoRecordDrawPoint, TextView textValbeVoRecordGameNum,
      TextView textValbeVoRecordGuessPoint, TextView textValbeVoRecordSumPoint,
      TextView tvEmpty, TextView tvShowRank) {
    this.rootView = rootView;
    this.btnValbeVoExit = btnValbeVoExit;
    this.valbeVoCreateRoom = valbeVoCreateRoom;
    this.valbeVoEntryGameRoot = valbeVoEntryGameRoot;
    this.valbeVoFindRoom = valbeVoFindRoom;
    this.valbeVoGameRule = valbeVoGameRule;
    this.valbeVoRankingsHeadRoot = valbeVoRankingsHeadRoot;
    this.valbeVoRankingsRoot = valbeVoRankingsRoot;
    this.valbeVoRecordRoot = valbeVoRecordRoot;
    this.imgValbeVoBackground = imgValbeVoBackground;
    this.imgValbeVoEntryGame = imgValbeVoEntryGame;
    this.imgValbeVoTitle = imgValbeVoTitle;
    this.rtvDraw = rtvDraw;
    this.rtvGuess = rtvGuess;
    this.rtvThrow = rtvThrow;
    this.textValbeVoRecordDrawPoint = textValbeVoRecordDrawPoint;
    this.textValbeVoRecordGameNum = textValbeVoRecordGameNum;
    this.textValbeVoRecordGuessPoint = textValbeVoRecordGuessPoint;
    this.textValbeVoRecordSumPoint = textValbeVoRecordSumPoint;
    this.tvEmpty = tvEmpty;
    this.tvShowRank = tvShowRank;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified layout resource file.
   *
   * @throws NullPointerException if {@code inflater} is null.
   */
  public static UiValbeVoEntryBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent, so no parent layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified layout resource file and optionally attach
   * it to the {@code parent} view group as the next child view.
   * <p>
   * Note: Even when {@code attachToParent} is false, the layout parameters specified in the XML
   * file will be used to create the view. If you are going to discard the returned view, consider
   * passing {@code null} as {@code parent} to indicate that no layout parameters should be used.
   * If you wish to use the layout parameters, pass the view root into this method as
   * {@code parent}, then ignore the returned view and use the view you passed in.
   *
   * @throws NullPointerException if {@code inflater} is null.
   */
  public static UiValbeVoEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the returned View is the inflated root rather than the parent.
    // Attaching happens by hand below.
    View root = inflater.inflate(R.layout.ui_draw_guess_entry, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree. The argument must be a RelativeLayout whose tree contains all
   * twenty IDs.
   */
  public static UiValbeVoEntryBinding bind(View rootView) {
    // Field resolution and assignment
    int id;
    // Each lookup writes its ID into id before calling findViewById, so after a break id still
    // holds the ID that was not found. For example, if btn_draw_guess_exit and
    // draw_guess_create_room resolve but draw_guess_entry_game_root does not, the break leaves id
    // equal to R.id.draw_guess_entry_game_root and the exception names that resource.
    missingId: {
      ImageView btnValbeVoExit;
      id = R.id.btn_draw_guess_exit;
      // findViewById is assigned straight to the declared type with no explicit cast. If the view
      // with this ID has another type, a ClassCastException is thrown at this assignment rather
      // than the NullPointerException below.
      btnValbeVoExit = rootView.findViewById(id);
      if (btnValbeVoExit == null) {
        break missingId;
      }

      ImageView valbeVoCreateRoom;
      id = R.id.draw_guess_create_room;
      valbeVoCreateRoom = rootView.findViewById(id);
      if (valbeVoCreateRoom == null) {
        break missingId;
      }

      RelativeLayout valbeVoEntryGameRoot;
      id = R.id.draw_guess_entry_game_root;
      valbeVoEntryGameRoot = rootView.findViewById(id);
      if (valbeVoEntryGameRoot == null) {
        break missingId;
      }

      ImageView valbeVoFindRoom;
      id = R.id.draw_guess_find_room;
      valbeVoFindRoom = rootView.findViewById(id);
      if (valbeVoFindRoom == null) {
        break missingId;
      }

      ImageView valbeVoGameRule;
      id = R.id.draw_guess_game_rule;
      valbeVoGameRule = rootView.findViewById(id);
      if (valbeVoGameRule == null) {
        break missingId;
      }

      FrameLayout valbeVoRankingsHeadRoot;
      id = R.id.draw_guess_rankings_head_root;
      valbeVoRankingsHeadRoot = rootView.findViewById(id);
      if (valbeVoRankingsHeadRoot == null) {
        break missingId;
      }

      FrameLayout valbeVoRankingsRoot;
      id = R.id.draw_guess_rankings_root;
      valbeVoRankingsRoot = rootView.findViewById(id);
      if (valbeVoRankingsRoot == null) {
        break missingId;
      }

      LinearLayout valbeVoRecordRoot;
      id = R.id.draw_guess_record_root;
      valbeVoRecordRoot = rootView.findViewById(id);
      if (valbeVoRecordRoot == null) {
        break missingId;
      }

      ImageView imgValbeVoBackground;
      id = R.id.img_draw_guess_background;
      imgValbeVoBackground = rootView.findViewById(id);
      if (imgValbeVoBackground == null) {
        break missingId;
      }

      ImageView imgValbeVoEntryGame;
      id = R.id.img_draw_guess_entry_game;
      imgValbeVoEntryGame = rootView.findViewById(id);
      if (imgValbeVoEntryGame == null) {
        break missingId;
      }

      ImageView imgValbeVoTitle;
      id = R.id.img_draw_guess_title;
      imgValbeVoTitle = rootView.findViewById(id);
      if (imgValbeVoTitle == null) {
        break missingId;
      }

      // The three rank head views are checked in the order draw, guess, throw, and only the first
      // one that is absent is reported.
      ValbeVoRankHeadView rtvDraw;
      id = R.id.rtv_draw;
      rtvDraw = rootView.findViewById(id);
      if (rtvDraw == null) {
        break missingId;
      }

      ValbeVoRankHeadView rtvGuess;
      id = R.id.rtv_guess;
      rtvGuess = rootView.findViewById(id);
      if (rtvGuess == null) {
        break missingId;
      }

      ValbeVoRankHeadView rtvThrow;
      id = R.id.rtv_throw;
      rtvThrow = rootView.findViewById(id);
      if (rtvThrow == null) {
        break missingId;
      }

      TextView textValbeVoRecordDrawPoint;
      id = R.id.text_draw_guess_record_draw_point;
      textValbeVoRecordDrawPoint = rootView.findViewById(id);
      if (textValbeVoRecordDrawPoint == null) {
        break missingId;
      }

      TextView textValbeVoRecordGameNum;
      id = R.id.text_draw_guess_record_game_num;
      textValbeVoRecordGameNum = rootView.findViewById(id);
      if (textValbeVoRecordGameNum == null) {
        break missingId;
      }

      TextView textValbeVoRecordGuessPoint;
      id = R.id.text_draw_guess_record_guess_point;
      textValbeVoRecordGuessPoint = rootView.findViewById(id);
      if (textValbeVoRecordGuessPoint == null) {
        break missingId;
      }

      TextView textValbeVoRecordSumPoint;
      id = R.id.text_draw_guess_record_sum_point;
      textValbeVoRecordSumPoint = rootView.findViewById(id);
      if (textValbeVoRecordSumPoint == null) {
        break missingId;
      }

      // tvEmpty and tvShowRank are the last two lookups, so their absence is reported only if
      // every earlier ID was found.
      TextView tvEmpty;
      id = R.id.tv_empty;
      tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      TextView tvShowRank;
      id = R.id.tv_show_rank;
      tvShowRank = rootView.findViewById(id);
      if (tvShowRank == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so an absent child is reported before a root of the
      // wrong type can raise ClassCastException.
      return new UiValbeVoEntryBinding((RelativeLayout) rootView, btnValbeVoExit, valbeVoCreateRoom, valbeVoEntryGameRoot, valbeVoFindRoom, valbeVoGameRule, valbeVoRankingsHeadRoot, valbeVoRankingsRoot, valbeVoRecordRoot, imgValbeVoBackground, imgValbeVoEntryGame, imgValbeVoTitle, rtvDraw, rtvGuess, rtvThrow, textValbeVoRecordDrawPoint, textValbeVoRecordGameNum, textValbeVoRecordGuessPoint, textValbeVoRecordSumPoint, tvEmpty, tvShowRank);
    }
    // Reached only through a break. getResourceName turns the saved numeric ID into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
