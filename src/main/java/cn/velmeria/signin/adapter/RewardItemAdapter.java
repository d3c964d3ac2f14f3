/*
 * Fills one grid cell per reward in a table row, loading the reward image by type and reusing
 * cells through a tagged ViewHolder.
 */
package cn.velmeria.signin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.model.SignInRewardInfo;

import common.ui.BaseListAdapter;

import app.image.WebImageFacade;

import image.view.WebImageProxyView;

import java.util.List;

import task.image.TaskImageLoader;

public class RewardItemAdapter extends BaseListAdapter<SignInRewardInfo> {

	public RewardItemAdapter(Context context, List<SignInRewardInfo> data) {
		super(context, data);
	}

	@Override
	public View getView(SignInRewardInfo data, int position, View convertView,
						ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.item_sign_in_reward_gift,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Type 1 loads through TaskImageLoader with the id as a string, 2 a flower image at size
		// "s", 3 a general image; any other type leaves the view as it was.
		if (data.getType() == 1) {
			TaskImageLoader.displayWebImage(String.valueOf(data.getRewardId()),
					holder.rewardItem);
		} else if (data.getType() == 2) {
			WebImageFacade.getFlowerImageDisplayCompanion().displayFlower(data.getRewardId(), "s",
					holder.rewardItem);
		} else if (data.getType() == 3) {
			WebImageFacade.getImageDisplayCompanion().displayImage(data.getRewardId(),
					holder.rewardItem);
		}
		return convertView;
	}

	/**
	 * Holds the cell's single image view.
	 */
	private static class ViewHolder {
		WebImageProxyView rewardItem;

		public ViewHolder(View convertView) {
			rewardItem = convertView.findViewById(R.id.reward_item);
		}
	}
}
