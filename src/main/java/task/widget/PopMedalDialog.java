/*
 * Shows a fixed-size medal dialog: it inflates pop_medal and sizes it to 224 by 254 dp, converted
 * to pixels for the screen density.
 */
package task.widget;

import android.content.Context;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.TorvedorDialogBase;
import cn.velmeria.pengpeng.R;

public class PopMedalDialog extends TorvedorDialogBase {

    public PopMedalDialog(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        setContentView(R.layout.pop_medal);
        setHeight(ViewHelper.dp2px(mContext,254));
        setWidth(ViewHelper.dp2px(mContext,224));
    }

}
