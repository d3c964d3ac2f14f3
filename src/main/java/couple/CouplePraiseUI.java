/*
 * An activity that receives a couple id through its start intent and fetches that couple's praise
 * list with CpApi in onInitData. It shows the result in the list inside a pull-to-refresh wrapper.
 */
package couple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.webapi.CpApi;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import common.ui.BaseActivity2;
import couple.adapter.CouplePraiseAdapter;

/**
 * Lists the users who praised a couple's house.
 */
public class CouplePraiseUI extends BaseActivity2 {

    private static final String EXTRA_CP_ID = "cp_id";

    private CouplePraiseAdapter adapter;

    public static void start(Context context, long cpId) {
        Intent intent = new Intent(context, CouplePraiseUI.class);
        intent.putExtra(EXTRA_CP_ID, cpId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created before setContentView, so it already exists when it is attached
        // to the list just below.
        adapter = new CouplePraiseAdapter(this);
        setContentView(R.layout.ui_couple_praise);
        ((PtrWithListView) findViewById(R.id.ptr_listView)).getListView().setAdapter(adapter);
    }

    @Override
    protected void onInitData() {
        // A missing extra reads as 0, and that value is still sent to getCpPraiseList.
        long cpId = getIntent().getLongExtra(EXTRA_CP_ID, 0L);
        CpApi.getCpPraiseList(cpId, result -> {
            if (result.isSuccess() && result.getResult() != null) {
                // The callback's rows are swapped in on the UI thread, replacing the whole list. A
                // failed or null result leaves the current rows untouched.
                runOnUiThread(() -> {
                    adapter.getItems().clear();
                    adapter.getItems().addAll(result.getResult());
                    adapter.notifyDataSetChanged();
                });
            }
        });
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
