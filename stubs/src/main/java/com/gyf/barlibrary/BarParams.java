// Stand-in (stubs/) for ImmersionBar, which no registry here serves; see README "stubs/".
package com.gyf.barlibrary;

import android.view.WindowManager;

/** Stand-in for barlibrary's BarParams (com.gyf.barlibrary is not served): the settings an ImmersionBar applies. */
public class BarParams {
    public boolean statusBarDarkFont;
    public boolean navigationBarEnable = true;
    public boolean keyboardEnable;
    public int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
}
