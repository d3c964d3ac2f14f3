/*
 * Activity that hosts a presenter for the background and danmaku, plus the modules
 * SingleMatchStartPresenter, SingleMatchNewPage and SingleMatchTalkPage. It routes events to them
 * by SingleMatchManager.matchStep: step 2 goes to SingleMatchNewPage and step 3 to
 * SingleMatchTalkPage. Events arrive as handler messages bound in provideMessages2, as the local
 * ACTION_CALL broadcast, as network changes, and as the back key. The current_page_sate extra
 * written by the two launch helpers selects the opening page. A value of 3 enters talking at once
 * and also keeps the presenter from starting danmaku.
 */
package call.singlematch.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import androidx.core.util.Pair;

import call.singlematch.manager.CallSession;
import call.singlematch.manager.SingleMatchHelper;
import call.singlematch.manager.SingleMatchManager;

import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.MvpActivity;
import common.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

public class SingleMatchNewUI extends MvpActivity<SingleMatchPresenter> {

    @Override
    protected void setStatusBar() {
        setStatusBarDarkFont(false);
    }

    @Override
    protected void setStatusBarLowVersion() {
        initStatusBar();
    }

    @Override
    protected SingleMatchPresenter providePresenter2() {
        return new SingleMatchPresenter(this);
    }

    @Override
    protected List<BasePresenterBinder> provideModules(SingleMatchPresenter presenter) {
        return new ArrayList<BasePresenterBinder>() {
            {
                add(new SingleMatchStartPresenter(SingleMatchNewUI.this));
                add(new SingleMatchNewPage(SingleMatchNewUI.this));
                add(new SingleMatchTalkPage(SingleMatchNewUI.this));
            }
        };
    }

