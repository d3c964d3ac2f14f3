/*
 * A page of expressions for the expression popup: a five-column grid over a copy of the given
 * list, plus a power hint panel. form is set before any views are built and decides whether the
 * hint can appear. Only form 2 shows it, and then only while the RoomPowerItem from
 * ChatRoomManager2.getSeatItem(1) has progress below its threshold.
 */
package chatroom.expression;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.help.HelpBrowser;

import chatroom.core.model.RoomPowerItem;
import chatroom.core.room.ChatRoomManager2;
import chatroom.expression.adapter.ExpressionAdapter;
import chatroom.expression.model.ExpressionItem;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;
import common.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通表情
 */
public class NormalExpressionView extends RelativeLayout {

    private WrapHeightGridView emojiGridView;
    private View morePowerLayout;
    private StateButton morePowerButton;
    private TextView morePowerHint;
    private List<ExpressionItem> expressions;
    /**
     * 1 by default. The constructor overwrites it before initExpressions runs, which matters
     * because bindViews already calls updatePowerHint.
     */
    private int form = 1;
    public NormalExpressionView(Context context, List<ExpressionItem> expressions,int form) {
        super(context);
        this.form = form;
        initExpressions(expressions);
    }

    private void initExpressions(List<ExpressionItem> expressions) {
        // Copied so the adapter does not share the caller's list.
        this.expressions = new ArrayList<>();
        this.expressions.addAll(expressions);

        // Inflated with this as the root, so the layout is attached inside this view.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_normal_entertainment_ui, this);

        bindViews(contentView);
        setupGrid();
    }

    private void setupGrid() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Raw pixels, not dp, unlike the vertical spacing set below.
        int padding = 24;
        layoutParams.setMargins(padding, 0, padding, 0);

        emojiGridView.setLayoutParams(layoutParams);
        emojiGridView.setSelector(R.color.full_transparent);

        emojiGridView.setHorizontalSpacing(5);
        emojiGridView.setClipChildren(false);
        emojiGridView.setClipToPadding(false);
        emojiGridView.setVerticalSpacing(ViewHelper.dp2px(getContext(), 10.0F));
        emojiGridView.setNumColumns(5);

        BaseListAdapter<ExpressionItem> adapter = new ExpressionAdapter(getContext());
        adapter.setItems(expressions);
        emojiGridView.setAdapter(adapter);
    }

    private void bindViews(View root){
        emojiGridView = root.findViewById(R.id.emojiGridView);

        morePowerLayout = root.findViewById(R.id.more_power_layout);
        morePowerButton = root.findViewById(R.id.more_power);
        morePowerHint = root.findViewById(R.id.more_power_hint);

        updatePowerHint();
    }

    public void updatePowerHint(){
        RoomPowerItem expressionPower = ChatRoomManager2.getSeatItem(1);
        // Hidden when there is no power item, the threshold is reached, or this is not form 2. For
        // example, progress 3 of threshold 10 on form 2 shows the hint, formatted with 10.
        if(expressionPower == null || expressionPower.getProgress() >= expressionPower.getThreshold() || form != 2){
            morePowerLayout.setVisibility(GONE);
            return;
        }

        morePowerLayout.setVisibility(VISIBLE);
        String content = String.format(getContext().getString(R.string.room_expression_power_hint), expressionPower.getThreshold());
        // Non-owners get a different wording; both strings are formatted with the threshold.
        if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            content = String.format(getContext().getString(R.string.room_expression_power_hint_not_ower), expressionPower.getThreshold());
        }
        morePowerHint.setText(content);
        morePowerButton.setOnClickListener(view -> HelpBrowser.openRoomCommendHelp());
        // Consumes every touch on the hint panel, so touches there are not passed on to views
        // behind it.
        morePowerLayout.setOnTouchListener((v, event) -> true);
    }

    public int getForm() {
        return form;
    }
}
