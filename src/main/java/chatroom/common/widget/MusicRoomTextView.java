/*
 * Text view that, after each measure pass, switches its LinearLayout params between wrap-content
 * with no weight and a zero-width slot of weight 1, depending on whether its whole text fits the
 * width just measured.
 */
package chatroom.common.widget;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @deprecated 代码废弃
 */
@Deprecated
public class MusicRoomTextView extends AppCompatTextView {

    public MusicRoomTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String strText = getText().toString();
        // Compares the full single-line text width with the measured width; the casts below
        // require the parent to be a LinearLayout.
        if (getPaint().measureText(strText) < getMeasuredWidth()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.weight = 0;
            setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.width = 0;
            params.weight = 1f;
            setLayoutParams(params);

        }
    }

}
