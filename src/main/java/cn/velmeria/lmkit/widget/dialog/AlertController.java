package cn.velmeria.lmkit.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Parts of the kit's alert dialog layouts.
 */
public final class AlertController {

    private AlertController() {
    }

    /**
     * The list of a selection dialog (layout custom_select_dialog).
     */
    public static class RecycleListView extends ListView {

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
