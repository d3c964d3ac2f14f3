/*
 * Small red text label that shows how much a value grew between two readings and stays invisible
 * otherwise. init styles the label and starts it invisible. updateIncrease recomputes both the
 * visible text and the flag that isIncreased reports.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.pengpeng.R;

/**
 * 红色新增数量标记控件，有新增时显示新增数量。
 */

public class RedIncreaseView extends AppCompatTextView {
    private boolean increased;

    public RedIncreaseView(Context context) {
        super(context);
        init();
    }

    public RedIncreaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setIncludeFontPadding(false);
        setTextColor(getResources().getColor(R.color.common_red));
        setTextSize(10);
        // INVISIBLE rather than GONE keeps the label's space in the layout, so neighboring views
        // do not shift when it appears.
        setVisibility(INVISIBLE);
    }

    /**
     * 是否有新增
     *
     * @return true - 有增加值
     */
    public boolean isIncreased() {
        return increased;
    }

    /**
     * 更新新增文本描述
     *
     * @param before 旧值
     * @param after  新值
     */
    public void updateIncrease(int before, int after) {
        // Example: before 3 and after 7 give 4, so the label shows the formatted string with 4.
        // Equal values or a drop hide the label and clear the flag.
        int increase = after - before;
        if (increase > 0) {
            increased = true;
            setVisibility(VISIBLE);
            setText(String.format(getContext().getString(R.string.me_red_increase_count), increase));
        } else {
            increased = false;
            setVisibility(INVISIBLE);
        }
    }
}
