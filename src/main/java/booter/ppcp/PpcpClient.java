/*
 * Opens the native PPCP client once and routes requests and callbacks through it. initClient sends
 * native callbacks to a PpcpResponseRegistry and installs a delegate, so requests from
 * CallMgrInterfaceConvert also go through request. request sends synchronously through
 * ppcpInterface, except that while GkDomain is not reachable, listed names are deferred to a
 * single thread.
 */
package booter.ppcp;

import app.AppState;

import booter.gk.GkDomain;

import call.control.CallListener;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.obdefen.manger.CallbackInterface;
import com.obdefen.manger.PpcpInterface;
import com.obdefen.manger.PpcpListener;
import com.yw.canvas.YWCanvasManager;

import common.debug.logs.YwLogSafe;
import common.log.LogUtil;
import common.util.StoragePaths;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PpcpClient {

    private static PpcpInterface ppcpInterface;//ppcp接口类
    private static PpcpResponseRegistry responseListener;//数据接口
    private static boolean initialized = false;
    /**
     * Exact, case-sensitive names of the 15 requests deferred when the domain is unreachable.
     */
    private static final List<String> asyncRequestNames = Arrays.asList(
            "authAccount",
            "queryPesAddr",
            "checkPwd",
            "requestVerifyCode",
            "checkVerifyCode",
            "getLatestVersionBeforeReg",
            "sendStartApp",
            "bindPhone",
            "confirmBindPhone",
            "queryUserIDByAccount",
            "checkAccountID",
            "getPayKey",
            "personValidationCheck",
            "personInfoFormatCheck",
            "addActiveStatisticalInfo"
    );


    /**
     * 初始化PPCP
     */
    public synchronized static void initClient() {
        // A second call returns at once. initialized becomes true only after openClient and
        // initManager finish, so a failure leaves it false and the next call builds new objects
        // and tries again.
        if (initialized) {
            return;
        }
        ppcpInterface = new PpcpInterface();
        responseListener = new PpcpResponseRegistry();
        try {
            // onLogout callbacks return false without being dispatched.
            PpcpListener listener = (seq, call, arg) -> {
                if ("onLogout".equals(call)) {
                    return false;
                }
                return dispatchRecvData(seq, call, arg);
            };
            CallbackInterface callback = new CallbackInterface();
            callback.setCallBackListener(listener);

            // Requests coming through this delegate get the same reachability handling as direct
            // calls.
            CallMgrInterfaceConvert.getInstance().setCallDelegate(new PpcpInterface() {
                @Override
                public String Request(String name, String params) {
                    return request(name, params);
                }
            }, new CallListener());

            // nativeLibraryDir has no trailing separator, so one is appended before the path goes
            // to both native initialisers.
            String nativePath = AppState.getApplication().getApplicationInfo().nativeLibraryDir + "/";
            LogUtil.fatal("nativePath is " + nativePath);
            ppcpInterface.openClient(callback, nativePath, -1, AppState.getApplication(), StoragePaths.cacheFile("dump"));
            YWCanvasManager.getInstance().initManager(nativePath, -1, StoragePaths.cacheFile("dump"));
            LogUtil.d4("initJniLocal success.");
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d4("initJniLocal failed.");
        }
    }

    /**
     * 获取PPCP初始化状态
     * @return 是否已初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isClientOpen() {
        return initialized;
    }


    public static boolean dispatchRecvData(final int seq, final String jsonName, final String data) {
        // Returns false until initClient has created the registry.
        return responseListener != null && responseListener.onRecvData(seq, jsonName, data);
    }


    /**
     * 将参数转为JSON后发起请求
     * @param params ：map
     * @return ：请求结果
     */
    public static String requestWithParams(String name, Map<String, ?> params) {
        // Null params or a failed conversion send an empty params string.
        String paramsJson = "";
        if (params != null) {
            try {
                JSONObject object = new JSONObject(params);
                paramsJson = object.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return request(name, paramsJson);
    }


    //域名不可达时，列表中的请求先更新域名再在单线程中异步发出，并直接返回"false"
    public static String request(String name, String params) {
        // Example: authAccount while unreachable returns the literal "false" at once, then the
        // domain is updated and the request is sent; that later result is discarded.
        if (!GkDomain.isReachable()) {
            if (asyncRequestNames.contains(name)) {
                Dispatcher.runOnSingleThread(() -> {
                    GkDomain.updateGkDomain();
                    requestSync(name, params);
                });
                return "false";
            }
        }
        return requestSync(name, params);
    }

    private static String requestSync(String name, String params) {
        YwLogSafe.INSTANCE.logSend(name, params);
        try {
            // Any exception, including the one thrown before initClient while ppcpInterface is
            // null, yields an empty string.
            return ppcpInterface.Request(name, params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
