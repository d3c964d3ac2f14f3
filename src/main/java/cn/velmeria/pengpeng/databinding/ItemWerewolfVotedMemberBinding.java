/*
 * Binds the item_werewolf_voted_member layout, a LinearLayout root with an arrow image, a nested
 * LinearLayout and a RelativeLayout. The two inflate overloads inflate the layout detached, attach
 * it to parent on request, and pass the root to bind. bind finds the three children in a fixed
 * order and throws on the first absent one, so a constructed binding always has every field set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemWerewolfVotedMemberBinding implements ViewBinding {
  /**
   * The root keeps its LinearLayout type so getRoot can return it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgVoteMemberArrow;

  @NonNull
  public final LinearLayout layoutVoteMember;

  @NonNull
  public final RelativeLayout layoutWerewolfMemberVoted;

  private ItemWerewolfVotedMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgVoteMemberArrow, @NonNull LinearLayout layoutVoteMember,
      @NonNull RelativeLayout layoutWerewolfMemberVoted) {
    this.rootView = rootView;
    this.imgVoteMemberArrow = imgVoteMemberArrow;
    this.layoutVoteMember = layoutVoteMember;
    this.layoutWerewolfMemberVoted = layoutWerewolfMemberVoted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWerewolfVotedMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWerewolfVotedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_werewolf_voted_member, parent, false);
    // With attachToParent true, parent must be non-null; the null parent of the one-argument
    // overload only works because that overload passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWerewolfVotedMemberBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Example: a root lacking layout_vote_member passes the arrow lookup, breaks at the second,
    // and the exception names layout_vote_member.
    missingId: {
      id = R.id.img_vote_member_arrow;
      ImageView imgVoteMemberArrow = rootView.findViewById(id);
      if (imgVoteMemberArrow == null) {
        break missingId;
      }

      id = R.id.layout_vote_member;
      LinearLayout layoutVoteMember = rootView.findViewById(id);
      if (layoutVoteMember == null) {
        break missingId;
      }

      id = R.id.layout_werewolf_member_voted;
      RelativeLayout layoutWerewolfMemberVoted = rootView.findViewById(id);
      if (layoutWerewolfMemberVoted == null) {
        break missingId;
      }

      return new ItemWerewolfVotedMemberBinding((LinearLayout) rootView, imgVoteMemberArrow,
          layoutVoteMember, layoutWerewolfMemberVoted);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
