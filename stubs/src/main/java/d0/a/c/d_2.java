// Stand-in (stubs/) for SectionedRecyclerViewAdapter, which no registry here serves; see README "stubs/".
package d0.a.c;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for SectionedRecyclerViewAdapter's Section under the minified name the code uses
 * (the library is not served): a header (when the parameters give one) and a() items. Overrides:
 * a item count, p item holder, J bind item, m header holder (a plain holder unless overridden),
 * I bind header, l header view and o item view (when the section makes them).
 */
public abstract class d_2 {
    final b parameters;

    public d_2(b parameters) {
        this.parameters = parameters;
    }

    public abstract int a();

    public abstract RecyclerView.ViewHolder p(View view);

    public abstract void J(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder m(View view) {
        return new c.b(view);
    }

    public void I(RecyclerView.ViewHolder holder) {
    }

    public View l(ViewGroup parent) {
        throw new UnsupportedOperationException("the section provides no header view");
    }

    public View o(ViewGroup parent) {
        throw new UnsupportedOperationException("the section provides no item view");
    }

    boolean hasHeader() {
        return parameters.headerViewWillBeProvided || parameters.headerResourceId != 0;
    }

    int total() {
        return (hasHeader() ? 1 : 0) + a();
    }
}
