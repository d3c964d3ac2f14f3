/*
 * A RecyclerView subclass that adds no behaviour of its own; its three constructors only forward
 * to RecyclerView's.
 */
package farm.friends;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The friend farm list of the farm screen.
 */
public class EmptyRecyclerView extends RecyclerView {
    public EmptyRecyclerView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form.
     */
    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
