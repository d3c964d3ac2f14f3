/*
 * Shows a full-screen guide dialog that uses the NoDimDialogStyle theme and stays open until the
 * user taps the guide layout.
 */
package cn.velmeria.withu.manager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.velmeria.lmkit.R;

import common.widget.YWBaseDialog;

import app.device.DeviceChecker;

public class WithuGuideDialog extends YWBaseDialog {

    public WithuGuideDialog(Context context) {
        super(context, R.style.NoDimDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.velmeria.pengpeng.R.layout.withu_guide_layout);
        // The immersive flags that hide the navigation bar are applied only when DeviceChecker
        // reports support, and otherwise the system bars stay visible.
        if (DeviceChecker.isSystemUiSupported()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // The window size is forced to MATCH_PARENT after setContentView, so the guide covers the
        // whole screen instead of the theme's default dialog size.
        WindowManager.LayoutParams wa = getWindow().getAttributes();
        wa.width = WindowManager.LayoutParams.MATCH_PARENT;
        wa.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wa);
        // The listener sits on the layout whose id is withu_guide_layout_id, so a tap anywhere on
        // it closes the dialog.
        findViewById(cn.velmeria.pengpeng.R.id.withu_guide_layout_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithuGuideDialog.this.dismiss();
            }
        });
    }
}
