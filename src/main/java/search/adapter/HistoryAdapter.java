/*
 * Shows search-history terms in a RecyclerView and passes row taps and delete taps to a single
 * HistoryListener. The adapter owns a mutable list that callers reach through getItems and change
 * in place, so after editing it they must call a notify method themselves. Each bind attaches new
 * click lambdas, so each row reports the term it shows at that moment.
 */
package search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

import search.model.SearchTerm;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    /**
     * Never null. getItems returns this same list, not a copy, so a caller's edits appear at the
     * next bind.
     */
    private List<SearchTerm> items = new ArrayList<>();
    private HistoryListener listener;

    /**
     * Both notify helpers drop taps that arrive before setListener is called, or after it is given
     * null.
     */
    private void notifyItemClicked(SearchTerm item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    private void notifyDeleteClicked(SearchTerm item, View view) {
        if (listener != null) {
            listener.onDelete(item);
        }
    }

    public List<SearchTerm> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder h, int index) {
        SearchTerm item = items.get(index);

        // A null entry is skipped, so the holder keeps the text and click handlers a previous bind
        // gave it.
        if (item != null) {
            h.contentText.setText(item.getText());
            h.itemRoot.setOnClickListener(view -> notifyItemClicked(item, view));
            h.deleteButton.setOnClickListener(view -> notifyDeleteClicked(item, view));
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
        // only so the layout's own params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new HistoryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {

        View itemRoot;
        TextView contentText;
        ImageView deleteButton;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            itemRoot = itemView.findViewById(R.id.search_history_item_root);
            contentText = itemView.findViewById(R.id.search_history_content);
            deleteButton = itemView.findViewById(R.id.search_history_delete);
        }
    }

    /**
     * The holder's delete button reports the row's term through onDelete, and a tap anywhere else
     * on the row root reports it through onItemClick.
     */
    public interface HistoryListener {
        void onDelete(SearchTerm item);

        void onItemClick(SearchTerm item);
    }

}