    @Override
    protected void addLocalBroadcastFilter(IntentFilter filter) {
        // Super runs first so the base actions stay registered. Adding ACTION_CALL is what lets
        // onReceiveBroadcast see call events.
        super.addLocalBroadcastFilter(filter);
        filter.addAction("ACTION_CALL");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_match_new_layout);
    }

    @Override
    protected void onNetworkChanged(boolean available) {
        // Steps other than 2 and 3 ignore network changes.
        SingleMatchTalkPage singleMatchTalkPage = getModule(SingleMatchTalkPage.class);
        if (SingleMatchManager.matchStep == 2) {
            ((SingleMatchNewPage) getModule(SingleMatchNewPage.class)).onConnectionChanged(available);
        } else if (SingleMatchManager.matchStep == 3) {
            singleMatchTalkPage.onNetworkChanged(available);
        }
    }

    @Override
    protected void onInitData() {
        requestPermission();
    }

    @Override
    protected void onInitView() {
        // The key is spelled current_page_sate in both launch helpers and in the presenter, so all
        // of them must stay in step. The default of 0 leaves the page as built.
        int state = getIntent().getIntExtra("current_page_sate", 0);
        if (state == 3) {
            SingleMatchTalkPage singleMatchTalkPage = getModule(SingleMatchTalkPage.class);
            if (singleMatchTalkPage != null) {
                // Passes false here, whereas onEnterTalking passes true.
                singleMatchTalkPage.enterTalking(false);
            }
        }
    }

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        if (intent.getAction().equals("ACTION_CALL")) {
            String callReason = intent.getStringExtra("call_reason");
            // Expects every ACTION_CALL intent to carry call_reason. A system_talking or
            // app_incoming reason cancels matching, but only while at step 2.
            if (callReason.equals("system_talking") || callReason.equals("app_incoming")) {
                if (SingleMatchManager.matchStep == 2) {
                    ((SingleMatchNewPage) getModule(SingleMatchNewPage.class)).cancelMatching();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 20088 with RESULT_OK uploads the path returned by
        // StoragePaths.singleMatchBgDir. Any other result uploads nothing, and super still runs
        // for every request.
        if (requestCode == 20088) {
            if (resultCode == RESULT_OK) {
                String path = StoragePaths.singleMatchBgDir();
                LogUtil.e2("SingleMatchNewUI photo crop :", path);
                SingleMatchHelper.uploadFile(path);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // isFinishing separates leaving the screen for good from merely going to the background,
        // so a background stop keeps the call session.
        if (isFinishing()) {
            CallSession.reset();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void onStartEnterMatching(Message msg) {
        LogUtil.e2("CallModule", "--> SINGLE_MATCH_START_ENTER_MATCHING");
        SingleMatchNewPage singleMatchNewPage = getModule(SingleMatchNewPage.class);
        singleMatchNewPage.showMatchingLayout();
    }

    private void onCloseMatching(Message msg) {
        LogUtil.e2("CallModule", "--> SINGLE_MATCH_CLOSE_MATCHING");
        presenter.startDanmaku();
        SingleMatchStartPresenter singleMatchStartPresenter = getModule(SingleMatchStartPresenter.class);
        singleMatchStartPresenter.showStartLayout(true);
    }

    private void onCloseTankingEnter(Message msg) {
        LogUtil.e2("CallModule", "--> SINGLE_MATCH_CLOSE_TANKING_ENTER_MATCHING");
        // Restarts danmaku and returns to the matching layout, whereas onCloseMatching returns to
        // the start layout.
        presenter.startDanmaku();
        SingleMatchNewPage singleMatchNewPage = getModule(SingleMatchNewPage.class);
        singleMatchNewPage.showMatchingLayout();
    }

    private void onRandomExit(Message msg) {
        LogUtil.e2("CallModule", "--> SINGLE_MATCH_RANDOM_EXIT");
        // Step 2 resets the match flow and step 3 resets the call session. Every step then
        // finishes the activity.
        if (SingleMatchManager.matchStep == 2) {
            SingleMatchManager.resetMatchFlow();
        } else if (SingleMatchManager.matchStep == 3) {
            CallSession.reset();
        }
        finish();
    }

    private void onEnterTalking(Message msg) {
        LogUtil.e2("CallModule", "--> SINGLE_MATCH_ENTER_TALKING");
        // Danmaku is stopped before the talk page takes over, the reverse of what the two close
        // handlers do.
        presenter.stopDanmaku();
        SingleMatchTalkPage singleMatchTalkPage = getModule(SingleMatchTalkPage.class);
        singleMatchTalkPage.enterTalking(true);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        // None of these handlers reads its Message, so only the id selects what happens.
        return messageList(
                keyedMessageCallback(40260036, this::onCloseMatching),
                keyedMessageCallback(40260006, this::onRandomExit),
                keyedMessageCallback(40260038, this::onEnterTalking),
                keyedMessageCallback(40260037, this::onStartEnterMatching),
                keyedMessageCallback(40260039, this::onCloseTankingEnter)
        );
    }

    public static void launchFromDiscover(Context context, int onLineState) {
        // For states 2 and 3, an Activity context that is no longer running launches nothing.
        // Other states, and contexts that are not an Activity, launch without this check.
        if ((onLineState == 2 || onLineState == 3) && context instanceof Activity) {
            if (!ActivityHelper.isActivityRunning((Activity) context)) {
                return;
            }
        }
        Intent intent = new Intent(context, SingleMatchNewUI.class);
        intent.putExtra("current_page_sate", onLineState);
        // extra_from_discover is the only difference from startActivity below.
        intent.putExtra("extra_from_discover", true);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int onLineState) {
        if ((onLineState == 2 || onLineState == 3) && context instanceof Activity) {
            if (!ActivityHelper.isActivityRunning((Activity) context)) {
                return;
            }
        }
        Intent intent = new Intent(context, SingleMatchNewUI.class);
        intent.putExtra("current_page_sate", onLineState);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is consumed at every step. Step 2 sets EXIT_MODE_STOP before finishing,
                // step 3 leaves closing to the talk page's exitPage, and any other step just
                // finishes.
                if (SingleMatchManager.matchStep == 2) {
                    SingleMatchManager.setRandomExitMode(SingleMatchManager.EXIT_MODE_STOP);
                    finish();
                } else if (SingleMatchManager.matchStep == 3) {
                    SingleMatchTalkPage singleMatchTalkPage = getModule(SingleMatchTalkPage.class);
                    singleMatchTalkPage.exitPage();
                } else {
                    finish();
                }
                return true;
            }
        }
        // Other keys, and back events other than ACTION_DOWN, fall through to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }
}
