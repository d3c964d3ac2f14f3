/*
 * Shows a full-screen explanation pop-up over a translucent dark background that closes when its
 * image is tapped.
 */
package task.widget;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.velmeria.pengpeng.R;

public class InviteExplainPopwindow extends PopupWindow {

    private Context context;
    private View contentView;

    public InviteExplainPopwindow(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.view_layout_invite_question, null);
        contentView.findViewById(R.id.invite_explain_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Outside-touch handling together with the background drawable lets taps outside the
        // content close the window, and being focusable lets it receive key events such as Back.
        setOutsideTouchable(true);
        setContentView(contentView);
        setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setAnimationStyle(R.style.take_photo_anim);
    }

}
