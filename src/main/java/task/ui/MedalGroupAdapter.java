/*
 * Shows a vertical list of medal groups, each row holding a coloured title and a grid of that
 * group's medals. getView reuses the row holder and sets the title through bindTitle. It then
 * gives the grid a fresh MedalGridAdapter in large size, with duration, progress and checkbox
 * turned off. Every grid shares this adapter as its click listener, and onItemClick opens a
 * MedalDetailDialog for the tapped medal.
 */
package task.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.MedalTypeConfig;
import common.ui.BaseListAdapter;
import common.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.List;

import task.manage.TaskManager;
import task.model2.MedalInfo;
import task.widget.MedalDetailDialog;

/**
 * Function: 按照获取时间或勋章类型分组显示用户勋章
 */
public class MedalGroupAdapter extends BaseListAdapter<List<MedalInfo>> implements AdapterView.OnItemClickListener {

    /**
     * Passed to each grid adapter and to each detail dialog.
     */
    private int userId;

    public MedalGroupAdapter(Context context, int userId) {
        super(context, new ArrayList<>());
        this.userId = userId;
    }

    /**
     * Row 0 is always titled as recently obtained. Other rows take their name and colour from the
     * MedalTypeConfig entry for the first medal's getLevelValue, so those groups must not be
     * empty. If the config table is unavailable, the title and colour are left as they are.
     */
    private void bindTitle(MedalViewHolder holder, int position, List<MedalInfo> listMedals) {
        if (position == 0) {
            //键为0代表最近获得
            holder.titleView.setText("最近获得");
            GradientDrawable drawable = (GradientDrawable) holder.colorView.getBackground();
            drawable.setColor(getContext().getResources().getColor(R.color.chat_room_challenge_orange_light));
        } else {
            MedalTypeConfig config = ConfigTableManager.INSTANCE.getTable(MedalTypeConfig.class);
            if (config != null) {
                int key = listMedals.get(0).getLevelValue();
                String str = config.getMedalType(key).getName();
                holder.titleView.setText(str);
                // mutate() gives this background its own state, so the colour set here does not
                // spread to other views sharing the same drawable.
                GradientDrawable drawable = (GradientDrawable) holder.colorView.getBackground().mutate();
                drawable.setColor(config.getMedalType(key).getColor());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the medal from the tapped grid's own adapter, not from this adapter.
        MedalInfo medalInfo = (MedalInfo) parent.getAdapter().getItem(position);
        if (medalInfo == null) return;
        // A medal with a non-zero id and an active task for this user shows the task found by
        // TaskManager.findTaskById; every other case shows the medal itself.
        if (medalInfo.getMedalId() != 0) {
            if (TaskManager.hasActiveTask(userId, medalInfo.getMedalId())) {
                new MedalDetailDialog(getContext(), userId, TaskManager.findTaskById(medalInfo.getMedalId()), false).show();
            } else {
                new MedalDetailDialog(getContext(), userId, medalInfo, false).show();
            }
        } else {
            new MedalDetailDialog(getContext(), userId, medalInfo, false).show();
        }
    }

    @Override
    public View getView(List<MedalInfo> listData, int position, View convertView, ViewGroup parent) {
        View view;
        MedalViewHolder holder;
        if (convertView == null) {
            holder = new MedalViewHolder();
            view = getLayoutInflater().inflate(R.layout.item_user_medal, null);
            holder.titleView = view.findViewById(R.id.medal_name);
            holder.colorView = view.findViewById(R.id.medal_name_color);
            holder.gridView = view.findViewById(R.id.medal_gridview);
            // Set only once, when the row is created; recycled rows keep it.
            holder.gridView.setOnItemClickListener(this);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MedalViewHolder) view.getTag();
        }
        holder.gridView.setEmptyView(view.findViewById(R.id.medal_empty_view));
        bindTitle(holder, position, listData);
        // A new grid adapter is built on every bind, so the grid always shows the group at this
        // position.
        holder.gridView.setAdapter(new MedalGridAdapter(getContext(), listData, userId, false, false, true, false, false));
        return view;
    }

    private static class MedalViewHolder {
        TextView titleView;
        View colorView;
        WrapHeightGridView gridView;
    }
}
