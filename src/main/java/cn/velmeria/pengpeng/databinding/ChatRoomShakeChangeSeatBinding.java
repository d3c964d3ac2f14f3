/*
 * Binds the chat_room_shake_change_seat layout, whose root is a LinearLayout. Either inflate
 * overload builds the tree and calls bind, which looks up thirteen required children by id: eight
 * avatar image views, a close image, a TimerText, a tips label, the tree container and its leaf
 * image. bind passes them to the private constructor, and callers then reach the views through
 * final fields that never change. When any child is missing, no binding is made and an exception
 * names the first absent id.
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
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.TimerText;

import image.view.CircleWebImageProxyView;

/**
 * The avatars are eight separate named fields rather than an array, so code that loops over them
 * must list avatar1 through avatar8 itself.
 */
public final class ChatRoomShakeChangeSeatBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; it is the same object bind received, after a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleWebImageProxyView avatar1;

  @NonNull
  public final CircleWebImageProxyView avatar2;

  @NonNull
  public final CircleWebImageProxyView avatar3;

  @NonNull
  public final CircleWebImageProxyView avatar4;

  @NonNull
  public final CircleWebImageProxyView avatar5;

  @NonNull
  public final CircleWebImageProxyView avatar6;

  @NonNull
  public final CircleWebImageProxyView avatar7;

  @NonNull
  public final CircleWebImageProxyView avatar8;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TimerText shakeChangeSeatTime;

  @NonNull
  public final TextView shakeChangeSeatTips;

  @NonNull
  public final RelativeLayout tree;

  @NonNull
  public final ImageView treeLeaf;

  /**
   * Private so that instances come only from bind, which has checked every argument for null; the
   * constructor only stores the references.
   */
  private ChatRoomShakeChangeSeatBinding(@NonNull LinearLayout rootView,
      @NonNull CircleWebImageProxyView avatar1, @NonNull CircleWebImageProxyView avatar2,
      @NonNull CircleWebImageProxyView avatar3, @NonNull CircleWebImageProxyView avatar4,
      @NonNull CircleWebImageProxyView avatar5, @NonNull CircleWebImageProxyView avatar6,
      @NonNull CircleWebImageProxyView avatar7, @NonNull CircleWebImageProxyView avatar8,
      @NonNull ImageView close, @NonNull TimerText shakeChangeSeatTime,
      @NonNull TextView shakeChangeSeatTips, @NonNull RelativeLayout tree,
      @NonNull ImageView treeLeaf) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.avatar6 = avatar6;
    this.avatar7 = avatar7;
    this.avatar8 = avatar8;
    this.close = close;
    this.shakeChangeSeatTime = shakeChangeSeatTime;
    this.shakeChangeSeatTips = shakeChangeSeatTips;
    this.tree = tree;
    this.treeLeaf = treeLeaf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is neither attached nor given a container's layout params; the
   * caller must place it.
   */
  @NonNull
  public static ChatRoomShakeChangeSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so that layout params are built for it. Attaching is
   * done with addView below, so bind gets the layout root rather than the parent.
   */
  @NonNull
  public static ChatRoomShakeChangeSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_room_shake_change_seat, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomShakeChangeSeatBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Leaving this block by a break means some lookup returned null. Only the complete path
    // reaches the return inside it.
    missingId: {
      // Lookups run in field order and stop at the first null. For example, with avatar5 and tree
      // both absent, avatar1 to avatar4 are found, the avatar5 lookup returns null and the error
      // names avatar5; tree is never searched.
      id = R.id.avatar1;
      CircleWebImageProxyView avatar1 = rootView.findViewById(id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      CircleWebImageProxyView avatar2 = rootView.findViewById(id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      CircleWebImageProxyView avatar3 = rootView.findViewById(id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      CircleWebImageProxyView avatar4 = rootView.findViewById(id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.avatar5;
      CircleWebImageProxyView avatar5 = rootView.findViewById(id);
      if (avatar5 == null) {
        break missingId;
      }

      id = R.id.avatar6;
      CircleWebImageProxyView avatar6 = rootView.findViewById(id);
      if (avatar6 == null) {
        break missingId;
      }

      id = R.id.avatar7;
      CircleWebImageProxyView avatar7 = rootView.findViewById(id);
      if (avatar7 == null) {
        break missingId;
      }

      id = R.id.avatar8;
      CircleWebImageProxyView avatar8 = rootView.findViewById(id);
      if (avatar8 == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.shake_change_seat_time;
      // The lookup is typed as TimerText, so a view under this id of another class fails with
      // ClassCastException rather than as a missing view.
      TimerText shakeChangeSeatTime = rootView.findViewById(id);
      if (shakeChangeSeatTime == null) {
        break missingId;
      }

      id = R.id.shake_change_seat_tips;
      TextView shakeChangeSeatTips = rootView.findViewById(id);
      if (shakeChangeSeatTips == null) {
        break missingId;
      }

      id = R.id.tree;
      RelativeLayout tree = rootView.findViewById(id);
      if (tree == null) {
        break missingId;
      }

      id = R.id.tree_leaf;
      ImageView treeLeaf = rootView.findViewById(id);
      if (treeLeaf == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout; any other type
      // throws ClassCastException even when all thirteen children were found.
      return new ChatRoomShakeChangeSeatBinding((LinearLayout) rootView, avatar1, avatar2, avatar3,
          avatar4, avatar5, avatar6, avatar7, avatar8, close, shakeChangeSeatTime,
          shakeChangeSeatTips, tree, treeLeaf);
    }
    // id still holds the failed lookup's value. getResourceName expands it to its full
    // package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
