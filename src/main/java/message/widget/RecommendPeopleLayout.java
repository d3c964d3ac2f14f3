/*
 * A panel that shows people ids in a three-column grid to pick from, with a close button and a
 * confirm button. showPeople copies the ids into peopleIds, pushes them into LimitTaskAdapter and
 * shows the panel, or hides the panel when the list is empty. Whenever the adapter invokes the
 * PlaceholderStub, the confirm button's enabled state is recomputed from the checked set.
 * Confirming hides the panel and passes the checked ids to PeopleListener. Without a listener,
 * neither button does anything.
 */
package message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import message.adapter.LimitTaskAdapter;
import message.adapter.PlaceholderStub;

public class RecommendPeopleLayout extends RelativeLayout {
    private ImageView closeButton;
    private Button confirmButton;
    private RecyclerView peopleList;

    private LimitTaskAdapter adapter;
    /**
     * This panel owns the list. showPeople clears and refills it, and the same instance is what
     * refreshAdapter hands to the adapter.
     */
    private List<Integer> peopleIds = new ArrayList<>();

    private PeopleListener listener;

    public RecommendPeopleLayout(Context context) {
        this(context, null);
    }

    public RecommendPeopleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendPeopleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_recommend_people_layout, this);
        closeButton = findViewById(R.id.recommend_people_close);
        confirmButton = findViewById(R.id.recommend_people_btn);
        peopleList = findViewById(R.id.recommend_people_list);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        peopleList.setLayoutManager(layoutManager);

        // apply ignores both arguments and only re-evaluates the confirm button from the adapter's
        // current checked ids.
        adapter = new LimitTaskAdapter(context, new PlaceholderStub() {
            @Override
            public void apply(int layoutId, boolean fromRes) {
                // the confirm button is only usable while someone is checked
                confirmButton.setEnabled(adapter.getCheckedIds().size() > 0);
            }
        });
        peopleList.setAdapter(adapter);

        closeButton.setOnClickListener(v -> {
            onCloseClick(v);
        });

        confirmButton.setOnClickListener(v -> {
           onConfirmClick(v);
        });

        // This binds the still-empty id list, so the grid starts with no people.
        refreshAdapter();
    }

    private void onCloseClick(View view) {
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            Set<Integer> checkIds = adapter.getCheckedIds();
            // With nothing checked, it returns before hiding, so the panel stays open and the
            // listener is not called.
            if (checkIds.size() <= 0) {
                return;
            }
            // The panel is hidden before the listener runs. A listener that calls showPeople with
            // new ids can therefore make it visible again.
            setVisibility(GONE);
            listener.onConfirm(checkIds);
        }
    }

    /**
     * An empty list only hides the panel; peopleIds and the adapter keep the previous ids.
     */
    public void showPeople(List<Integer> ids) {
        if (ids.size() > 0) {
            peopleIds.clear();
            peopleIds.addAll(ids);
            refreshAdapter();
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Rebinds peopleIds and redraws the whole grid, not just the changed cells.
     */
    public void refreshAdapter() {
        adapter.setData(peopleIds);
        adapter.notifyDataSetChanged();
    }

    public void setOnPeopleClickListener(PeopleListener listener) {
        this.listener = listener;
    }

    public interface PeopleListener {
        void onClose();

        void onConfirm(Set<Integer> ids);
    }
}
