/*
 * RecyclerView menu of ornament categories built from three parallel lists: labels, icon resource
 * ids and type codes. The labels list decides the row count. Tapping row p opens OrnamentTypeUI
 * with the extra "type" set to types.get(p). A row whose position equals types.size() instead
 * opens the "dress" chat action, so labels may hold one more entry than types for that extra row.
 */
package ornament.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import app.pet.ChatActions;

import java.util.List;

import ornament.OrnamentTypeUI;

public class OrnamentTypeAdapter extends RecyclerView.Adapter<OrnamentTypeAdapter.OrnamentTypeViewHolder> {

    private List<String> labels;
    private Context context;
    private List<Integer> iconResIds;
    private List<Integer> types;

    public OrnamentTypeAdapter(Context context, List<String> labels, List<Integer> iconResIds, List<Integer> types) {
        this.labels = labels;
        this.context = context;
        this.iconResIds = iconResIds;
        this.types = types;
    }

    @Override
    public void onBindViewHolder(OrnamentTypeViewHolder ornamentTypeViewHolder, int position) {
        // labels and iconResIds share the position index, so iconResIds must have at least as many
        // entries as labels.
        ornamentTypeViewHolder.describeText.setText(labels.get(position));
        ornamentTypeViewHolder.iconView.setImageResource(iconResIds.get(position));
        ornamentTypeViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Example: with 5 labels and 4 types, rows 0 to 3 open the type screen with types
                // 0 to 3, and row 4 opens the chat action. labels may therefore be at most one
                // entry longer than types.
                if (position==types.size()){
                    ChatActions.open("dress");
                }else {
                    // The screen is started from the context given to the constructor.
                    Intent intent = new Intent(context, OrnamentTypeUI.class);
                    intent.putExtra("type", types.get(position));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public OrnamentTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ornament_type, null);
        return new OrnamentTypeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null labels list shows no rows, and only then are the other lists never read.
        return labels != null ? labels.size() : 0;
    }

    public class OrnamentTypeViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView describeText;
        private RelativeLayout itemLayout;

        public OrnamentTypeViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            describeText = view.findViewById(R.id.tv_describe);
            itemLayout = view.findViewById(R.id.rl_item_type);
        }
    }
}
