/*
 * Binds one row per catch reward, showing its image and count and reusing recycled rows through a
 * tagged ViewHolder.
 */
package cn.velmeria.signin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.model.SignInRewardInfo;

import common.ui.BaseListAdapter;

import app.image.WebImageFacade;

import image.view.WebImageProxyView;

import java.util.List;

import task.image.TaskImageLoader;

public class CatchRewardAdapter extends BaseListAdapter<SignInRewardInfo> {

    public CatchRewardAdapter(Context context, List<SignInRewardInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(SignInRewardInfo data, int position, View convertView,
            ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: it is inflated and its holder stored as the tag,
        // which the else branch reads back.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_catch_reward, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The type picks the loader: 1 passes the id as a string to TaskImageLoader, 2 loads a
        // flower image at size "s", 3 a general image; other types load nothing into the view.
        if (data.getType() == 1) {
            TaskImageLoader.displayWebImage(String.valueOf(data.getRewardId()),
                    holder.rewardItem);
        }
        if (data.getType() == 2) {
            WebImageFacade.getFlowerImageDisplayCompanion().displayFlower(data.getRewardId(), "s",
                    holder.rewardItem);
        }
        if (data.getType() == 3) {
            WebImageFacade.getImageDisplayCompanion().displayImage(data.getRewardId(), holder.rewardItem);
        }
        // A count of 3 shows as "x3".
        holder.rewardNum.setText("x" + data.getRewardCount());
        return convertView;
    }

    /**
     * Caches the row's image and count views so getView skips repeated findViewById lookups.
     */
    private static class ViewHolder {
        private WebImageProxyView rewardItem;
        private TextView rewardNum;

        public ViewHolder(View convertView) {
            rewardItem = convertView.findViewById(R.id.reward_item);
            rewardNum = (TextView) convertView.findViewById(com.bun.miitmdid.R.id.text);
        }
    }
}
