package home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.databinding.LayoutMeetMomentViewBinding;

/**
 * One moment thumbnail on a meet card; the picture goes into its imageMoment view.
 */
public class MeetMomentView extends RelativeLayout {

    public MeetMomentView(Context context) {
        this(context, null);
    }

    public MeetMomentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutMeetMomentViewBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
