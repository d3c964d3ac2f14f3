/*
 * Binds the expression animation layout: one ImageView and two ViewStubs that stay uninflated
 * until a caller inflates them. inflate attaches the layout into a parent, and bind looks up the
 * image first, then the room-owner stub, then the seat stub.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ViewExpressionAnimViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView animImageview;

  /**
   * Refers to the stub itself, not its content; ViewStub.inflate replaces the stub in the
   * hierarchy and returns the inflated view, which callers must keep themselves.
   */
  @NonNull
  public final ViewStub stubExpressionRoomOwnerOctopusMachine;

  /**
   * As with the room-owner stub, the field keeps the stub, not what it inflates into.
   */
  @NonNull
  public final ViewStub stubExpressionSeatOctopusMachine;

  private ViewExpressionAnimViewBinding(@NonNull View rootView, @NonNull ImageView animImageview,
      @NonNull ViewStub stubExpressionRoomOwnerOctopusMachine,
      @NonNull ViewStub stubExpressionSeatOctopusMachine) {
    this.rootView = rootView;
    this.animImageview = animImageview;
    this.stubExpressionRoomOwnerOctopusMachine = stubExpressionRoomOwnerOctopusMachine;
    this.stubExpressionSeatOctopusMachine = stubExpressionSeatOctopusMachine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpressionAnimViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // bind expects both stubs still in the tree; ViewStub.inflate removes a stub from its parent,
    // after which a lookup by its id no longer returns that stub.
    missingId: {
      id = R.id.anim_imageview;
      ImageView animImageview = rootView.findViewById(id);
      if (animImageview == null) {
        break missingId;
      }

      id = R.id.stub_expression_room_owner_octopus_machine;
      ViewStub stubExpressionRoomOwnerOctopusMachine = rootView.findViewById(id);
      if (stubExpressionRoomOwnerOctopusMachine == null) {
        break missingId;
      }

      id = R.id.stub_expression_seat_octopus_machine;
      ViewStub stubExpressionSeatOctopusMachine = rootView.findViewById(id);
      if (stubExpressionSeatOctopusMachine == null) {
        break missingId;
      }

      return new ViewExpressionAnimViewBinding(rootView, animImageview,
          stubExpressionRoomOwnerOctopusMachine, stubExpressionSeatOctopusMachine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewExpressionAnimViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_expression_anim_view, parent);
    // parent becomes the root because the line above added the layout's views to it.
    return bind(parent);
  }
}
