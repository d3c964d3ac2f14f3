/*
 * Obtains the device OAID through MdidSdkHelper and hands it to a callback. On ROMs that
 * RomDetector excludes, initOaid reports (false, "") at once. Otherwise it starts the SDK, whose
 * callback saves a non-empty OAID to AppSettings. In every case the collected values are delivered
 * one second later on a scheduled thread, even when initialization threw.
 */
package common.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.torvedor.pushlib.rom.RomDetector;

import common.config.AppSettings;
import common.log.LogUtil;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Ref;

/**
 * 移动安全联盟OAID匿名标识符调用类
 */
public final class OaidHelper {

    public static final OaidHelper INSTANCE = new OaidHelper();

    public interface OaidCallback {
        void onResult(boolean mIsSupport, @NonNull String oaid);
    }

    private OaidHelper() {
    }

    public static void initOaid(@NonNull Context context, @NonNull OaidCallback listener) {
        if (RomDetector.isRomExcluded() || RomDetector.isRomExcludedByVendor()) {
            listener.onResult(false, "");
            return;
        }
        // Kotlin Ref holders give the SDK lambda and the delayed task mutable slots they can
        // share, because captured locals must be effectively final. If the SDK has not answered,
        // the listener receives the defaults: false and "", with -1 in the log.
        Ref.IntRef result = new Ref.IntRef();
        result.element = -1;
        Ref.BooleanRef isSupported = new Ref.BooleanRef();
        Ref.ObjectRef<String> identifierOaid = new Ref.ObjectRef<>();
        identifierOaid.element = "";

        try {
            result.element = MdidSdkHelper.InitSdk(context, true, (boolean isSupport, IdSupplier idSupplier) -> {
                if (isSupport && idSupplier != null && TextUtils.isEmpty(idSupplier.getOAID()) == false) {
                    identifierOaid.element = idSupplier.getOAID();
                    AppSettings.setOaid(identifierOaid.element);
                }
                isSupported.element = isSupport;
                LogUtil.e2("MobileIdentifier", "isSupport:" + isSupport + ", OAID:" + identifierOaid.element);
            });
        } catch (Exception e) {
            LogUtil.logThrowable(e, "MobileIdentifier", true);
            CrashReportUtils.postCatchedException(e);
        } finally {
             // The fixed one-second delay, not the SDK callback, triggers the listener. A later
             // SDK answer still saves the OAID to AppSettings but does not reach the listener.
             Dispatcher.runOnScheduledThread(() -> {
                 listener.onResult(isSupported.element, identifierOaid.element);
                 LogUtil.e2("MobileIdentifier", "InitSdk result:" + result.element + ", OAID:" + identifierOaid.element);
             }, 1L, TimeUnit.SECONDS);
        }
    }
}
