/*
 * Bottom-sheet dialog for choosing the filter mode of the Renlalia pages. Each option click maps
 * to a mode value and passes it to RenlaliaUtils.setMode. Only when that call returns true are the
 * rankings refreshed and message 40160009 broadcast. After any click the dialog closes.
 */
package renlalia;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.BaseCustomDialog;

import renlalia.manager.RenlaliaManager;
import renlalia.manager.RenlaliaUtils;

public class RenlaliaFilterDialog extends BaseCustomDialog implements View.OnClickListener {

    private TextView filterAllText;
    private View maleView;
    private View femaleView;
    private View cancelView;

    public RenlaliaFilterDialog(BaseActivity2 activity) {
        super(activity, R.style.DimDialogStyle);
        setContentView(R.layout.ui_renlalia_filter_dialog);

        // Anchors the sheet to the bottom of the screen and stretches it to full width. Its height
        // follows the content.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void initView() {
        filterAllText = findViewById(R.id.renlalia_filter_all);
        maleView = findViewById(R.id.renlalia_filter_male);
        femaleView = findViewById(R.id.renlalia_filter_female);
        cancelView = findViewById(R.id.renlalia_filter_cancel);

        filterAllText.setOnClickListener(this);
        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // -1 means that no filter option was clicked. The cancel view keeps this value, so cancel
        // only closes the dialog.
        int mode = -1;
        switch (v.getId()) {
            case R.id.renlalia_filter_all:
                mode = 0;
                break;
            case R.id.renlalia_filter_male:
                mode = 5;
                break;
            case R.id.renlalia_filter_female:
                mode = 6;
                break;
        }
        
        if (mode != -1) {
            // The result is used as a changed flag. Picking the mode that is already set skips
            // both the rankings refresh and the broadcast.
            boolean modeChanged = RenlaliaUtils.setMode(mode);
            if (modeChanged) {
                RenlaliaManager.refreshRankings();
                // Both RenlaliaUI, which updates the icon, and each RenlaliaTabFragment, which reloads
                // its list, listen for 40160009.
                MessageProxy.sendEmptyMessage(40160009);
            }
        }
        // Every click closes the dialog, including cancel and a choice that changes nothing.
        dismiss();
    }
}
