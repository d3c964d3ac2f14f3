/*
 * Shows saved search records and lets the user reuse or clear them. Message 40330008 reloads the
 * records into the view. Tapping a record posts 40330007 with its keyword, which SearchPresenter
 * turns into a result page. The clear button asks for confirmation before it deletes all records.
 */
package search.presenter;

import androidx.core.util.Pair;
import android.view.View;

import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;

import common.ui.SubPresenter;
import common.ui.UIFragment;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.List;

import search.BaseSearchFragment;
import search.data.SearchRecordManager;
import search.model.SearchHistoryItem;
import search.widget.SearchHistoryView;

/**
 * 搜索历史页Presenter
 *
 */
public class SearchHistorySubPresenter extends SubPresenter<UIFragment> {
	
	private SearchHistoryView historyView = (SearchHistoryView) findView(R.id.search_history_view);

	public SearchHistorySubPresenter(BaseSearchFragment ui) {
		super(ui);

		historyView.setClearClickListener(view -> clear());
		historyView.setOnItemClickListener(item -> onHistoryItemClick(item));
	}

	@Override
	public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
		return builder.register(40330008, msg -> refreshHistory()).build();
	}
	
	private void onHistoryItemClick(SearchHistoryItem item) {
		if (item != null) {
			MessageProxy.sendMessage(40330007, item.getKeyword());
		}
	}
	
	public void refreshHistory() {
		List<SearchHistoryItem> items = SearchRecordManager.getRecords();
		historyView.setData(items);
		if (items.size() > 0) {
			historyView.setVisibility(View.VISIBLE);
		} else {
			historyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void clear() {
		String msg = AppUtils.getContext().getString(R.string.search_clear_history_tip);
		String title = AppUtils.getContext().getString(R.string.common_prompt);
		String ok = AppUtils.getContext().getString(R.string.common_ok);
		String cancel = AppUtils.getContext().getString(R.string.common_cancel);
		// Records are cleared only from the positive button, and no action is given for cancel.
		// The history view is not redrawn here; it changes the next time refreshHistory runs.
		DialogUtil.showCustomTextDialog(getContainer().getContext(), title, msg, ok, cancel, (di, which) -> {
			di.dismiss();
			SearchRecordManager.clearRecords();
		}, null);
	}
}
