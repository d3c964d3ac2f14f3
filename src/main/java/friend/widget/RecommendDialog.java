/*
 * Shows a dialog that lists recommended user ids, each as a checkable avatar item, under a heading
 * that gives the count. Submit collects the ids that are still checked, passes them to
 * FriendApi.buildUserIdList and dismisses the dialog. Exit only dismisses it. Both buttons go
 * through the overridden dismiss, which re-enables PopManager and calls its initTaskPop.
 */
package friend.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.request.FriendApi;
import common.widget.YWBaseDialog;

import java.util.ArrayList;
import java.util.List;

import task.manage.PopManager;

public class RecommendDialog extends YWBaseDialog {
    private Context context;
    private LinearLayout contentLayout;
    private ImageView submitButton;
    private ImageView exitButton;
    private List<RookieFriendItemView> items;

    public RecommendDialog(Context context, List<Integer> RecomContent) {
        super(context, R.style.RecommendDialogStyle);
        this.context = context;
        setContentView(R.layout.dialog_rookie_friends);
        contentLayout = findViewById(com.bun.miitmdid.R.id.content);
        submitButton = findViewById(R.id.rookie_submit);
        exitButton = findViewById(R.id.rookie_exit);
        TextView recommendCount =findViewById(R.id.recommend_count);
        recommendCount.setText(this.context.getString(R.string.friend_apply_4_tutor,RecomContent.size()));

        items = new ArrayList<>();
        // The items list receives each view that addItem actually creates, and the submit handler
        // reads it back to find the checked ids.
        for (int userId : RecomContent) {
            RookieFriendItemView.addItem(contentLayout, userId, items);
        }
        submitButton.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                // If the network helper returns true, submit stops here and the dialog stays open.
                if (NetworkHelper.showNetworkUnavailableIfNeed(RecommendDialog.this.context)) {
                    return;
                }
                List<Integer> userIds = new ArrayList<>();
                for (RookieFriendItemView item : items) {
                    if (item.isChecked()) {
                        userIds.add(item.getUserId());
                    }
                }

                // An empty list is still passed when every item has been unchecked.
                FriendApi.buildUserIdList(userIds);
                RecommendDialog.this.dismiss();
            }
        });

        // With the back key and outside taps disabled, the two buttons are the user's only ways to
        // close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendDialog.this.dismiss();
            }
        });
    }


    @Override
    public void dismiss() {
        // Runs on every dismissal, whether it comes from either button or from any other caller.
        super.dismiss();
        PopManager.setEnabled(true);
        PopManager.initTaskPop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
