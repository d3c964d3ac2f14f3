/*
 * Fills one detail row per reward record for the base list adapter, which passes in the record
 * together with its position. Rows are reused. A new row stores its binding as its tag, and a
 * recycled row gets its binding back from that tag. The record's rank then goes into the gold
 * field, followed by its description and its formatted time.
 */
package invitation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.accompany.model.RankRecord;

import cn.velmeria.pengpeng.databinding.ItemMissionDetailBinding;

import common.ui.BaseListAdapter;

/**
 * The reward records of one apprentice (MissionUI): the gold of each reward, what it was for and
 * when it came.
 */
public class MissionDetailAdapter extends BaseListAdapter<RankRecord> {

    public MissionDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(RankRecord record, int position, View convertView, ViewGroup parent) {
        ItemMissionDetailBinding binding;
        // This assumes every recycled view came from this method, since only here is a view's tag
        // set to this binding type.
        if (convertView == null) {
            binding = ItemMissionDetailBinding.inflate(getLayoutInflater(), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemMissionDetailBinding) convertView.getTag();
        }
        binding.goldValue.setText(String.valueOf(record.getRank()));
        binding.missionName.setText(record.getDescription());
        binding.missionStartTime.setText(record.formatTime());
        return binding.getRoot();
    }
}
