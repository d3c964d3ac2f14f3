/*
 * Binds the meet_card_empty_layout, whose FrameLayout root holds a single required
 * WebImageProxyView found by the web_card id. inflate builds the tree and passes it to bind. bind
 * either wraps the root and that view or throws a NullPointerException naming web_card.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class MeetCardEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebImageProxyView webCard;

  private MeetCardEmptyLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull WebImageProxyView webCard) {
    this.rootView = rootView;
    this.webCard = webCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetCardEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetCardEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the root to parent afterwards, so that case needs a non-null
    // parent. With false, parent only informs the layout params.
    View root = inflater.inflate(R.layout.meet_card_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetCardEmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here can only mean web_card is absent, so the id used in the
    // message is always R.id.web_card.
    missingId: {
      id = R.id.web_card;
      WebImageProxyView webCard = rootView.findViewById(id);
      if (webCard == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type fails with ClassCastException
      // rather than the missing-id error.
      return new MeetCardEmptyLayoutBinding((FrameLayout) rootView, webCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
