/*
 * Wraps the caller's adapter in a FooterAdapter that lays the grid out as one flat run of cells.
 * Each header fills a whole row of columns() cells, then come the items, then filler cells that
 * close the last item row, then a full row for each footer. Only the first cell of a header or
 * footer row shows the view, inside a FullWidthLayout stretched to the grid's content width. The
 * row's other cells and the fillers are invisible placeholders. The wrapper reads the header and
 * footer lists and the inner adapter live, and forwards the inner adapter's change events to the
 * grid.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that can show header views above and footer views below its items, each on a row of
 * its own across the whole width. The adapter given is wrapped; getAdapter returns the wrapper.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Order in these lists is display order; getView returns these same view objects, so each one
     * is moved into a new container.
     */
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private ListAdapter mInnerAdapter;
    /**
     * Null whenever no adapter is set; then headers and footers are only stored and nothing is
     * shown.
     */
    private FooterAdapter mFooterAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A view already in the list is ignored, so one header never takes two rows.
     */
    public void addHeaderView(View header) {
        if (!mHeaders.contains(header)) {
            mHeaders.add(header);
            notifyFootersChanged();
        }
    }

    public boolean removeHeaderView(View header) {
        boolean removed = mHeaders.remove(header);
        if (removed) {
            notifyFootersChanged();
        }
        return removed;
    }

    public int getHeaderViewCount() {
        return mHeaders.size();
    }

    public void addFooterView(View footer) {
        if (!mFooters.contains(footer)) {
            mFooters.add(footer);
            notifyFootersChanged();
        }
    }

    public boolean removeFooterView(View footer) {
        boolean removed = mFooters.remove(footer);
        if (removed) {
            notifyFootersChanged();
        }
        return removed;
    }

    /**
     * Used for headers as well; before setAdapter it does nothing, and the wrapper counts the
     * lists once it is made.
     */
    private void notifyFootersChanged() {
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mFooterAdapter != null && mInnerAdapter != null) {
            // Detaches the previous wrapper's observer, so changes to the old adapter no longer
            // reach a wrapper the grid has dropped.
            mInnerAdapter.unregisterDataSetObserver(mFooterAdapter.mObserver);
        }
        mInnerAdapter = adapter;
        // A null adapter leaves no wrapper, so the grid shows neither items nor headers and
        // footers.
        mFooterAdapter = adapter == null ? null : new FooterAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(mFooterAdapter.mObserver);
        }
        super.setAdapter(mFooterAdapter);
    }

    private int columns() {
        int columns = getNumColumns();
        // A count of zero or less is treated as one column, so the modulo and division below never
        // get zero.
        return columns > 0 ? columns : 1;
    }

    /**
     * Holds a footer and measures it across the grid's full width, over the cells beside it.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's width without its padding; EXACTLY forces the frame to that width
            // whatever width the cell offered, while the height spec passes through.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class FooterAdapter extends BaseAdapter {

        final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                // Forwards inner changes as the wrapper's own, so the grid recounts cells, fillers
                // included.
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        private int innerCount() {
            return mInnerAdapter.getCount();
        }

        private int headerCells() {
            return mHeaders.size() * columns();
        }

        /**
         * Item cells plus the empty cells that end the last item row.
         */
        private int itemCells() {
            int count = innerCount();
            int columns = columns();
            // With 7 items in 3 columns and at least one footer: 7 % 3 = 1, giving 7 + 3 - 1 = 9
            // cells, 2 of them fillers. With no footers nothing follows the items, so no padding
            // is added.
            return mFooters.isEmpty() || count % columns == 0 ? count : count + columns - count % columns;
        }

        @Override
        public int getCount() {
            // With 1 header, 7 items, 1 footer and 3 columns: 3 + 9 + 3 = 15 cells.
            return headerCells() + itemCells() + mFooters.size() * columns();
        }

        /**
         * Index in the wrapped adapter, or -1 for a header, footer or filler cell.
         */
        private int innerPosition(int position) {
            int inner = position - headerCells();
            // With 3 header cells and 7 items, position 5 maps to item 2, while fillers 10 and 11
            // map to 7 and 8 and fall outside, giving -1.
            return inner >= 0 && inner < innerCount() ? inner : -1;
        }

        @Override
        public Object getItem(int position) {
            int inner = innerPosition(position);
            return inner >= 0 ? mInnerAdapter.getItem(inner) : null;
        }

        @Override
        public long getItemId(int position) {
            int inner = innerPosition(position);
            return inner >= 0 ? mInnerAdapter.getItemId(inner) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return mInnerAdapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because placeholder cells, in header and footer rows and among the fillers,
            // are disabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int inner = innerPosition(position);
            if (inner >= 0) {
                return mInnerAdapter.isEnabled(inner);
            }
            // Only the first cell of a header or footer row can be selected; the placeholders
            // cannot.
            return fullWidthView(position) != null;
        }

        /**
         * The header or footer whose row starts at this cell, or null.
         */
        private View fullWidthView(int position) {
            int columns = columns();
            if (position < headerCells()) {
                return position % columns == 0 ? mHeaders.get(position / columns) : null;
            }
            int footerCell = position - headerCells() - itemCells();
            // In the 15-cell example, position 12 gives 12 - 3 - 9 = 0, which is footer 0, and
            // position 13 gives 1, so it is not a row start.
            return footerCell >= 0 && footerCell % columns == 0 ? mFooters.get(footerCell / columns) : null;
        }

        @Override
        public int getViewTypeCount() {
            return mInnerAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int inner = innerPosition(position);
            // Non-item cells report ITEM_VIEW_TYPE_IGNORE, so the grid does not recycle them as
            // item views. This lets the count stay the inner adapter's.
            return inner >= 0 ? mInnerAdapter.getItemViewType(inner) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int inner = innerPosition(position);
            if (inner >= 0) {
                return mInnerAdapter.getView(inner, convertView, parent);
            }
            View fullWidth = fullWidthView(position);
            if (fullWidth != null) {
                // A view can have only one parent, and each call builds a new container, so the
                // view is taken out of its previous one first.
                if (fullWidth.getParent() instanceof ViewGroup) {
                    ((ViewGroup) fullWidth.getParent()).removeView(fullWidth);
                }
                FullWidthLayout container = new FullWidthLayout(parent.getContext());
                container.addView(fullWidth);
                return container;
            }
            View placeholder = new View(parent.getContext());
            // Invisible, so it keeps its cell in the layout without drawing anything.
            placeholder.setVisibility(INVISIBLE);
            return placeholder;
        }
    }
}
