/*
 * Shows a list of praise entries in a RecyclerView, or an empty-state panel whose text depends on
 * the title state passed through newInstance. The view is built once and kept in rootView. That
 * first build reads the title state, creates the adapter and subscribes to message 40030056. When
 * that message arrives with arg1 equal to 0, the fragment refreshes the adapter and re-evaluates
 * the empty state. The subscription is dropped in onDestroyView.
 */
package profile.functionui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseFragment;

import profile.adapter.PraiseAdapter;

public class PraiseListFragment extends BaseFragment {

    /**
     * Value 1 selects the other-user empty text; any other value, including the 2 used by the
     * pager, selects the default empty text.
     */
    private int titleState;
    private View rootView;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private PraiseAdapter praiseAdapter;

    private int[] messageIds = new int[]{
        40030056
    };

    /**
     * Stores the title state in the arguments bundle so it is kept across fragment recreation;
     * onCreateView reads it back under the same "title_state" key.
     */
    public static PraiseListFragment newInstance(int title) {
        Bundle bundle = new Bundle();
        bundle.putInt("title_state", title);
        PraiseListFragment instance = new PraiseListFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Notifies the adapter first so that the item count read next reflects current data. With a
     * null adapter, the empty panel is shown as if the list had zero items.
     */
    public void updateEmptyState(){
        if (praiseAdapter != null){
            praiseAdapter.notifyDataSetChanged();
            if (praiseAdapter.getItemCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                if (titleState == 1) {
                    emptyText.setText(R.string.profile_praise_other_null);
                } else {
                    emptyText.setText(R.string.profile_praise_null);
                }
            }else {
                emptyLayout.setVisibility(View.GONE);
            }
        }else {
            emptyLayout.setVisibility(View.VISIBLE);
            if (titleState == 1) {
                emptyText.setText(R.string.profile_praise_other_null);
            } else {
                emptyText.setText(R.string.profile_praise_null);
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what){
            // Only an arg1 of 0 triggers a refresh; any other value leaves the list and empty
            // panel as they were.
            case 40030056:
                if (msg.arg1 == 0) {
                    updateEmptyState();
                }
                break;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard reuses the inflated view when the fragment's view is recreated, so reading
        // arguments, registering messages and creating the adapter happen once per instance.
        if (rootView == null) {
            titleState = getArguments().getInt("title_state");
            registerMessages(messageIds);
            rootView = inflater.inflate(R.layout.fragment_profile_praise, container, false);
            emptyLayout = rootView.findViewById(R.id.profile_praise_null_layout);
            emptyText = rootView.findViewById(R.id.profile_praise_null_text);
            recyclerView = rootView.findViewById(R.id.profile_praise_recyclerview);
            praiseAdapter = new PraiseAdapter(getContext(), titleState);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(praiseAdapter);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterMessages(messageIds);
    }
}
