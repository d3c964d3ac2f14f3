/*
 * Shows the saved login accounts in a popup list near an anchor view and passes a picked account
 * on to a listener. The constructor inflates the list, uses a layout manager capped at 280 dp
 * high, and makes this object the adapter's listener. Each show reloads the accounts from
 * LoginManager, positions the window vertically using calculatePosition, and sets the showing
 * flag. dismiss clears that flag. Picks go to itemListener through onAccountSelected, and window
 * dismissals go to dismissListener.
 */
package login.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import cn.velmeria.lmkit.ui.ViewHelper;

import common.model.LoginAccount;

import java.lang.ref.WeakReference;
import java.util.List;

import login.adapter.MultiAccountAdaper;
import login.adapter.MultiAccountAdaper.AccountSelectListener;
import login.auth.LoginManager;

public class MultiAccountPopupWindow implements AccountSelectListener {
    private RecyclerView recyclerView;
    private MultiAccountAdaper adapter;
    private PopupWindow popupWindow;
    private boolean showing = false;
    private View contentView;
    private WeakReference<Context> contextRef;

    OnDismissListener dismissListener;

    public AccountSelectListener itemListener;

    /**
     * Returns {x, y}. The content goes below the anchor when it fits and above it when it does
     * not. x is always the screen width minus the content width.
     */
    private static int[] calculatePosition(View anchorView, View contentView) {
        int[] positions = new int[2];
        int[] outLocation = new int[2];
        anchorView.getLocationOnScreen(outLocation);
        int anchorHeight = anchorView.getHeight();

        int windowHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        int windowWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        // 预先测量出浮层的宽高
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The content view is measured unconstrained here because it has not been laid out yet
        // when the window is about to appear.
        int contentHeigth = contentView.getMeasuredHeight();
        int contentWidth = contentView.getMeasuredWidth();
        // 当锚点下方高度放不下浮层时，将内容摆放在锚点上方
        boolean positionReversed = false;
        // With a 2000 px screen, an anchor top of 1700, an anchor height of 100 and content 400 px
        // high, only 200 px remain below, so y = 1700 - 400 = 1300. An anchor top of 500 leaves
        // room, so y = 600.
        if (windowHeight - outLocation[1] - anchorHeight < contentHeigth) {
            positionReversed = true;
        }
        if (positionReversed) {
            positions[0] = windowWidth - contentWidth;
            positions[1] = outLocation[1] - contentHeigth;
        } else {
            positions[0] = windowWidth - contentWidth;
            positions[1] = outLocation[1] + anchorHeight;
        }
        return positions;
    }

    public MultiAccountPopupWindow(Context context) {
        // The context is held weakly, and contextRef.get() is read again when inflating and
        // converting the 6 dp offset.
        contextRef = new WeakReference<>(context);
        initView(context);
        initExtra();
    }

    private void initExtra() {

    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(contextRef.get()).inflate(R.layout.view_multi_account_popup_window, null);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        MaxSizeLinearLayoutManager layoutManager = new MaxSizeLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiAccountAdaper();
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAccountSelected(LoginAccount account) {
        if (itemListener != null) {
            itemListener.onAccountSelected(account);
        }
    }

    public void dismiss() {
        if (popupWindow != null){
            showing = false;
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setItemListener(AccountSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * The adapter is refilled from LoginManager on every call, so accounts saved since the last
     * show appear.
     */
    public void show(View anchorView) {

        List<LoginAccount> loginAccounts = LoginManager.getLoginAccounts();
        adapter.setNewData(loginAccounts);
        adapter.notifyDataSetChanged();
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background together with setOutsideTouchable lets a touch outside the
        // popup close it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);

        int[] positions = calculatePosition(anchorView, contentView);
        // Only the y from calculatePosition is used, plus 6 dp. x is 0 with CENTER_HORIZONTAL, so
        // the popup is centred across the screen and positions[0] is ignored.
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                0, positions[1] + ViewHelper.dp2px(contextRef.get(), 6f));
        showing = true;

        // The listener is attached after showing. It reads dismissListener when the dismiss
        // happens, so a listener set later still receives the event.
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });

    }

    /**
     * Keeps the given width spec but replaces the height spec with AT_MOST 280 dp. The list then
     * wraps shorter content and stops growing at 280 dp.
     */
    static class MaxSizeLinearLayoutManager extends LinearLayoutManager {
        private Context context;

        public MaxSizeLinearLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void setMeasuredDimension(Rect rect, int widthSpec, int heightSpec) {
            int maxHeight = ViewHelper.dp2px(context, 280f);
            int newHeightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);

            super.setMeasuredDimension(rect, widthSpec, newHeightSpec);
        }

        public MaxSizeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
            this.context = context;
        }
    }
}
