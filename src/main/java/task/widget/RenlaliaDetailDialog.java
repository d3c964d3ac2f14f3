/*
 * Shared base for the level detail dialogs. initView inflates one layout, binds the title texts,
 * the left, middle and right icon slots and the progress bars, wires the close button, then calls
 * refreshData so the subclass can fill them. setDetailVisibility toggles the side slots and bars
 * together while the titles and the middle slot stay visible.
 */
package task.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseCustomDialog;

public abstract class RenlaliaDetailDialog extends BaseCustomDialog {
    protected TextView titleText;
    protected TextView secondTitle;
    protected ProgressBar leftProgress;
    protected RecyclingImageView leftIcon;
    protected ProgressBar firstProgress;
    protected RecyclingImageView middleIcon;
    protected ProgressBar secondProgress;
    protected RecyclingImageView rightIcon;
    protected ProgressBar rightProgress;
    protected TextView leftTitle;
    protected TextView leftSecondTitle;
    protected TextView middleTitle;
    protected TextView middleSecondTitle;
    protected TextView rightTitle;
    protected TextView rightSecondTitle;
    protected TextView goChargeButton;
    protected ImageView closeButton;

    public RenlaliaDetailDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Every field is bound before refreshData at the end of this method, since subclasses read
        // the fields directly there.
        setContentView(R.layout.view_renlalia_wealth_online_detail);
        titleText = findViewById(com.bun.miitmdid.R.id.title);
        secondTitle = findViewById(R.id.second_title);
        leftProgress = findViewById(R.id.pb_left);
        leftIcon = findViewById(R.id.left_icon);
        firstProgress = findViewById(R.id.pb_first);
        middleIcon = findViewById(R.id.middle_icon);
        secondProgress = findViewById(R.id.pb_second);
        rightIcon = findViewById(com.bun.miitmdid.R.id.right_icon);
        rightProgress = findViewById(R.id.pb_right);
        leftTitle = findViewById(R.id.left_title);
        leftSecondTitle = findViewById(R.id.left_second_title);
        middleTitle = findViewById(R.id.middle_title);
        middleSecondTitle = findViewById(R.id.middle_second_title);
        rightTitle = findViewById(R.id.right_title);
        rightSecondTitle = findViewById(R.id.right_second_title);
        goChargeButton = findViewById(R.id.go_charge);
        closeButton = (ImageView) $(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        refreshData();
    }

    protected abstract void refreshData();

    /**
     * Switches both side icons and their texts and all four progress bars at once; the titles, the
     * middle slot and the charge button are left as they are.
     */
    protected void setDetailVisibility(int visibility) {
        leftProgress.setVisibility(visibility);
        rightProgress.setVisibility(visibility);
        firstProgress.setVisibility(visibility);
        secondProgress.setVisibility(visibility);
        leftIcon.setVisibility(visibility);
        leftTitle.setVisibility(visibility);
        leftSecondTitle.setVisibility(visibility);
        rightIcon.setVisibility(visibility);
        rightTitle.setVisibility(visibility);
        rightSecondTitle.setVisibility(visibility);
    }
}
