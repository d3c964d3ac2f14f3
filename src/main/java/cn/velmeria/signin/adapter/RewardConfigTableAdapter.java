/*
 * Builds the reward table: each row is one group of rewards sharing a sign-in day threshold, drawn
 * with a signed or gray mark, connector lines to the neighbouring rows, and a nested grid filled
 * by RewardItemAdapter.
 */
package cn.velmeria.signin.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.model.SignInRewardInfo;

import common.ui.BaseListAdapter;
import common.widget.WrapHeightGridView;

import java.util.List;

public class RewardConfigTableAdapter extends BaseListAdapter<List<SignInRewardInfo>> {
	/**
	 * Days already signed, compared with each row's threshold.
	 */
	private int mSignedDayNum;

	public RewardConfigTableAdapter(Context context,
									List<List<SignInRewardInfo>> data, int signedDayNum) {
		super(context, data);
		mSignedDayNum = signedDayNum;
	}

	@Override
	public View getView(List<SignInRewardInfo> data, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.item_sign_in_reward,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The threshold comes from the row's first reward, so every row list needs at least one
		// element.
		holder.signedDayNum.setText(String.format(getString(R.string.task_sign_in_continue_signed_day), data.get(0).getSignInNum()));
		// With 5 days signed, a row at 3 gets the signed mark and a row at 7 the gray circle.
		if (mSignedDayNum >= data.get(0).getSignInNum()) {
			holder.signedMark.setBackgroundResource(R.drawable.sign_in_signed_mark);
		} else {
			holder.signedMark.setBackgroundResource(R.drawable.sign_in_round_gray);
		}

		// The upper line is hidden on the first row and the lower one on the last, so lines only
		// join rows.
		holder.progressUp.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
		holder.progressDown.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);
		holder.rewardList.setAdapter(new RewardItemAdapter(getContext(), data));
		return convertView;
	}

	private class ViewHolder {
		TextView signedDayNum;
		View progressUp;
		View progressDown;
		ImageView signedMark;
		WrapHeightGridView rewardList;

		public ViewHolder(View convertView) {
			signedDayNum = (TextView) convertView.findViewById(R.id.sign_in_text);
			progressUp = convertView.findViewById(R.id.progress_up);
			progressDown = convertView.findViewById(R.id.progress_down);
			signedMark = convertView.findViewById(R.id.signed_mark);
			rewardList = convertView.findViewById(R.id.reward_list);
			// A transparent selector stops the grid from drawing a press highlight.
			rewardList.setSelector(new ColorDrawable(0));
		}
	}
}
