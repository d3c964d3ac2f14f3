// Stand-in (stubs/) for the Megvii beautify engine, which no registry here serves; see README "stubs/".
package com.megvii.beautify.jni;

import android.content.Context;

/**
 * Stand-in for the Megvii beautify JNI wrapper under the minified name the code uses (the
 * proprietary native beautify engine is not served). It is a renderer, so this is a plain
 * stand-in: b() (set up) reports that the engine is not available, so callers leave beauty off;
 * every other call does nothing and answers -1 where a result is returned.
 */
public class a {
    /** Result of a call the missing engine can't serve. */
    public static final int ERROR_UNAVAILABLE = -1;

    /** Sets the engine up; returns the error, or null on success. */
    public String b(Context context, int width, int height, int orientation, int mode, byte[] model, byte[] extra) {
        return "beautify engine not available";
    }

    public void k(float mirror) {
    }

    public void i(int type, float value) {
    }

    public void c(byte[] frame, int width, int height, int format) {
    }

    public void f(int textureIn, int textureOut) {
    }

    public void g() {
    }

    public int j(String filterPath) {
        return ERROR_UNAVAILABLE;
    }

    public int h() {
        return ERROR_UNAVAILABLE;
    }

    public int a(String stickerPath) {
        return ERROR_UNAVAILABLE;
    }

    public int d() {
        return ERROR_UNAVAILABLE;
    }
}
