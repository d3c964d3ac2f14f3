package common.plugin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.common.pluginfx.PluginBean;
import cn.velmeria.pengpeng.R;

import common.plugin.PluginDescriptUI;
import common.plugin.PluginHelper;
import common.ui.BaseListAdapter;

import java.util.List;

/**
 * Plugin rows (icon and name); a tap opens the plugin's description screen.
 */
public class PluginBeanAdapter extends BaseListAdapter<PluginBean> implements AdapterView.OnItemClickListener {

    public PluginBeanAdapter(Context context, List<PluginBean> items) {
        super(context, items);
    }

    @Override
    public View getView(PluginBean item, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_plugin, parent, false);
        }
        PluginHelper.loadIcon(getContext(), item, (ImageView) convertView.findViewById(R.id.plugin_icon));
        ((TextView) convertView.findViewById(R.id.plugin_name)).setText(item.getDisplayName());
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), PluginDescriptUI.class);
        intent.putExtra("p", getItem(position).getTitle());
        getContext().startActivity(intent);
    }
}
