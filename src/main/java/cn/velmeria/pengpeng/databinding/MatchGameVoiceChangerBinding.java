/*
 * Binds the match_game_voice_changer layout, a LinearLayout root with four TextViews, to typed
 * final fields. inflate creates the tree from the layout resource and delegates to bind. bind
 * looks up kid_voice, no_voice, sister_voice and uncle_voice in that order. It constructs the
 * binding only when all four are found, and otherwise throws a NullPointerException naming the
 * first missing id.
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

import cn.velmeria.pengpeng.R;

public final class MatchGameVoiceChangerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kidVoice;

  @NonNull
  public final TextView noVoice;

  @NonNull
  public final TextView sisterVoice;

  @NonNull
  public final TextView uncleVoice;

  private MatchGameVoiceChangerBinding(@NonNull LinearLayout rootView, @NonNull TextView kidVoice,
      @NonNull TextView noVoice, @NonNull TextView sisterVoice, @NonNull TextView uncleVoice) {
    this.rootView = rootView;
    this.kidVoice = kidVoice;
    this.noVoice = noVoice;
    this.sisterVoice = sisterVoice;
    this.uncleVoice = uncleVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchGameVoiceChangerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the returned root stands alone until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchGameVoiceChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater size the root with the parent's layout
    // params. The explicit addView below then attaches only when requested.
    View root = inflater.inflate(R.layout.match_game_voice_changer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchGameVoiceChangerBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before every lookup so that, after a break, it still holds the id
    // that failed. If no_voice is missing, kid_voice succeeds and the error names no_voice.
    missingId: {
      id = R.id.kid_voice;
      TextView kidVoice = rootView.findViewById(id);
      if (kidVoice == null) {
        break missingId;
      }

      id = R.id.no_voice;
      TextView noVoice = rootView.findViewById(id);
      if (noVoice == null) {
        break missingId;
      }

      id = R.id.sister_voice;
      TextView sisterVoice = rootView.findViewById(id);
      if (sisterVoice == null) {
        break missingId;
      }

      id = R.id.uncle_voice;
      TextView uncleVoice = rootView.findViewById(id);
      if (uncleVoice == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new MatchGameVoiceChangerBinding((LinearLayout) rootView, kidVoice, noVoice,
          sisterVoice, uncleVoice);
    }
    // getResourceName converts the failing id to its package:type/name string for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
