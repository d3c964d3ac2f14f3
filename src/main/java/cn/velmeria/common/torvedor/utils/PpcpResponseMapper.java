/*
 * Dispatches responses to handler methods by method name, using reflection. register records every
 * public static (int, String) method of a class together with an executor. initQuotas attaches
 * per-name rate limits. invoke applies the limit, then runs the handler: methods returning void
 * run on the executor and report true at once, while other methods run inline and their boolean is
 * returned. Both maps are static and shared, so registration and quotas must be in place before
 * invoke is called for a name.
 */
package cn.velmeria.common.torvedor.utils;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.config.configtable.Quota;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.utils.CrashReportUtils;

import common.cache.Triple;
import common.log.LogUtil;
import common.toast.ToastUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class PpcpResponseMapper {
    /**
     * Maps a method name to (window length in milliseconds, allowed count, deque of recent call
     * times).
     */
    private static final Map<String, Triple<Integer, Integer, Deque<Long>>> sSecurityQueue = new HashMap<>();
    private static final Map<String, ResponseObject> sResponseMap = new HashMap<>();

    /**
     * The first quota for a name wins and later ones are ignored. Each deque is seeded with count
     * zeros, so the window is full from the start.
     */
    public static void initQuotas(List<Quota> limitConfigTables) {
        for (Quota limit : limitConfigTables) {
            if (sSecurityQueue.containsKey(limit.getName())) {
                continue;
            }
            List<Long> listItems = new ArrayList<>();
            for (int i = 0; i < limit.getCount(); i++) {
                listItems.add(0L);
            }
            Triple<Integer, Integer, Deque<Long>> limiter = new Triple<>(limit.getDuration(), limit.getCount(), new ArrayDeque<>(listItems));
            sSecurityQueue.put(limit.getName(), limiter);
            LogUtil.d4("REG response quota: " + limit.getName() + ":" + limit.getCount() + ":" + limit.getDuration());
        }
    }

    /**
     * Returns false for an unregistered name, a discarded call, or a failed lookup. Otherwise it
     * returns the handler's result, or true for handlers run asynchronously.
     */
    public static boolean invoke(int requestID, String methodName, String response) {
        if (!sResponseMap.containsKey(methodName)) {
            LogUtil.e3("MISS response method: " + methodName);
            return false;
        }
        try {
            boolean accept = true;
            if (sSecurityQueue.containsKey(methodName)) {
                Triple<Integer, Integer, Deque<Long>> speedLimiter = sSecurityQueue.get(methodName);
                if (speedLimiter == null) {
                    LogUtil.e3("MISS response method: " + methodName + " speedLimiter null");
                    return false;
                }
                int duration = speedLimiter.getFirst();
                int count = speedLimiter.getSecond();
                Deque<Long> queue = speedLimiter.getThird();
                // Sliding window: the new time is appended and the oldest removed, keeping count
                // entries. With count 3 and duration 1000, calls at 5000, 5100 and 5200 pass
                // because the zero seeds are old. A call at 5300 compares against 5000, the gap of
                // 300 is under 1000, so it is discarded. Discarded calls still occupy a slot.
                queue.addLast(System.currentTimeMillis());
                if (queue.size() >= count) {
                    long gap = (queue.getLast() - queue.getFirst());
                    if (gap < duration) {
                        LogUtil.e3("DISCARD response method: " + methodName + ", json = " + response);
                        accept = false;
                    }
                }
                queue.removeFirst();
            }
            // For request ID 51 on any method other than onSelfStopVideoDisplay, a toast is shown.
            // An empty response then stops dispatch with false, while a non-empty one continues.
            if (!methodName.equals("onSelfStopVideoDisplay") && requestID == 51) {
                ToastUtil.showToast(R.string.chat_room_status_error_tip);
                if (TextUtils.isEmpty(response)) {
                    return false;
                }
            }
            if (accept) {
                ResponseObject responseObject = sResponseMap.get(methodName);
                // A missing entry throws here and is reported by the catch below, giving false.
                Objects.requireNonNull(responseObject);
                return responseObject.invoke(requestID, response);
            }
        } catch (NoSuchMethodException | NullPointerException e) {
            CrashReportUtils.postCatchedException(e);
            LogUtil.logThrowable(e, "PPCPInvoke", true);
        }
        return false;
    }

    /**
     * getMethods also returns inherited public methods. Entries are keyed by the bare method name,
     * so a later class with the same method name replaces the earlier entry.
     */
    public static void register(Class<?> responseClass, ExecutorService pool) {
        Method[] methods = responseClass.getMethods();
        for (Method method : methods) {
            int modifiers = method.getModifiers();
            if (!Modifier.isStatic(modifiers) || !Modifier.isPublic(modifiers)) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 2 || params[0] != int.class || params[1] != String.class) {
                continue;
            }
            String methodName = method.getName();
            LogUtil.v3("REG response method: " + responseClass.getSimpleName() + "." + methodName);
            sResponseMap.put(methodName, new ResponseObject(methodName, responseClass, pool));
        }
        LogUtil.d4("--------------------------（#￣▽￣#） --------------------------");
    }

    private static class ResponseObject {
        /**
         * Shared signature used for every lookup of the handler method.
         */
        private static final Class<?>[] sParameterTypes = new Class<?>[]{int.class, String.class};

        private final String mMethodName;
        private final Class<?> mClass;
        private final ExecutorService mExecutor;

        public ResponseObject(String methodName, Class<?> aClass, ExecutorService executor) {
            mMethodName = methodName;
            mClass = aClass;
            mExecutor = executor;
        }

        /**
         * Runs on the executor, so every exception is reported and swallowed here. Calls taking
         * over 200 ms are logged.
         */
        private void invokeMethod(int requestID, String json) {
            try {
                long start = System.currentTimeMillis();
                Method method = mClass.getMethod(mMethodName, sParameterTypes);
                method.invoke(null, requestID, json);
                long spent = (System.currentTimeMillis() - start);
                if (spent > 200) {
                    LogUtil.e3("handler response spent too much time: " + mMethodName + ", " + spent);
                }
            } catch (Exception e) {
                CrashReportUtils.postCatchedException(e);
                LogUtil.logThrowable(e, "PPCPInvokeAsync", true);
                LogUtil.e2("invoke-async", mMethodName + " of class " + mClass.getSimpleName());
            }
        }

        /**
         * The method is looked up again on each call. Its return type decides the path: void is
         * queued and counted as handled immediately. NoSuchMethodException propagates to the
         * dispatcher's catch.
         */
        public boolean invoke(int requestID, String json) throws NoSuchMethodException {
            Method method = mClass.getMethod(mMethodName, sParameterTypes);
            Class<?> returnType = method.getReturnType();
            if (returnType == Void.TYPE) {
                invokeAsync(requestID, json);
                return true;
            } else {
                return invokeSync(requestID, json);
            }
        }

        public void invokeAsync(int requestID, String json) {
            mExecutor.execute(() -> invokeMethod(requestID, json));
        }

        /**
         * The static method is invoked with a null receiver and its result is cast to boolean. Any
         * exception, including a failed cast when the method returns something other than a
         * boolean, is reported and yields false.
         */
        public boolean invokeSync(int requestID, String json) {
            try {
                long start = System.currentTimeMillis();
                Method method = mClass.getMethod(mMethodName, sParameterTypes);
                Object result = method.invoke(null, requestID, json);
                long spent = (System.currentTimeMillis() - start);
                if (spent > 200) {
                    LogUtil.e3("handler response spent too much time: " + mMethodName + ", " + spent);
                }
                return (boolean) result;
            } catch (Exception e) {
                CrashReportUtils.postCatchedException(e);
                LogUtil.logThrowable(e, "PPCPInvokeSync", true);
                LogUtil.e2("invoke-sync", mMethodName + " of class " + mClass.getSimpleName());
            }
            return false;
        }
    }
}
