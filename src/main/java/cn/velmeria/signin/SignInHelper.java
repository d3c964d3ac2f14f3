/*
 * Fetches the daily sign-in picture URL, asking CommonWebApi for scale 1 or 2 based on screen
 * density and passing the result to the caller's callback.
 */
package cn.velmeria.signin;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.AppContextHolder;

import app.webapi.CommonWebApi;
import app.webapi.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class SignInHelper {
    public static final SignInHelper INSTANCE = new SignInHelper();

    private SignInHelper() {

    }
    public static void getDailySignImageUrl(ResultCallback<String> listener) {
        // A null listener throws through Kotlin's parameter check before any request is made.
        Intrinsics.checkNotNullParameter(listener, "listener");
        CommonWebApi.fetchSignPicture(getDailySignInImageScale(), listener);
    }
    private static int getDailySignInImageScale() {
        // A density below 2 gives scale 1, otherwise 2; for example 1.5 gives 1, while 2.0 and 3.0
        // both give 2, and an unknown density of 0 gives 1.
        return getScreenDensity() < 2 ? 1 : 2;
    }

    private static float getScreenDensity() {
        // Returns 0 when the application, its resources, or the display metrics are missing.
        float density;
        Application application = AppContextHolder.getApplication();
        if (application != null) {
            Resources resources = application.getResources();
            if (resources != null) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics != null) {
                    density = displayMetrics.density;
                } else {
                    density = 0.0f;
                }
                return density;
            }
        }
        return 0.0f;
    }
}
