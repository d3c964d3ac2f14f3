/*
 * Shows saved login accounts in a RecyclerView adapter; each row has the account text, an avatar,
 * a close button and a divider. Closing a row deletes the account through LoginManager, removes it
 * from the adapter data and broadcasts message 40020012 with the account. Tapping a row reports
 * its account to the AccountSelectListener given to setListener.
 */
package login.adapter;

import android.view.View;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.pengpeng.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.image.WebImageFacade;

import common.model.LoginAccount;

import image.view.WebImageProxyView;

import java.util.List;

import login.auth.LoginManager;

public class MultiAccountAdaper extends BaseQuickAdapter<LoginAccount, BaseViewHolder> {

    public AccountSelectListener listener;
    public MultiAccountAdaper() {
        super(R.layout.item_multi_account);

    }

    @Override
    protected void convert(final BaseViewHolder holder, final LoginAccount account) {
        holder.setText(R.id.tv_account, account.getAccount());
        WebImageProxyView view = holder.getView(R.id.login_icon);
        DisplayOptions options = new DisplayOptions();
        options.setFailureImageResID(R.drawable.login_logo_item);
        options.setPlaceholderImageResID(R.drawable.login_logo_item);
        options.setScaleType(DisplayScaleType.CENTER_CROP);
        options.setFadeDuration(100);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(account.getId(), view);
        holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginManager.deleteAccount(account);
                removeAccount(account);
            }
        });
        // The divider is hidden only under the last item in the data and shown for every other
        // row.
        if (getData().size() - 1 != holder.getPosition()) {
            holder.setVisible(R.id.bottom_line,true);
        } else {
            holder.setVisible(R.id.bottom_line,false);
        }
        holder.setOnClickListener(R.id.phone_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account is read at click time from the holder's current position, not from
                // the captured account.
                if (listener != null) {
                    listener.onAccountSelected(getItem(holder.getPosition()));
                }
            }
        });
    }

    /**
     * Does nothing when the account is not in the list, since indexOf then returns -1. Otherwise
     * it removes the account, notifies the removal at its old index and, for a non-null account,
     * sends message 40020012 with it.
     */
    public void removeAccount(LoginAccount account) {
        List<LoginAccount> list = getData();
        int index = list.indexOf(account);
        if(list.size() > index && index >= 0) {
            list.remove(account);
            notifyItemRemoved(index);
            if(account != null){
                MessageProxy.sendMessage(40020012,account);
            }
        }
    }

    /**
     * Replaces any earlier listener; with null, row taps are not reported.
     */
    public void setListener(AccountSelectListener listener) {
        this.listener = listener;
    }

    public interface AccountSelectListener {
        void onAccountSelected(LoginAccount loginAccount);
    }
}
