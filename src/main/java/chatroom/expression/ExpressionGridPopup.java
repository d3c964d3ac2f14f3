/*
 * Shows a list of expressions as a five-column grid in a full-width popup anchored at the bottom
 * centre of a parent view. The constructor inflates the layout, creates the popup and fills the
 * grid, so every other method relies on those fields already being set. A tap on the root layout
 * or a call to dismiss closes the popup, and the select listener is handed straight to the grid's
 * adapter.
 */
package chatroom.expression;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import chatroom.expression.adapter.ExpressionAdapter;
import chatroom.expression.model.ExpressionItem;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class ExpressionGridPopup {

    private final Context context;
    private PopupWindow popupWindow;

    private WrapHeightGridView gridView;
    private ExpressionAdapter adapter;

    public ExpressionGridPopup(Context context, List<ExpressionItem> expressions) {
        this.context = context;
        initViews();

        setupGrid(expressions);
    }

    private void setupGrid(List<ExpressionItem> expressions) {
        // Copied so that later changes to the caller's list do not reach the adapter.
        List<ExpressionItem> expressionsCopy = new ArrayList<>(expressions);

        gridView.setSelector(R.color.full_transparent);
        gridView.setHorizontalSpacing(5);
        gridView.setVerticalSpacing(5);
        gridView.setNumColumns(5);

        adapter = new ExpressionAdapter(context);
        adapter.setItems(expressionsCopy);
        gridView.setAdapter(adapter);
    }

    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.entertainment_ui, null);
        RelativeLayout rootLayout = contentView.findViewById(R.id.root_layout);
        this.gridView = contentView.findViewById(R.id.grid_view);
        // The final true makes the popup focusable; its height follows the content.
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        rootLayout.setOnClickListener(this::onRootClick);
    }

    private void onRootClick(View view) {
        popupWindow.dismiss();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setOnExpressionSelectListener(OnExpressionSelectListener listener) {
        // The adapter already exists once the constructor returns, so this works before or after
        // show.
        adapter.setClickListener(listener);
    }

    public void show(View parent) {
        popupWindow.setTouchable(true);

        // Transparent, so the popup adds no visible background of its own around the content.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface OnExpressionSelectListener {
        void onExpressionSelected(int expressionType);
    }
}
