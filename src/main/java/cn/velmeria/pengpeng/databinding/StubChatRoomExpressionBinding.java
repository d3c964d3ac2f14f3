/*
 * Wraps a layout whose root view is an ExpressionAnimView, so rootView and expressionAnimView
 * refer to the same object. bind only checks the root for null and casts it; it does no lookup by
 * ID.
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

public final class StubChatRoomExpressionBinding implements ViewBinding {
    @NonNull
    private final ExpressionAnimView rootView;

    @NonNull
    public final ExpressionAnimView expressionAnimView;

    private StubChatRoomExpressionBinding(@NonNull ExpressionAnimView rootView,
            @NonNull ExpressionAnimView expressionAnimView) {
        this.rootView = rootView;
        this.expressionAnimView = expressionAnimView;
    }

    @Override
    @NonNull
    public ExpressionAnimView getRoot() {
        return rootView;
    }

    @NonNull
    public static StubChatRoomExpressionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StubChatRoomExpressionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only; when attachToParent is true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.stub_chat_room_expression, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StubChatRoomExpressionBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView", before the cast is attempted.
        Objects.requireNonNull(rootView, "rootView");

        // Throws ClassCastException if the inflated root is not an ExpressionAnimView; the
        // constructor then stores the same reference in both fields.
        ExpressionAnimView expressionAnimView = (ExpressionAnimView) rootView;

        return new StubChatRoomExpressionBinding((ExpressionAnimView) rootView, expressionAnimView);
    }
}
