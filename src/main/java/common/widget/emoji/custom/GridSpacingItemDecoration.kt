/*
 * Spaces out the cells of a GridLayoutManager list and draws the divider drawable in the gaps.
 * getItemOffsets gives every cell the same total horizontal inset, split by column, and a top gap
 * for each row after the first. onDraw then paints into those gaps: first below each cell outside
 * the last row, then to the right of each cell outside the last column. Both draw passes return
 * early if the layout manager is not a GridLayoutManager.
 */
package common.widget.emoji.custom

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 仅仅只适用于元素左右与上下等间距场景
 *
 * @param divider       分割线样式，可为纯色，渐变，png等
 * @param horizontalSpacing per horizontal spacing
 * @param verticalSpacing   per vertical spacing
 */
class GridSpacingItemDecoration(
    private val divider: Drawable?,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    /**
     * 绘制行之间的分割线
     */
    private fun drawVerticalDividers(c: Canvas, parent: RecyclerView) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val childCount = parent.childCount
        val spanCount = layoutManager.spanCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            // isLastRow counts only the children currently attached, so "last row" means the last
            // row on screen.
            if (isLastRow(i, spanCount, childCount)) { // last row
                continue
            }

            val params = child.layoutParams as RecyclerView.LayoutParams
            val left = child.left - params.leftMargin
            // The strip is widened by horizontalSpacing so that it also covers the crossing with
            // the column gap.
            val right = child.right + params.rightMargin + horizontalSpacing
            val top = child.bottom + params.bottomMargin
            val bottom = top + verticalSpacing

            divider?.apply {
                setBounds(left, top, right, bottom)
                draw(c)
            }
        }
    }

    /**
     * 是否是最后一行
     */
    private fun isLastRow(index: Int, spanCount: Int, childCount: Int): Boolean {
        // With 7 children and spanCount 3, the remainder is 1, so only index 6 is in the last row.
        // With 6 children the remainder is 0, so indices 3 to 5 are.
        val remainder = childCount % spanCount
        if (remainder == 0) {
            if (index >= childCount - spanCount) {
                return true
            }
        } else {
            if (index >= childCount - remainder) {
                return true
            }
        }
        return false
    }

    /**
     * 绘制列之间的分割线
     */
    private fun drawHorizontalDividers(c: Canvas, parent: RecyclerView) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val childCount = parent.childCount
        val spanCount = layoutManager.spanCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val holder = parent.getChildViewHolder(child)
            // This last-column test uses the adapter position, while isLastRow uses the index
            // among attached children.
            if ((holder.adapterPosition + 1) % spanCount == 0) {
                continue
            }

            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.top - params.topMargin
            val bottom = child.bottom + params.bottomMargin
            val left = child.right + params.rightMargin
            val right = left + horizontalSpacing

            divider?.apply {
                // For the last attached child the right edge is pulled back to the left edge, so
                // its strip has zero width.
                setBounds(left, top, if (i != (childCount - 1)) right else right - horizontalSpacing, bottom)
                draw(c)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right insets of 0/20, 10/10
        // and 20/0. Every cell loses 20 px, so all columns stay equal in width. lastLeft is 20,
        // which matches the general formula for the last column.
        val layoutManager = parent.layoutManager as GridLayoutManager? ?: return
        val spanCount = layoutManager.spanCount
        val position = parent.getChildAdapterPosition(view) /* 从0编号 */
        val column = position % spanCount
        val left = column * horizontalSpacing / spanCount
        val right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
        val lastLeft = (spanCount - 1) * horizontalSpacing / spanCount
        when {
            // The first row gets no top inset; every later row gets verticalSpacing above it, the
            // gap that drawVerticalDividers paints.
            position < spanCount -> { // top
                if ((position + 1) % spanCount == 0) { // Last Column
                    outRect.set(lastLeft, 0, 0, 0)
                } else {
                    outRect.set(left, 0, right, 0)
                }
            }
            else -> {
                if ((position + 1) % spanCount == 0) { // Last Column
                    outRect.set(lastLeft, verticalSpacing, 0, 0)
                } else {
                    outRect.set(left, verticalSpacing, right, 0)
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // onDraw runs before the item views are drawn, so the dividers sit underneath the cells.
        drawVerticalDividers(c, parent)
        drawHorizontalDividers(c, parent)
    }

}
