/*
 * A ListView with no behaviour of its own: its constructors only pass their arguments on to
 * ListView.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the kit's pull-to-refresh layout.
 */
public class ObservableListView extends ListView {

    public ObservableListView(Context context) {
        super(context);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
