/*
 * Wraps a RecyclerView row view without looking up any of its child views.
 */
package ornament;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OrnamentEmptyHolder extends RecyclerView.ViewHolder {

    public OrnamentEmptyHolder(View itemView) {
        super(itemView);
    }
}
