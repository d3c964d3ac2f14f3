/*
 * A dialog holding a NumberPicker whose positive button reports the picker's current value to a
 * listener, while the negative button closes it without reporting. The constructor builds the
 * buttons, title and view and seeds the picker with the initial value; the range and wrap setters
 * forward straight to the picker. The dialog is itself the positive button's click handler.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import cn.velmeria.lmkit.R;

public class NumberPickerDialog extends AlertDialogEx
        implements DialogInterface.OnClickListener {
    
    private OnNumberSetListener mListener;
    private NumberPicker mNumberPicker;
    /**
     * This is used only to seed the picker in the constructor.
     */
    private int mInitialValue;
    
    public interface OnNumberSetListener {
        void onNumberSet(int current);
    }
    
    public NumberPickerDialog(Context context, int initialValue) {
        super(context);
        mInitialValue = initialValue;
        
        // The dialog itself handles this button, so onClick is reached only from the positive
        // button.
        setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.dialog_set_number), this);
        // The cast selects the listener overload for the null; this button closes the dialog
        // without reporting a value.
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.dialog_cancel), (DialogInterface.OnClickListener) null);
        setTitle(context.getText(R.string.dialog_picker_title));
        
        LayoutInflater li =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, and setView gives it its place in the dialog.
        View view = li.inflate(R.layout.dialog_number_picker, null);
        setView(view);
        // The layout must contain a NumberPicker with this id, or the calls after it fail.
        mNumberPicker = (NumberPicker) view.findViewById(R.id.num_picker);
        
        // initialize state  
        mNumberPicker.setCurrent(mInitialValue);  
    }
    
    public NumberPicker getNumberPicker() {
		return mNumberPicker;
	}
    
    /**
     * 设置可选数字的范围
     * @param start
     * @param end
     */
    public void setRange(int start, int end) {
    	// Both bounds are passed unchanged to the picker.
    	mNumberPicker.setRange(start, end);
    }
    
    /**
     * 设置可选数字的范围
     * @param start
     * @param end
     * @param separator
     */
    @Deprecated
    public void setRange(int start, int end, String[] separator) {
    	// The separator array is passed through as-is.
    	mNumberPicker.setRange(start, end, separator);
    }
    
    /**
     * 设置是否循环
     * @param isWrap
     */
    public void setWrap(boolean isWrap) {
    	mNumberPicker.setWrap(isWrap);
    }
    
    /**
     * 设置特殊范围
     * @param min
     * @param max
     * @param step
     * @param separatorId
     * @param echoTwoNumbers
     */
    public void setSpecialRange(int min, int max, int step, int separatorId, boolean echoTwoNumbers) {
    	// All five arguments are passed to the picker unchanged.
    	mNumberPicker.setSpecialRange(min, max, step, separatorId, echoTwoNumbers);
    }
    
    
    /**
     * Sets the listener to be notified upon selection.
     * @param listener The listener to be notified upon selection.
     */
    public void setOnNumberSetListener(OnNumberSetListener listener) {
        mListener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The value is read at click time, so it reflects the user's last choice; with no listener
        // set, the click only closes the dialog.
        if (mListener != null) {
        	mListener.onNumberSet(mNumberPicker.getCurrent());
        }
    }
}
