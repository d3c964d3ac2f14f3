/*
 * Shows past searches in a grid with a clear button, and every constructor inflates
 * view_search_history and wires up the adapter. setData replaces the grid items, and a tapped item
 * is passed to a HistoryClickListener as a SearchHistoryItem. The clear button's action is
 * supplied by the caller.
 */
package search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import java.util.List;

import search.adapter.HistoryAdapter;
import search.model.SearchHistoryItem;

public class SearchHistoryView extends RelativeLayout {

    private GridView historyGrid;
    private TextView clearButton;
    private HistoryAdapter historyAdapter;
    /**
     * May be null; taps are ignored until setOnItemClickListener is called.
     */
    private HistoryClickListener itemClickListener;

    public SearchHistoryView(Context context) {
        super(context);
        initView(context);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_history, this);
        clearButton = (TextView) findViewById(R.id.search_history_clear);
        historyGrid = (GridView) findViewById(R.id.search_history_content);
        historyAdapter = new HistoryAdapter(context);
        historyGrid.setAdapter(historyAdapter);
        // The listener is read at tap time, so it can be set or replaced after construction.
        historyGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                historyAdapter.getItem(position);
                // The adapter item is cast, so it must be a SearchHistoryItem as supplied through
                // setData.
                itemClickListener.onHistoryClick((SearchHistoryItem) historyAdapter.getItem(position));
            }
        });
    }

    /**
     * The list must not be null. Clearing first means items never pile up across calls.
     */
    public void setData(List<SearchHistoryItem> list) {
        historyAdapter.getItems().clear();
        historyAdapter.getItems().addAll(list);
        historyAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(HistoryClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public void setClearClickListener(View.OnClickListener clickListener) {
        // Only the click is wired here; emptying the grid is up to the caller, for example by
        // calling setData with an empty list.
        clearButton.setOnClickListener(clickListener);
    }

    /**
     * Callback that receives the tapped history entry.
     */
    public interface HistoryClickListener {
        void onHistoryClick(SearchHistoryItem historyItem);
    }
}
