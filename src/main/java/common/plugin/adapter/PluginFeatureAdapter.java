package common.plugin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.velmeria.common.pluginfx.PluginFeature;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import java.util.List;

/**
 * A plugin's feature rows. A switch feature (type 2) shows its last state as a check box and a
 * tap flips it; other features show their state text. The tap is passed on to the feature, with
 * the new state of a switch or the screen of any other feature.
 */
public class PluginFeatureAdapter extends BaseListAdapter<PluginFeature> implements AdapterView.OnItemClickListener {

    private static final int TYPE_SWITCH = 2;

    public PluginFeatureAdapter(Context context, List<PluginFeature> items) {
        super(context, items);
    }

    @Override
    public View getView(PluginFeature item, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_plugin_feature, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.feature_name)).setText(item.getFeatureName());
        ((TextView) convertView.findViewById(R.id.feature_description)).setText(item.getFeatureDescription());
        CheckBox switchBox = convertView.findViewById(R.id.feature_switch);
        TextView stateText = convertView.findViewById(R.id.feature_state);
        Object state = item.getLastSettingState();
        if (item.getFeatureType() == TYPE_SWITCH) {
            switchBox.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
            switchBox.setChecked(Boolean.TRUE.equals(state));
        } else {
            switchBox.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(state != null ? String.valueOf(state) : "");
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PluginFeature feature = getItem(position);
        Object value = getContext();
        if (feature.getFeatureType() == TYPE_SWITCH) {
            value = !Boolean.TRUE.equals(feature.getLastSettingState());
            feature.setLastSettingState(value);
            notifyDataSetChanged();
        }
        if (feature.getOnClickListener() != null) {
            feature.getOnClickListener().onClick(view, value);
        }
    }
}
