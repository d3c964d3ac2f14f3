/*
 * Wraps the stub_expression_octopus_machine_room_owner layout, whose root is a
 * RoomOwnerOctopusMachineView, so animRoomOwnerOctopusMachine and getRoot expose one shared
 * instance. bind checks the view for null and casts it. The inflate overloads create the view from
 * the layout and then route it through bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.expression.widget.RoomOwnerOctopusMachineView;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class StubExpressionOctopusMachineRoomOwnerBinding implements ViewBinding {

    /**
     * The same object as rootView, because the layout consists of this single view.
     */
    @NonNull
    public final RoomOwnerOctopusMachineView animRoomOwnerOctopusMachine;

    @NonNull
    private final RoomOwnerOctopusMachineView rootView;

    private StubExpressionOctopusMachineRoomOwnerBinding(@NonNull RoomOwnerOctopusMachineView rootView, @NonNull RoomOwnerOctopusMachineView animRoomOwnerOctopusMachine) {
        this.rootView = rootView;
        this.animRoomOwnerOctopusMachine = animRoomOwnerOctopusMachine;
    }

    @NonNull
    public static StubExpressionOctopusMachineRoomOwnerBinding bind(@NonNull View view) {
        // A null view throws NullPointerException with the message rootView; a view of any other
        // class throws ClassCastException at the cast.
        Objects.requireNonNull(view, "rootView");
        RoomOwnerOctopusMachineView animRoomOwnerOctopusMachine = (RoomOwnerOctopusMachineView) view;
        return new StubExpressionOctopusMachineRoomOwnerBinding(animRoomOwnerOctopusMachine, animRoomOwnerOctopusMachine);
    }

    @NonNull
    public static StubExpressionOctopusMachineRoomOwnerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubExpressionOctopusMachineRoomOwnerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so the return value is the layout root itself; the parent, if
        // any, only shapes its layout params.
        View inflate = layoutInflater.inflate(R.layout.stub_expression_octopus_machine_room_owner, viewGroup, false);
        if (attachToParent) {
            // Only runs when attachToParent is true, and viewGroup must then be non-null.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RoomOwnerOctopusMachineView getRoot() {
        return this.rootView;
    }
}
