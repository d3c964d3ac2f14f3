/*
 * An activity where the user tags a matched user with impression labels. onInitData copies the
 * manager's honor list, drops the first unselectable entry, clears all checks and shows the rest
 * in a grid. The confirm button is enabled only while the adapter reports a selection count above
 * zero. Confirming sends the checked ids under a transaction keyed by user id. On completion, or
 * on exit, it either resets the match or opens SingleMatchNewUI, depending on the exit mode, and
 * finishes. Message 40260013 shows a failure toast.
 */
package call.singlematch;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import call.singlematch.adapter.SingleMatchImpressionAdapter;
import call.singlematch.manager.SingleMatchManager;
import call.singlematch.ui.SingleMatchNewUI;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.model2.SingleMatchImpressionsModel;
import common.ui.BaseActivity2;
import common.widget.WrapHeightGridView;

import app.request.RandomCallRequests;

import java.util.ArrayList;
import java.util.List;

public class ImpressionsUI extends BaseActivity2 implements View.OnClickListener {
    /**
     * When the intent lacks this extra, userId is 0 and submitImpressions sends nothing.
     */
    private static String EXTRA_USER_ID = "ImpressionsUI_userId";

    private SingleMatchImpressionAdapter adapter;
    private RelativeLayout exitButton;
    private WrapHeightGridView gridView;
    private TextView confirmButton;

    private List<SingleMatchImpressionsModel> impressions;

    private int userId;

    /**
     * These ids are registered in onCreate so that handleMessage receives them.
     */
    private int[] messageIds = new int[]{
            40260013
    };

    private void submitImpressions(List<SingleMatchImpressionsModel> impressionsModels) {
        List<Integer> labels = new ArrayList<Integer>();
        for(SingleMatchImpressionsModel model : impressionsModels) {
            if(model.isChecked()) {
                labels.add(model.getId());
            }
        }

        // For example, userId 42 gives the key "42_addUserRandomCallLabel", which the completion
        // callback checks again.
        if(userId != 0) {
            final String key = String.format("%d_addUserRandomCallLabel", userId);
            // The transaction times out after 15000 ms, and the request is sent only when
            // isRepeated() returns false.
            if(!TransactionManager.newTransaction(key, userId, 15000L, new ClientTransaction.TransactionListener() {
                @Override
                public void onTransactionCreated(Object transactionKey, boolean lastTransactionStillExists) {

                }

                @Override
                public void onTransactionCompleted(Object transactionKey, Object userData) {
                    // Only completion of this key moves on, by the same exit-mode branching as the
                    // exit button.
                    if(transactionKey.equals(key)) {
                        if(SingleMatchManager.getRandomExitMode() == SingleMatchManager.EXIT_MODE_END) {
                            SingleMatchManager.resetAfterMatch();
                            ImpressionsUI.this.finish();
                        } else {
                            SingleMatchNewUI.startActivity(ImpressionsUI.this, 2);
                            ImpressionsUI.this.finish();
                        }
                    }
                }

                @Override
                public void onTransactionTimeout(Object transactionKey) {

                }
            }).isRepeated()) {
                RandomCallRequests.addUserRandomCallLabel(userId, labels);
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if(msg.what == 40260013) {
            showToast(getString(R.string.single_match_add_impression_faild));
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.imperssion_exit) {
            if(SingleMatchManager.getRandomExitMode() == SingleMatchManager.EXIT_MODE_END) {
                SingleMatchManager.resetAfterMatch();
                finish();
            } else {
                SingleMatchNewUI.startActivity(this, 2);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_single_match_impressions);

        registerMessages(messageIds);
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        // onInitData uses gridView and confirmButton, which are assigned in onInitView, so it
        // relies on onInitView having run first.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);

        impressions = new ArrayList<>();
        // The models go into a new list, so removing one here leaves the manager's list unchanged,
        // though the model objects are shared.
        impressions.addAll(SingleMatchManager.getHonorList());
        // drop only the first entry that is not selectable (the config's "selectable" flag)
        for(SingleMatchImpressionsModel model : impressions) {
            if(!model.isSelected()) {
                impressions.remove(model);
                // Breaking right after remove() ends the for-each before its iterator could throw
                // a ConcurrentModificationException.
                break;
            }
        }
        // Checks are cleared on the shared models so that earlier selections do not carry over.
        for(SingleMatchImpressionsModel model : impressions) {
            model.setChecked(false);
        }
        adapter = new SingleMatchImpressionAdapter(this, impressions);
        gridView.setAdapter(adapter);
        adapter.setListener(new SingleMatchImpressionAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int selection) {
                // A count above zero enables the confirm button and shows the selected color; zero
                // disables it.
                if(selection>0) {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(getResources().getColor(R.color.single_match_impressions_selected));
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(getResources().getColor(R.color.single_match_impressions_unselected));
                }
            }
        });
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        exitButton = findViewById(R.id.imperssion_exit);
        exitButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.single_match_impressions_selected);
        gridView = findViewById(R.id.item_single_match_impressions_gridview);
        confirmButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Submits all adapter items; submitImpressions keeps only the checked ones.
                submitImpressions(adapter.getItems());
            }
        });

        // The button starts disabled, until the adapter reports a selection.
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(getResources().getColor(R.color.single_match_impressions_unselected));
    }
}
