/*
 * Binds a layout inflated directly into a required parent, exposing a TableLayout of role cards
 * and a countdown text view. The parent becomes the binding's root, and bind throws naming the
 * first of the two ids it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.CountdownTextView;

import java.util.Objects;

public final class LayoutWerewolfContestRoleBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view passed to bind, so getRoot never returns a view
   * created by this class.
   */
  private final View rootView;

  public final TableLayout tlRoleCards;

  public final CountdownTextView tvCountdown;

  private LayoutWerewolfContestRoleBinding(View rootView,
      TableLayout tlRoleCards, CountdownTextView tvCountdown) {
    this.rootView = rootView;
    this.tlRoleCards = tlRoleCards;
    this.tvCountdown = tvCountdown;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LayoutWerewolfContestRoleBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to the non-null parent, so the layout's children join the
    // parent and nothing separate is returned for binding.
    inflater.inflate(R.layout.layout_werewolf_contest_role, parent);
    return bind(parent);
  }

  public static LayoutWerewolfContestRoleBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tl_role_cards;
      TableLayout tlRoleCards = rootView.findViewById(id);
      if (tlRoleCards == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      CountdownTextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }

      return new LayoutWerewolfContestRoleBinding(rootView, tlRoleCards, tvCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
