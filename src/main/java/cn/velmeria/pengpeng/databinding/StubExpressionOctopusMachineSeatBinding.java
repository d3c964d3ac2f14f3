/*
 * Wraps the stub_expression_octopus_machine_seat layout, whose root is a SeatOctopusMachineView,
 * so both the public field and getRoot return that one view. Callers either inflate it through an
 * inflate overload, which adds the view to a parent only on request before binding, or pass an
 * existing view to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.expression.widget.SeatOctopusMachineView;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class StubExpressionOctopusMachineSeatBinding implements ViewBinding {

    /**
     * Always the same instance as rootView; no child lookup takes place.
     */
    @NonNull
    public final SeatOctopusMachineView animSeatOctopusMachine;

    @NonNull
    private final SeatOctopusMachineView rootView;

    private StubExpressionOctopusMachineSeatBinding(@NonNull SeatOctopusMachineView rootView, @NonNull SeatOctopusMachineView animSeatOctopusMachine) {
        this.rootView = rootView;
        this.animSeatOctopusMachine = animSeatOctopusMachine;
    }

    @NonNull
    public static StubExpressionOctopusMachineSeatBinding bind(@NonNull View view) {
        // Guards against null before casting; a root that is not a SeatOctopusMachineView fails on
        // the cast with ClassCastException.
        Objects.requireNonNull(view, "rootView");
        SeatOctopusMachineView animSeatOctopusMachine = (SeatOctopusMachineView) view;
        return new StubExpressionOctopusMachineSeatBinding(animSeatOctopusMachine, animSeatOctopusMachine);
    }

    @NonNull
    public static StubExpressionOctopusMachineSeatBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubExpressionOctopusMachineSeatBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the new root rather than the parent;
        // attaching is handled separately below.
        View inflate = layoutInflater.inflate(R.layout.stub_expression_octopus_machine_seat, viewGroup, false);
        if (attachToParent) {
            // A true attachToParent with a null viewGroup would throw here.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public SeatOctopusMachineView getRoot() {
        return this.rootView;
    }
}
