/*
 * Finds a label TextView and gives it a filled rounded-rectangle background, with a 16 dp corner
 * radius converted to pixels and the library's background colour.
 */
package search.adapter;

import android.view.View;
import android.widget.TextView;

import app.AppState;
import app.DrawableFactory;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class LabelHolder {

    public TextView labelText;

    public LabelHolder(View v) {
        labelText = v.findViewById(R.id.label_text);

        int radius = ViewHelper.dp2px(AppState.getApplication(), 16);
        labelText.setBackground(DrawableFactory.createRoundRect(v.getResources().getColor(cn.velmeria.lmkit.R.color.background_1), radius));
    }
}
