/*
 * Receives PPCP responses, logs them when debugging is on, and passes the result, function name
 * and JSON to PpcpResponseMapper, whose boolean becomes this listener's answer. initResponse gives
 * the mapper the AppResponse and RegisterResponse classes, each paired with the executor service
 * of the single-thread pool.
 */
package api.cpp.response.booter;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.thread.SingleThreadPool;
import cn.velmeria.common.torvedor.utils.PpcpResponseMapper;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.debug.DebugConfig;

import com.obdefen.manger.PpcpListener;

public class RemoteServiceLocalPpcpListener implements PpcpListener {
    private static final String TAG = "RemoteServiceLocalPpcpListener";

    @Override
    public boolean onRecvData(int result, String func, String json) {
        if (DebugConfig.isEnabled()) {
            AppLogger.d(TAG, "result(" + result + ") func(" + func + ") json(" + json + ")");
        }
        // When CallDelegate's boolean events reach this listener, their answer is whatever the
        // mapper returns here.
        return PpcpResponseMapper.invoke(result, func, json);
    }

    public static void initResponse() {
        if (DebugConfig.isEnabled()) {
            AppLogger.d(TAG, "------- RemoteServiceLocalPpcpListener.initResponse ----------", false);
        }
        PpcpResponseMapper.register(AppResponse.class, Dispatcher.getThreadPool(SingleThreadPool.class).getExecutorService());
        PpcpResponseMapper.register(RegisterResponse.class, Dispatcher.getThreadPool(SingleThreadPool.class).getExecutorService());
        if (DebugConfig.isEnabled()) {
            AppLogger.d(TAG, "------- RemoteServiceLocalPpcpListener.initResponse Done -----", false);
        }
    }
}
