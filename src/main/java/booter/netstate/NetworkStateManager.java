/*
 * Tracks the app's connection as one ConnectState value, held in static fields that every caller
 * shares, and most state changes are followed by posting empty message 40000026 through
 * MessageProxy. Connection results come in through updateConnectState and setNetworkError, and
 * setOffline clears everything without posting. Repeated scheduleOnlineCheck runs escalate FAILED
 * to UNREACHABLE. requestDomainRefresh can then turn UNREACHABLE into SERVER_ERROR and caches the
 * fetched response for getCachedResponse. The fields are written from the caller's thread, the
 * scheduled thread and the HTTP thread without locks.
 */
package booter.netstate;

import app.webapi.CommonWebApi;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;

import common.log.LogUtil;

import login.auth.LoginManager;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 获取连接状态的类
 *
 */
public class NetworkStateManager {

    /**
     * failCount must exceed 3: while FAILED it reads 0, 1, 2, 3 and 4 at the start of five runs,
     * and only the fifth run, seeing 4 > 3, switches to UNREACHABLE.
     */
    private static final int MAX_FAIL_TO_CHECK_DOMAIN = 3;//失败次数超过该值后置为不可达状态
    /**
     * 10 * 60 * 1000 = 600000 ms; while lastFailTime is 0 the gap in requestDomainRefresh is
     * always larger, so the first fetch is never delayed.
     */
    private static final long CHECK_DOMAIN_TIME_INTERVAL = 10 * 60 * 1000;//10分钟检测一次
    /**
     * Set only when updateConnectState moves into FAILED, and cleared to 0 by resetState.
     */
    private static long lastFailTime = 0L;

    private static ConnectState connectState = ConnectState.OFFLINE;//获取到当前连接状态
    private static ServerStateInfo harvestResponse;//回传一些信息这里做个缓存
    private static int failCount = 0;//断网次数
    /**
     * True from scheduling until the task starts, so further scheduleOnlineCheck calls in that
     * window add no second task.
     */
    private static AtomicBoolean atomicFlag = new AtomicBoolean(false);//断网检查

    /**
     * Leaves connectState alone; every caller sets the state itself.
     */
    private static void resetState() {
        lastFailTime = 0L;//最后一次发生失败的时间
        failCount = 0;//断网次数
        harvestResponse = null;//清空缓存
    }

    /**
     * Each call schedules at most one run, 10 seconds later, and nothing here reschedules it, so
     * escalation advances only as often as this is called.
     */
    public static void scheduleOnlineCheck() {//开启断网检测
        // 添加对pcp网络的断网检测只在没有登陆且networkHelper判断为网络连接的情况
        if (!MasterManager.isUserOnline() && NetworkHelper.isConnected(AppState.getApplication())) {
            if (!atomicFlag.get()) {//未再检测状态
                atomicFlag.set(true);//开始检测
                Dispatcher.runOnScheduledThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the work so that a call made during this run can queue
                        // the next check.
                        atomicFlag.set(false);//结束检测
                        //有可能这段时间已经登陆成功
                        if (!MasterManager.isUserOnline() && connectState != ConnectState.OFFLINE) {
                            LoginManager.retryLogin();//重新登陆
                            if (connectState == ConnectState.FAILED) {
                                //发送连接状态回调
                                if (failCount > MAX_FAIL_TO_CHECK_DOMAIN) {//失败次数超过上限后置为不可达，之后再做domain检测
                                    failCount = 0;//清0
                                    connectState = ConnectState.UNREACHABLE;//连接状态
                                    MessageProxy.sendEmptyMessage(40000026);//状态回调
                                    return;
                                }
                                failCount += 1;
                            }
                        }
                    }
                }, 10, TimeUnit.SECONDS);
            }
        }
    }


    /**
     * 获取到缓存
     * @return : 成功时获取到缓存（进入GK域名检测）
     */
    public static ServerStateInfo getCachedResponse() {
        // Null until a requestDomainRefresh fetch returns a response, and null again after
        // resetState.
        return harvestResponse;
    }

    /**
     * 建立连接的时候请求的域名检测（HTTP）
     * 域名检测通过Dispatcher的http线程去做检测
     */
    public static void requestDomainRefresh() {
        // Example: with lastFailTime at T, a call at T + 5 min returns and a call at T + 11 min
        // fetches; the fetch does not move lastFailTime, so while the status stays 1 each later
        // call fetches again.
        if (connectState == ConnectState.UNREACHABLE) {
            if (System.currentTimeMillis() - lastFailTime < CHECK_DOMAIN_TIME_INTERVAL) {
                return; // 小于时间间隔 ，返回不继续往下走
            }
            Dispatcher.runOnHttpThread(new Runnable() {
                @Override
                public void run() {
                    ServerStateInfo response = CommonWebApi.fetchServerState();
                    if (response != null) {
                        harvestResponse = response;
                        // A status of 1 keeps UNREACHABLE, but the message is still posted; a null
                        // response changes nothing and posts nothing.
                        if (harvestResponse.getStatus() != 1) {//是否成功
                            connectState = ConnectState.SERVER_ERROR;//登陆失败
                        }
                        MessageProxy.sendEmptyMessage(40000026);//状态回调
                    }
                }
            });
        }
    }

    /**
     * 获取当前连接状态
     * @return : 返回当前连接状态
     */
    public static ConnectState getConnectState() {
        return connectState;
    }


    public static void setOffline() {
        connectState = ConnectState.OFFLINE;
        resetState();//重置其他状态
    }

    /**
     * 发送netErr的消息
     * @param unreachable : 与服务器断开
     */
    public static void setNetworkError(boolean unreachable) {
        LogUtil.e3("setNetworkErr unreachable = " + unreachable);
        // With no network this changes nothing, and unlike the other branch it keeps failCount and
        // lastFailTime.
        if (unreachable) {
            if (NetworkHelper.isConnected(AppState.getApplication())) {
                connectState = ConnectState.UNREACHABLE;
                MessageProxy.sendEmptyMessage(40000026);
            }
        } else {
            connectState = ConnectState.NORMAL;
            resetState();//重置其他状态
            MessageProxy.sendEmptyMessage(40000026);//状态回调
        }
    }

    /**
     * 连接状态
     * @param success : 表示是否连接上
     */
    public static void updateConnectState(boolean success) {
        // Success resets and posts even if the state is already NORMAL. On failure, FAILED,
        // UNREACHABLE and SERVER_ERROR are kept along with their counters.
        if (success) {
            connectState = ConnectState.NORMAL;
            resetState();//重置其他状态
            MessageProxy.sendEmptyMessage(40000026);//状态回调
        } else {
            if (NetworkHelper.isConnected(AppState.getApplication())) {//是否网络有连接
                if (connectState == ConnectState.NORMAL || connectState == ConnectState.OFFLINE) {
                    connectState = ConnectState.FAILED;//网络失败
                    resetState();//重置其他状态
                    // Must come after resetState, which zeroes lastFailTime.
                    lastFailTime = System.currentTimeMillis();
                    MessageProxy.sendEmptyMessage(40000026);//状态回调
                }
            } else {//直接断网
                if (connectState != ConnectState.OFFLINE) {//都没网络了直接把连接状态置为断开，resetState，并且发送状态消息
                    connectState = ConnectState.OFFLINE;
                    resetState();
                    MessageProxy.sendEmptyMessage(40000026);//状态回调
                }
            }
        }
    }

}
