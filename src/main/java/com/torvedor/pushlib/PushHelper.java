/*
 * Picks one vendor push SDK from RomDetector.getBrand(), plus a Meizu brand check, and routes
 * registration, token lookup and alias binding through that SDK. register must run first: it
 * stores appContext, hands the caller's PushCallback to the matching receiver or handler, and
 * starts registration. For OPPO, oppoCallback records the registration id in oppoRegId, which
 * getPushInfo later copies into the shared pushToken cache. getPushInfo and setAlias2 test
 * Meizu/FLYME before the other brands, while register tests it last, so a device matching both
 * Meizu and another brand can take different branches in each method.
 */
package com.torvedor.pushlib;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.EmuiReceiver;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.torvedor.pushlib.model.PushBrand;
import com.torvedor.pushlib.model.PushInfo;
import com.torvedor.pushlib.e.OppoPushManager;
import com.torvedor.pushlib.f.UmengClickHandler;
import com.torvedor.pushlib.f.UmengMessageHandler;
import com.torvedor.pushlib.flyme.FlymeReceiver;
import com.torvedor.pushlib.rom.RomDetector;
import com.torvedor.pushlib.miui.MiuiReceiver;
import com.torvedor.pushlib.vivo.VivoReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oppo.push.sdk.client.OppoPushClient;
import oppo.push.sdk.client.callback.OppoPushResultCallback;

public class PushHelper {
    /**
     * Set only by register; oppoCallback needs it non-null before it forwards OPPO results.
     */
    public static Context appContext;
    /**
     * Cached token shared by all callers; once non-empty, getPushInfo returns it without asking
     * any SDK again.
     */
    public static String pushToken;
    /**
     * Filled by oppoCallback.onRegister after a successful OPPO registration; getPushInfo copies
     * it into pushToken.
     */
    public static String oppoRegId;

    /**
     * 获取pushinfo
     */
    public static PushInfo getPushInfo(Context context) {
        // A null context yields null rather than an empty PushInfo.
        if (context == null){
            return null;
        }
        PushInfo pushInfo = new PushInfo();
        // A token cached by an earlier call wins over any fresh SDK lookup.
        if (!TextUtils.isEmpty(pushToken)) {
            pushInfo.setToken(pushToken);
            return pushInfo;
        }
        // Only one branch runs per call; a brand with no matching branch leaves pushToken as it
        // was.
        if (MzSystemUtils.isBrandMeizu(context) || RomDetector.getBrand() == PushBrand.FLYME) {
            pushToken = com.meizu.cloud.pushsdk.PushManager.getPushId(context);
        } else if (RomDetector.getBrand() == PushBrand.EMUI) {
            // Nothing in this branch assigns pushToken, so on EMUI the method returns a token only
            // if pushToken was already set.
            HMSAgent.Push.getToken(null);
        } else if (RomDetector.getBrand() == PushBrand.MIUI) {
            pushToken = MiPushClient.getRegId(context);
        } else if (RomDetector.getBrand() == PushBrand.OPPO) {
            // oppoRegId stays empty until oppoCallback has reported a successful registration, so
            // calling this too early returns null.
            if (!TextUtils.isEmpty(oppoRegId)) {
                pushToken = oppoRegId;
            }
        } else if (RomDetector.getBrand() == PushBrand.VIVO) {
            pushToken = PushManager.getInstance(context).getRegId();
        } else if (RomDetector.getBrand() == PushBrand.UMENG) {
            pushToken = PushAgent.getInstance(context).getRegistrationId();
        }
        // Reaching here with an empty token, for example on OPPO before registration finishes,
        // makes the method return null.
        if (!TextUtils.isEmpty(pushToken)) {
            pushInfo.setToken(pushToken);
            return pushInfo;
        }
        return null;
    }

