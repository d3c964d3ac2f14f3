/*
 * Help screen for the accompany ranking rules. It shows a single rule image under a header, and a
 * tap on the image closes the screen. startActivity opens it from any Context, and finish turns
 * off the closing transition. It registers for no messages.
 */
package cn.velmeria.withu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.velmeria.pengpeng.R;

import common.ui.HeaderMode;
import common.ui.BaseActivity2;

public class WithuRankHelpUI extends BaseActivity2 implements View.OnClickListener {
	ImageView mImageView;

	public static void startActivity(Context context) {
		// The intent carries no extras or flags; this screen needs no input.
		Intent intent = new Intent(context, WithuRankHelpUI.class);
		context.startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 for both animations makes the screen close without a transition animation.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_accompany_rank_help);
	}

	@Override
	protected void onInitData() {
		// mImageView is assigned in onInitView, so this method relies on the base activity calling
		// onInitView before onInitData.
		mImageView.setImageResource(R.drawable.profile_accompany_rank_rule);
	}

	@Override
	protected void onInitView() {
		initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
		getHeader().getTitleView().setText(getText(R.string.profile_accompany));
		findViewById(R.id.root_layout).setBackgroundResource(R.drawable.profile_accompany_bg);
		mImageView = findViewById(R.id.accompany_rank_help_image);
		mImageView.setOnClickListener(this);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		// This screen handles no messages, so every message goes back unhandled.
		return false;
	}

}
