/*
 * Shows a list of strings as text rows built from item_underage_mode. The adapter owns its list,
 * and setItems copies entries into it and then redraws.
 */
package underage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class UnderageModeAdapter extends RecyclerView.Adapter<UnderageModeAdapter.ViewHolder> {

    private Context context;
    private List<String> items;

    /**
     * The list starts empty, so no rows show until setItems is called.
     */
    public UnderageModeAdapter(Context context){
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(UnderageModeAdapter.ViewHolder holder, int position) {
        holder.descText.setText(items.get(position));
    }

    @Override
    public UnderageModeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_underage_mode, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView descText;

        //构造函数
        public ViewHolder(View view){
            super(view);
            descText = view.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Clears first, so a null or empty list leaves no rows; otherwise the entries are copied, and
     * later changes to the caller's list are not seen. A full redraw follows in either case.
     */
    public void setItems(List<String> list) {
        this.items.clear();
        if (list != null && list.size() > 0) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
