/*
 * Binds the stub_music_room_expression layout, whose root is an ExpressionAnimView. The binding
 * therefore exposes that single view both as expressionAnimView and through getRoot. The inflate
 * overloads inflate, optionally attach, and then call bind, which only null-checks and casts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.expression.widget.ExpressionAnimView;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class StubMusicRoomExpressionBinding implements ViewBinding {

    /**
     * Same reference as rootView, since the layout root is the bound view.
     */
    @NonNull
    public final ExpressionAnimView expressionAnimView;

    @NonNull
    private final ExpressionAnimView rootView;

    private StubMusicRoomExpressionBinding(@NonNull ExpressionAnimView rootView, @NonNull ExpressionAnimView expressionAnimView) {
        this.rootView = rootView;
        this.expressionAnimView = expressionAnimView;
    }

    @NonNull
    public static StubMusicRoomExpressionBinding bind(@NonNull View view) {
        // Null input fails with the message rootView; input of any other class fails with
        // ClassCastException on the cast.
        Objects.requireNonNull(view, "rootView");
        ExpressionAnimView expressionAnimView = (ExpressionAnimView) view;
        return new StubMusicRoomExpressionBinding(expressionAnimView, expressionAnimView);
    }

    @NonNull
    public static StubMusicRoomExpressionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubMusicRoomExpressionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is consulted only for layout params; the view is returned unattached so bind
        // sees the layout root.
        View inflate = layoutInflater.inflate(R.layout.stub_music_room_expression, viewGroup, false);
        if (attachToParent) {
            // Requires viewGroup to be non-null whenever attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ExpressionAnimView getRoot() {
        return this.rootView;
    }
}