    /**
     * Hooks the callback into the SDK for the detected brand and starts registration; every
     * exception inside is printed and swallowed, so callers get no failure signal.
     */
    public static void register(Application application, boolean isDebug, PushCallback callback) {
        if (application == null) {
            return;
        }
        appContext = application;
        // In each branch the callback is attached before the SDK starts, so events raised during
        // registration can reach it.
        try {
            if (RomDetector.getBrand() == PushBrand.EMUI) {
                if (callback != null) {
                    EmuiReceiver.registerInterface(callback);
                }
                HMSAgent.init(application);
                HMSAgent.Push.getToken(new GetTokenHandler() {
                    @Override
                    public void onResult(int i) {

                    }
                });
            } else if (RomDetector.getBrand() == PushBrand.MIUI) {
                if (callback != null) {
                    MiuiReceiver.registerInterface(callback);
                }
                // MIUI, OPPO and VIVO register only from the main process; the EMUI, UMENG and
                // FLYME branches run in whatever process calls register.
                if (isMainProcess(application)) {
                    Log.i("mi-push", "MiPushClient.registerPush");
                    MiPushClient.registerPush(application, PushKeys.getMiAppId(), PushKeys.getMiAppKey());

                }
            } else if (RomDetector.getBrand() == PushBrand.OPPO) {
                if (callback != null) {
                    OppoPushManager.setCallback(callback);
                }
                // Debug mode is switched on here whatever isDebug says.
                OppoPushClient.setDebugMode(application.getApplicationContext(), true);
                if (isMainProcess(application)) {
                    if (OppoPushClient.isPushSupported()) {
                        OppoPushClient.registerPush(application, PushKeys.getOppoAppKey(), PushKeys.getOppoAppSecret(), oppoCallback);
                    }
                }
            } else if (RomDetector.getBrand() == PushBrand.VIVO) {
                if (callback != null) {
                    VivoReceiver.setCallback(callback);
                }
                if (isMainProcess(application)) {
                    PushClient.getInstance(application).initialize();
                    PushClient.getInstance(application).turnOnPush(new IPushActionListener() {
                        @Override
                        public void onStateChanged(int i) {
                            // The listener treats state 0 as success and only then reads the reg
                            // id and reports it through the callback stored in VivoReceiver.
                            if (i == 0) {
                                String regId = PushClient.getInstance(application).getRegId();
                                Log.d("VivoReceiver", " regid:" + regId);
                                VivoReceiver.getCallback().onRegister(application, PushClient.getInstance(application).getRegId());
                            } else {
                                Log.d("VivoReceiver", "onStateChanged: register failed");
                            }
                        }
                    });
                }
            } else if (RomDetector.getBrand() == PushBrand.UMENG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (callback != null) {
                    UmengMessageHandler.setCallback(callback);
                }
                UMConfigure.setLogEnabled(isDebug);
                UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, PushKeys.getUmengMessageSecret());
                UmengMessageHandler messageHandler = new UmengMessageHandler();
                UmengClickHandler clickHandler = new UmengClickHandler();
                if (callback != null) {
                    // The click handler keeps its callback on the instance, while the message
                    // handler above holds it statically.
                    clickHandler.setCallback(callback);
                }
                PushAgent.getInstance(application).setResourcePackageName("com.example.pushapp");
                PushAgent.getInstance(application).setMessageHandler(messageHandler);
                PushAgent.getInstance(application).setNotificationClickHandler(clickHandler);
                // A successful registration passes the token straight to the caller's callback;
                // failures are ignored.
                PushAgent.getInstance(application).register(new IUmengRegisterCallback() {
                    @Override
                    public void onSuccess(String token) {
                        if (callback != null) {
                            callback.onRegister(application, token);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                    }
                });
            } else if ((RomDetector.getBrand() == PushBrand.FLYME) || MzSystemUtils.isBrandMeizu(application)) {
                if (callback != null) {
                    FlymeReceiver.registerInterface(callback);
                }
                com.meizu.cloud.pushsdk.PushManager.register(application, PushKeys.getMeizuAppId(), PushKeys.getMeizuAppKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared OPPO result listener; code 0 is treated as success, and other codes are dropped
     * except in the log-only methods.
     */
    private static final OppoPushResultCallback oppoCallback = new OppoPushResultCallback() {

        /**
         * 注销结果回调
         */
        @Override
        public void onUnregister(int code) {
            // The appContext check stops forwarding when register has not stored a context.
            if (code == 0 && appContext != null) {
                OppoPushManager.getInstance().onUnregister(appContext);
            }
        }

        /**
         * 注册结果回调
         *
         * @param code
         * @param regId 返回的注册ID
         */
        @Override
        public void onRegister(int code, String regId) {
            if (code == 0 && appContext != null) {
                Log.d("OppoPushService", "onRegister: " + regId);
                // Stored before notifying OppoPushManager, so getPushInfo can already return this
                // id when that call runs.
                PushHelper.oppoRegId = regId;
                OppoPushManager.getInstance().onRegister(appContext, regId);
            }
        }

        @Override
        public void onGetPushStatus(int code, int status) {
            Log.d("OppoPushService", "onGetPushStatus:" + code + "  ----  " + status);
        }

        /**
         * 获取通知打开的状态
         */
        @Override
        public void onGetNotificationStatus(int code, int status) {
            Log.d("OppoPushService", "onGetNotificationStatus:" + code + "  ----  " + status);
        }

        @Override
        public void onSetPushTime(int code, String message) {
            Log.d("OppoPushService", "onSetPushTime:" + code + "  ----  " + message);
        }
    };

    /**
     * 用别名设置token
     *
     * @param alias
     */
    public static void setAlias2(Context context, String alias) {
        // Null or empty aliases are ignored on every brand.
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        if (MzSystemUtils.isBrandMeizu(context) || RomDetector.getBrand() == PushBrand.FLYME) {
            // Passes the token obtained through getPushInfo, so a token must already be available
            // when this branch runs.
            com.meizu.cloud.pushsdk.PushManager.subScribeAlias(context, PushKeys.getMeizuAppId(), PushKeys.getMeizuAppKey(), PushHelper.getPushInfo(context).getToken(), alias);
        } else if (RomDetector.getBrand() == PushBrand.EMUI) {
            Map map = new HashMap();
            map.put("name", alias);
        } else if (RomDetector.getBrand() == PushBrand.MIUI) {
            MiPushClient.setAlias(context, alias, null);
        } else if (RomDetector.getBrand() == PushBrand.OPPO) {
            ArrayList alias_lists = new ArrayList();
            alias_lists.add(alias);
        } else if (RomDetector.getBrand() == PushBrand.VIVO) {
            PushClient.getInstance(context).bindAlias(alias, new IPushActionListener() {
                @Override
                public void onStateChanged(int i) {
                    if (i == 0) {
                        // Reports through the callback stored in VivoReceiver, and only when
                        // binding returns state 0.
                        VivoReceiver.getCallback().onAliasSet(context, alias);
                    }
                }
            });
        } else if (RomDetector.getBrand() == PushBrand.UMENG) {
            PushAgent.getInstance(context).setAlias(alias, "", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                    // On success the string returned by the SDK, not the alias argument, is passed
                    // to onAliasSet.
                    if (b) {
                        if (UmengMessageHandler.getCallback() != null) {
                            UmengMessageHandler.getCallback().onAliasSet(context, s);
                        }
                    }
                }
            });
        }

    }


    /**
     * True only when some running-process entry has both this process's pid and a name equal to
     * the package name; a secondary process named like "pkg:push" fails the name test.
     */
    private static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = context.getPackageName();
            int myPid = Process.myPid();
            // With no ActivityManager, a null process list or a null package name, the method
            // answers false, so the main-process-only registrations are skipped.
            if (processInfos != null && mainProcessName != null) {
                Iterator iterator = processInfos.iterator();

                while(iterator.hasNext()) {
                    RunningAppProcessInfo info = (RunningAppProcessInfo)iterator.next();
                    // Both the pid and the name must match; a matching name alone could belong to
                    // another process.
                    if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
