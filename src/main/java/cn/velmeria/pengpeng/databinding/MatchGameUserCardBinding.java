/*
 * Wraps the inflated match_game_user_card layout and holds direct references to nine of its
 * descendant views, so callers avoid repeated lookups. inflate builds the view tree from the
 * layout resource and hands it to bind. bind finds each child by id in a fixed order. It then
 * either constructs the binding or throws, naming the first id it could not find. The root must be
 * a LinearLayout because bind casts it, and getRoot returns that same object.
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

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class MatchGameUserCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addFriend;

  @NonNull
  public final RecyclingImageView avatar;

  @NonNull
  public final RecyclingImageView background;

  @NonNull
  public final TextView elope;

  @NonNull
  public final TextView gift;

  @NonNull
  public final TextView kickOut;

  @NonNull
  public final TextView love;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView report;

  /**
   * Private, so inflate and bind are the only ways to get an instance, and bind calls it only
   * after every lookup has returned a non-null view.
   */
  private MatchGameUserCardBinding(@NonNull LinearLayout rootView, @NonNull TextView addFriend,
      @NonNull RecyclingImageView avatar, @NonNull RecyclingImageView background,
      @NonNull TextView elope, @NonNull TextView gift, @NonNull TextView kickOut,
      @NonNull TextView love, @NonNull TextView name, @NonNull TextView report) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.avatar = avatar;
    this.background = background;
    this.elope = elope;
    this.gift = gift;
    this.kickOut = kickOut;
    this.love = love;
    this.name = name;
    this.report = report;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the object bind received, so it is the same view that inflate created or that the
    // caller passed to bind.
    return rootView;
  }

  @NonNull
  public static MatchGameUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params derived from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchGameUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without attaching it. Attaching, when asked, happens on the next line, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.match_game_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchGameUserCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the first missing view. For example, if avatar is absent, add_friend is found, id
    // holds R.id.avatar, and the message reports that name while later ids are never searched.
    missingId: {
      id = R.id.add_friend;
      TextView addFriend = rootView.findViewById(id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.avatar;
      RecyclingImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.background;
      RecyclingImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.elope;
      TextView elope = rootView.findViewById(id);
      if (elope == null) {
        break missingId;
      }

      id = R.id.gift;
      TextView gift = rootView.findViewById(id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.kick_out;
      TextView kickOut = rootView.findViewById(id);
      if (kickOut == null) {
        break missingId;
      }

      id = R.id.love;
      TextView love = rootView.findViewById(id);
      if (love == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = rootView.findViewById(id);
      if (report == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a LinearLayout,
      // even if all nine children exist.
      return new MatchGameUserCardBinding((LinearLayout) rootView, addFriend, avatar, background,
          elope, gift, kickOut, love, name, report);
    }
    // getResourceName turns the numeric id into its package:type/name form, which is appended to
    // the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
