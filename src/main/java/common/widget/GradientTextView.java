/*
 * Paints the text with a two-color linear gradient. The attribute constructor reads the start
 * color, end color and direction from styled attributes. Each layout pass that changes the view's
 * bounds rebuilds the gradient to span the current width or height and sets it as the paint
 * shader.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.pengpeng.R;

public class GradientTextView extends AppCompatTextView{

	private LinearGradient gradient;
	private int startColor;
	private int endColor;
	private int orientation;

	public GradientTextView(Context context) {
		super(context);
	}



	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// The gradient is rebuilt only when the bounds change, because its end point is the
		// current width or height in pixels. The one-argument constructor leaves both colors at 0
		// (fully transparent) and orientation at 0, so the gradient runs horizontally.
		if (changed) {
			// orientation 2 draws the gradient top to bottom, anything else left to right
			if(orientation == 2){
				gradient = new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
			}else {
				gradient = new LinearGradient(0, 0, getWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP);
			}
			getPaint().setShader(gradient);
		}
	}

	public GradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.GradientTextView);

		// A default of -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
		startColor = a.getColor(2, -1);
		endColor = a.getInt(1, -1);
		orientation = a.getInt(0, 1);
		a.recycle();
	}


}
