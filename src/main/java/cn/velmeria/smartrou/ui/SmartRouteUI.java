/*
 * Runs a route reachability check on a worker thread, shows its progress on this screen, then
 * saves the sorted routes and optionally submits feedback. The worker never touches views. It
 * posts CHECKING and SUBMIT_OVER messages through MessageProxy, and handleMessage applies them on
 * the UI thread. The shared flag mChecking is set when a check starts and cleared after submission
 * or in onDestroy. While it is set, progress is shown and results are saved. Once it is cleared,
 * late progress is ignored and results are discarded.
 */
package cn.velmeria.smartrou.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.feedback.FeedbackApi;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.network.http.NetworkStat;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.smartrou.RouteEx;
import cn.velmeria.smartrou.SmartRoute;
import cn.velmeria.smartrou.UserRoutes;
import cn.velmeria.smartrou.check.ReachableChecker;

import login.auth.LoginManager;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import java.util.List;

public class SmartRouteUI extends BaseActivity {

	private TextView mDoing;

	private ProgressBar mBar;

	private Button mCheck;

	private boolean mChecking;

	/**
	 * Message ids for this screen; both are registered together through the messages array and
	 * dispatched by msg.what in handleMessage.
	 */
	private final int CHECKING = 0xf7;
	private final int SUBMIT_OVER = 0xf8;
	private int[] messages = new int[] { CHECKING, SUBMIT_OVER };

	public static void startActivity(Context context) {
		context.startActivity(new Intent(context, SmartRouteUI.class));
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {

		case CHECKING: {
			// Progress that arrives after mChecking was cleared, for example after onDestroy, is
			// dropped instead of updating the views.
			if (mChecking) {
				// The sender passes total as arg1 and progress as arg2, so a callback of 10 out of
				// 40 sets max 40, progress 10 and formats the text with 10 and 40.
				mBar.setMax(msg.arg1);
				mBar.setProgress(msg.arg2);
				mDoing.setText(String.format(getString(R.string.debug_smart_route_progress), msg.arg2, msg.arg1));
			}
		}
			break;

		case SUBMIT_OVER: {
			// Restores the idle layout once submission finishes: the dialog closes, the check
			// button returns and the progress views hide.
			dismissWaitingDialog();
			showToast(R.string.debug_smart_route_submited);
			mCheck.setVisibility(View.VISIBLE);
			mBar.setVisibility(View.GONE);
			mDoing.setVisibility(View.GONE);
		}
			break;

		default:
			break;
		}
		return false;
	}

	public SmartRouteUI() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_smart_route);
		// Registration must happen before any check can post messages and is paired with
		// unregisterMessages in onDestroy.
		registerMessages(messages);
	}

	@Override
	protected void onInitView() {
		initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
		getHeader().getTitleView().setText(R.string.debug_smart_route);
		mCheck = findViewById(R.id.check_route);
		mCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A true result means the network is unavailable, and the click does nothing
				// further.
				if (showNetworkUnavailableIfNeed()) {
					return;
				}
				mBar.setVisibility(View.VISIBLE);
				mDoing.setVisibility(View.VISIBLE);
				// Shows 0 of 0 until the first progress callback arrives.
				mDoing.setText(String.format(getString(R.string.debug_smart_route_progress), 0, 0));
				mCheck.setVisibility(View.GONE);
				mChecking = true;
				Dispatcher.runOnNewThread(new Runnable() {
					@Override
					public void run() {

						// doCheckReachable blocks this worker thread until every route has been
						// checked and returns them sorted; the callback fires from within it.
						final List<RouteEx> sortedRoutes = ReachableChecker.doCheckReachable(getContext(),
								new ReachableChecker.OnProgressCallback() {
									@Override
									public void onProgressChange(long progress, long total) {
										if (mChecking) {
											// The long values are narrowed to int because message
											// arguments are ints.
											MessageProxy.sendMessage(CHECKING, (int) total, (int) progress);
										}
									}
								});
						// If onDestroy cleared the flag while the check ran, the results are
						// neither saved nor submitted.
						if (mChecking) {
							UserRoutes.saveRoutes(getContext(), sortedRoutes);
							NetworkStat.resetStat();
							// The waiting dialog must be shown on the UI thread, and the feedback
							// request then goes to another new thread so the UI thread never waits
							// on it.
							Dispatcher.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showWaitingDialog(R.string.debug_smart_route_submiting);
									Dispatcher.runOnNewThread(new Runnable() {
										@Override
										public void run() {
											// Feedback is only sent when SmartRoute.isFeedback()
											// is true, but SUBMIT_OVER is posted either way so the
											// screen always returns to idle.
											if (SmartRoute.isFeedback()) {
												FeedbackApi.submitFeedback(LoginManager.getAccountName(), SmartRoute.buildFeedbackText());
											}
											MessageProxy.sendEmptyMessage(SUBMIT_OVER);
											mChecking = false;
										}
									});
								}
							});
						}
					}
				});
			}
		});
		// mBar and mDoing are assigned after the listener is attached; that works because the
		// listener only reads them once the user clicks.
		mBar = findViewById(R.id.check_route_bar);
		mDoing = findViewById(R.id.check_percent);
	}

	@Override
	protected void onInitData() {
		mChecking = false;
	}

	@Override
	public void onHeaderLeftButtonClick(View v) {
		// While a check runs, leaving asks for confirmation: the first button finishes the screen
		// and the second only closes the dialog.
		if (mChecking) {
			DialogUtil.showCustomTextDialog(SmartRouteUI.this, "", "正在适配中，是否要中断", "是", "否",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the flag here stops a still-running worker from posting progress or saving
		// results.
		mChecking = false;
		unregisterMessages(messages);
	}
}
