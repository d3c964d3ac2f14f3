/*
 * Shows a fixed list of expression items in a four-column grid. Only the constructor that takes a
 * list builds any content: it stores the list, inflates the layout and wires the adapter through
 * initViews, then hands a copy of the list to the adapter through updateItems. The two plain
 * constructors inflate nothing, so a view built from them stays empty. updateItems must run after
 * initViews, because it stops with an uninitialized-property error when the adapter field is still
 * null.
 */
package chatroom.expression.noble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import androidx.constraintlayout.widget.ConstraintLayout;

import chatroom.expression.adapter.ExpressionAdapter;
import chatroom.expression.model.ExpressionItem;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class NobleExpressionView extends ConstraintLayout {

    /**
     * Starts as an empty list and is replaced by the caller's list in the list constructor.
     */
    private List<? extends ExpressionItem> expressionList = CollectionsKt.emptyList();

    /**
     * Set only in initViews; updateItems and initViews both raise an uninitialized-property error
     * if they find it null.
     */
    private ExpressionAdapter adapter;

    public NobleExpressionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public NobleExpressionView(Context context) {
        this(context, null, 0);
    }

    public NobleExpressionView(Context context, List<? extends ExpressionItem> list) {
        this(context);

        expressionList = list;
        initViews();
        updateItems(list);
    }

    private void updateItems(List<? extends ExpressionItem> list) {
        ExpressionAdapter expressionAdapter = adapter;

        if (expressionAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // The items are copied into a new ArrayList, so later changes to the caller's list do not
        // reach the adapter; the refresh that follows is what makes the grid redraw.
        expressionAdapter.setItems(new ArrayList<>(list));
        ExpressionAdapter expressionAdapter2 = adapter;

        if (expressionAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        expressionAdapter2.notifyDataSetChanged();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_noble_expression, this, true);

        // The cast requires the layout's gvNobleExpression view to be a WrapHeightGridView; any
        // other type fails here with a ClassCastException.
        final GridView view = (WrapHeightGridView) findViewById(R.id.gvNobleExpression);
        view.setSelector(R.color.full_transparent);
        // Spacing is converted from 32 dp to pixels so the gap keeps the same physical size on
        // every screen density.
        view.setHorizontalSpacing(ViewHelper.dp2px(32.0f));
        view.setNumColumns(4);
        adapter = new ExpressionAdapter(view.getContext());

        ExpressionAdapter expressionAdapter = adapter;

        if (expressionAdapter != null) {
            // The adapter is configured before it is attached to the grid.
            expressionAdapter.setBottomPadding(24);
            ExpressionAdapter expressionAdapter2 = adapter;

            if (expressionAdapter2 != null) {
                view.setAdapter(expressionAdapter2);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }
}
