/*
 * Shows end-of-game results as a vertical list of GameResultItem rows in a cancellable dialog,
 * backed directly by the list passed to the constructor.
 */
package valbevo.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseCustomDialog;

import valbevo.adapter.ValbeVoResultAdapter;
import valbevo.data.model.GameResultItem;

import java.util.List;

/**
 * 游戏结算框
 */

public class ValbeVoResultDialog extends BaseCustomDialog {

    private List<GameResultItem> results;
    private RecyclerView resultList;
    private ValbeVoResultAdapter resultAdapter;

    public ValbeVoResultDialog(Context context, List<GameResultItem> items) {
        super(context);
        // Keeps the caller's list itself, and initView gives the adapter this same reference.
        this.results = items;
    }

    @Override
    protected void onBeforeShow() {
        super.onBeforeShow();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_draw_guess_result);
        resultList = (RecyclerView) $(R.id.draw_guess_result_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);
        resultAdapter = new ValbeVoResultAdapter(results);
        resultList.setAdapter(resultAdapter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Empties that same list on detach, so the caller's list and the adapter's data are
        // cleared together.
        results.clear();
    }
}
