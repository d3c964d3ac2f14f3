/*
 * A plus/minus counter. It inflates a layout holding a count text plus add and reduce buttons, and
 * each click moves selectedNum by changeValue, clamped to the range minNum to maxNum. After every
 * change, updateViews writes the number and disables reduce at or below the minimum. Callers read
 * the value through getSelectedNum and may move the bounds, which pulls the current value back
 * inside.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

/**
 * 添加和减少视图
 *
 */
public class NumSelectorView extends LinearLayout implements View.OnClickListener {
    private ImageView addButton;
    private ImageView reduceButton;
    private TextView countView;

    /**
     * These defaults apply to code-built views. With XML attributes, an unset maximum becomes 9999
     * instead of 999999.
     */
    private int changeValue = 1;
    private int maxNum = 999999;
    private int minNum = 0;
    private int selectedNum = 0;


    public NumSelectorView(Context context) {
        super(context);
        initView(null);
    }

    public NumSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attributeSet) {

        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.NumSelectorView);

            maxNum = typedArray.getInt(2, 9999);
            minNum = typedArray.getInt(3, 0);
            // Only values read from XML are checked; setMaxNum and setMinNum do not compare the
            // two bounds.
            if (maxNum <= minNum)
                throw new IllegalArgumentException("max num can't <= min num");
            changeValue = typedArray.getInt(0, 1);
            selectedNum = typedArray.getInt(1, 0);
            typedArray.recycle();
        }


        inflate(getContext(), R.layout.num_selected_tool_layout, this);
        countView = findViewById(R.id.thumb_one_click_count);
        addButton = findViewById(R.id.thumb_one_click_add);
        reduceButton = findViewById(R.id.thumb_one_click_reduce);
        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);

        updateViews();

    }

    private void updateViews() {
        countView.setText(selectedNum + "");

        // Only the reduce button follows the value; add stays enabled, and onClick clamps at
        // maxNum.
        if (selectedNum <= minNum) {
            reduceButton.setEnabled(false);
        } else {
            reduceButton.setEnabled(true);
        }

    }

    public int getSelectedNum() {
        return selectedNum;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.thumb_one_click_add:
                // Example: value 8, step 5, maximum 10. Since 13 exceeds 10, the value becomes 10
                // instead of overshooting.
                if (selectedNum + changeValue > maxNum) {
                    selectedNum = maxNum;
                } else {
                    selectedNum += changeValue;
                }
                updateViews();
                break;
            case R.id.thumb_one_click_reduce:
                if (selectedNum - changeValue < minNum) {
                    selectedNum = minNum;
                } else {
                    selectedNum -= changeValue;
                }
                updateViews();
                break;
        }
    }

    public void setChangeValue(int changeValue) {
        // Takes effect on the next click; the shown number is not refreshed.
        this.changeValue = changeValue;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;

        if (selectedNum > maxNum) {
            selectedNum = maxNum;
        }
        updateViews();
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
        if (selectedNum < minNum) {
            selectedNum = minNum;
        }
        updateViews();
    }


}
