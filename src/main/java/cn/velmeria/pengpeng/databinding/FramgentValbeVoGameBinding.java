/*
 * Binds a game screen layout with a LinearLayout root and nine child views exposed as public final
 * fields. The inflate overloads inflate the layout and pass it to bind. bind finds each child by
 * id in a fixed order and either returns a binding with all nine set or throws naming the first id
 * it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasView;

import valbevo.widget.ChoiceWordLoadingView;
import valbevo.widget.DrawToolBar;
import valbevo.widget.ToyAnimView;

/**
 * The field names carry a valbeVo prefix, but bind looks them up by draw_guess_ ids. Renaming a
 * field does not change which view it receives.
 */
public final class FramgentValbeVoGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView valbeVoAnswerQuestion;

  @NonNull
  public final ChoiceWordLoadingView valbeVoChoiceWordLoading;

  @NonNull
  public final DrawToolBar valbeVoDrawToolBar;

  @NonNull
  public final ToyAnimView valbeVoEggAnimLayout;

  @NonNull
  public final RecyclerView valbeVoGameMemberList;

  @NonNull
  public final YWCanvasView valbeVoScrawlCanvasView;

  @NonNull
  public final ImageView valbeVoSendGift;

  @NonNull
  public final ImageView valbeVoThrowEgg;

  @NonNull
  public final TextView valbeVoThrowEggText;

  private FramgentValbeVoGameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView valbeVoAnswerQuestion,
      @NonNull ChoiceWordLoadingView valbeVoChoiceWordLoading,
      @NonNull DrawToolBar valbeVoDrawToolBar, @NonNull ToyAnimView valbeVoEggAnimLayout,
      @NonNull RecyclerView valbeVoGameMemberList,
      @NonNull YWCanvasView valbeVoScrawlCanvasView, @NonNull ImageView valbeVoSendGift,
      @NonNull ImageView valbeVoThrowEgg, @NonNull TextView valbeVoThrowEggText) {
    this.rootView = rootView;
    this.valbeVoAnswerQuestion = valbeVoAnswerQuestion;
    this.valbeVoChoiceWordLoading = valbeVoChoiceWordLoading;
    this.valbeVoDrawToolBar = valbeVoDrawToolBar;
    this.valbeVoEggAnimLayout = valbeVoEggAnimLayout;
    this.valbeVoGameMemberList = valbeVoGameMemberList;
    this.valbeVoScrawlCanvasView = valbeVoScrawlCanvasView;
    this.valbeVoSendGift = valbeVoSendGift;
    this.valbeVoThrowEgg = valbeVoThrowEgg;
    this.valbeVoThrowEggText = valbeVoThrowEggText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramgentValbeVoGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FramgentValbeVoGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated layout is framgent_draw_guess_game. It must hold every draw_guess_ id that bind
    // requires, or both inflate overloads throw.
    View root = inflater.inflate(R.layout.framgent_draw_guess_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramgentValbeVoGameBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in the order of the fields. Each one stores its id first, so the break
    // leaves id on the first missing view and skips the rest.
    missingId: {
      id = R.id.draw_guess_answer_question;
      // findViewById is generic, so a view with this id but an incompatible class fails with
      // ClassCastException at this assignment, not with the missing-view error.
      TextView valbeVoAnswerQuestion = rootView.findViewById(id);
      if (valbeVoAnswerQuestion == null) {
        break missingId;
      }

      id = R.id.draw_guess_choice_word_loading;
      ChoiceWordLoadingView valbeVoChoiceWordLoading = rootView.findViewById(id);
      if (valbeVoChoiceWordLoading == null) {
        break missingId;
      }

      id = R.id.draw_guess_draw_tool_bar;
      DrawToolBar valbeVoDrawToolBar = rootView.findViewById(id);
      if (valbeVoDrawToolBar == null) {
        break missingId;
      }

      id = R.id.draw_guess_egg_anim_layout;
      ToyAnimView valbeVoEggAnimLayout = rootView.findViewById(id);
      if (valbeVoEggAnimLayout == null) {
        break missingId;
      }

      id = R.id.draw_guess_game_member_list;
      RecyclerView valbeVoGameMemberList = rootView.findViewById(id);
      if (valbeVoGameMemberList == null) {
        break missingId;
      }

      id = R.id.draw_guess_scrawl_canvas_view;
      YWCanvasView valbeVoScrawlCanvasView = rootView.findViewById(id);
      if (valbeVoScrawlCanvasView == null) {
        break missingId;
      }

      id = R.id.draw_guess_send_gift;
      ImageView valbeVoSendGift = rootView.findViewById(id);
      if (valbeVoSendGift == null) {
        break missingId;
      }

      id = R.id.draw_guess_throw_egg;
      ImageView valbeVoThrowEgg = rootView.findViewById(id);
      if (valbeVoThrowEgg == null) {
        break missingId;
      }

      id = R.id.draw_guess_throw_egg_text;
      TextView valbeVoThrowEggText = rootView.findViewById(id);
      if (valbeVoThrowEggText == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. The two TextViews and the
      // three ImageViews share types, so swapping either pair would still compile.
      return new FramgentValbeVoGameBinding((LinearLayout) rootView, valbeVoAnswerQuestion,
          valbeVoChoiceWordLoading, valbeVoDrawToolBar, valbeVoEggAnimLayout,
          valbeVoGameMemberList, valbeVoScrawlCanvasView, valbeVoSendGift, valbeVoThrowEgg,
          valbeVoThrowEggText);
    }
    // id always holds the id whose lookup returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
