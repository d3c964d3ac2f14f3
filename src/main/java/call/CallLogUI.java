/*
 * Lists the stored call logs, with a header Clear button that is enabled only while the list is
 * not empty. onInitView builds the adapter from CallLogHelper.getCallLogs. onInitData runs
 * loadCallLogUserInfos on the HTTP thread, and each finished card query posts message 1.
 * handleMessage answers message 1 with arg1 0 by calling refreshList, which reloads the logs and
 * resets the button. onResume also refreshes, and onDestroy stores the time the log was last
 * viewed, in seconds.
 */
package call;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import call.calllog.CallLogAdapter;
import call.control.CallLogHelper;
import call.log.CallLog;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.ui.HeaderMode;
import common.util.NotificationHelper;
import common.widget.EmptyViewFactory;
import common.widget.dialog.AlertDialog2;

import message.chat.PendingManager;

import java.util.ArrayList;
import java.util.List;

public class CallLogUI extends BaseActivity2{

    private ListView listView;
    private CallLogAdapter adapter;

    private List<CallLog> records = new ArrayList<>();

    /**
     * Registered in onCreate; only message 1 reaches handleMessage.
     */
    private int[] messageTypes = {1};

    /**
     * This runs on the HTTP thread and marks the stored missed calls read (the helper's
     * clearDatabase) before querying cards. Each
     * finished card query posts message 1 with arg1 0, which triggers a list refresh.
     */
    private void loadCallLogUserInfos(){
        CallLogHelper.clearDatabase();

        // One card query is sent per record, so each finished query refreshes the list once. For
        // example, 3 records lead to 3 calls to refreshList.
        if(!records.isEmpty()){
            for (CallLog record : records) {
                FriendUiHelper.queryUserCard(record.getPeerId(), new UserInfoCallback() {
                    @Override
                    public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
                        MessageProxy.sendMessage(1, 0);
                    }
                }, 0);
            }
        }
    }

    /**
     * Reloads from CallLogHelper instead of patching the current list, so the adapter always
     * mirrors the helper's data. A null result is treated as empty when setting the Clear button.
     */
    private void refreshList(){
        records = CallLogHelper.getCallLogs();
        adapter.setItems(records);
        adapter.notifyDataSetChanged();

        Button clearButton = getHeader().getRightButton();
        clearButton.setEnabled(!(records == null || records.isEmpty()));
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what){
            case 1:
                if(message.arg1 == 0){
                    refreshList();
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.ui_calllog);
        registerMessages(messageTypes);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores seconds, not milliseconds: 12,345 ms becomes 12 after integer division.
        UserSettings.setCallLogReadDt(System.currentTimeMillis() / 1000);
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.calllog_clear_data_tips);
        builder.setPositiveButtonRes(R.string.common_ok, new AlertDialog2.OptionClickListener() {
            @Override
            public void onClick(View v, boolean isSelected) {
                // The confirm action also clears the helper's logs (table and cache); their change
                // message, 1 with arg1 0, redraws the list.
                PendingManager.onDestroy();
                CallLogHelper.clearCallLogs();
            }
        });
        // Cancel has no listener, so it only closes the dialog.
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        // The dialog is shown under the tag "alert_clear_call_log".
        builder.build(true).showSafely(this, "alert_clear_call_log");
    }

    @Override
    protected void onInitData() {
        Dispatcher.runOnHttpThread(this::loadCallLogUserInfos);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText(getString(R.string.calllog_title));
        getHeader().getRightButton().setText(getString(R.string.common_clear));

        listView = findViewById(R.id.list_calllog);
        EmptyViewFactory.setListEmptyView(listView, EmptyViewFactory.createDefaultImageEmpty(this, R.string.calllog_none_data_tips, UserSettings.isMasterGender()));
        records = CallLogHelper.getCallLogs();
        adapter = new CallLogAdapter(this, records);
        Button clearButton = getHeader().getRightButton();
        // The Clear button is disabled when the list is null or empty, matching what refreshList
        // does.
        clearButton.setEnabled(!(records == null || records.isEmpty()));

        listView.setAdapter(adapter);
        // The adapter handles both item clicks and long clicks.
        listView.setOnItemLongClickListener(adapter);
        listView.setOnItemClickListener(adapter);
    }

    @Override
    protected void onPause() {
        // The private-message notification is cancelled each time this screen pauses.
        NotificationHelper.cancelPrivateMessageNotification();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PendingManager.onResume();
        // Reloads on every resume so that logs changed while the screen was hidden appear.
        refreshList();
    }
}
