/*
 * Keeps an in-memory copy of the search-history words stored in SearchHistoryTable under type 0.
 * Every database step runs on the single database thread, and each change posts message 40330008
 * so that views can read the list again through getHistory. Also offers a local friend search by
 * id or name, two pass-throughs to analytics logging, and a transaction-based room search whose
 * results RoomSearchLoader receives through its ResultCallback.
 */
package search.loader;

import android.text.TextUtils;

import chatroom.core.model.Room;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.text.TextHelper;

import app.request.ChatRoomRequest;
import app.webapi.ApiResult;
import app.webapi.ResultCallback;

import common.util.AnalyticsLogger;
import common.util.UserCardManager;

import database.FunctionDb;
import database.cache.SearchHistoryTable;

import friend.focus.FriendManager;

import java.util.ArrayList;
import java.util.List;

import search.model.PagedResult;
import search.model.SearchTerm;

public class SearchHistoryManager {

    /**
     * Every access synchronizes on this list. Readers get a copy from getHistory.
     */
    private static final List<SearchTerm> history = new ArrayList<>();


    public static void clearHistory() {
        // The rows are deleted on the database thread. The memory list is cleared and the change
        // message sent only when the table is available.
        Dispatcher.runOnDBSingleThread(() -> {
            SearchHistoryTable table = DatabaseManager.getDataTable(FunctionDb.class, SearchHistoryTable.class);
            if (table != null) {
                table.deleteByType(0);
                synchronized (history) {
                    history.clear();
                }
                MessageProxy.sendMessage(40330008);
            }
        });
    }

    public static void removeHistory(SearchTerm searchTerm) {
        // Removed from memory at once, so getHistory reflects the removal before the database
        // delete runs.
        synchronized (history) {
            history.remove(searchTerm);
        }
        String term = searchTerm.getText();
        Dispatcher.runOnDBSingleThread(() -> {
            SearchHistoryTable table = DatabaseManager.getDataTable(FunctionDb.class, SearchHistoryTable.class);
            if (table != null) {
                table.deleteByWord(term, 0);
                // If a loadHistory task queued earlier on the same thread reloads the word before
                // this delete runs, this removes it again.
                synchronized (history) {
                    history.remove(searchTerm);
                }
                MessageProxy.sendMessage(40330008);
            }
        });
    }

    public static List<SearchTerm> getHistory() {
        synchronized (history) {
            // A copy, so callers can iterate while the database thread replaces the contents.
            return new ArrayList<>(history);
        }
    }

    public static void loadHistory() {
        Dispatcher.runOnDBSingleThread(() -> {
            SearchHistoryTable table = DatabaseManager.getDataTable(FunctionDb.class, SearchHistoryTable.class);
            if (table != null) {
                // Reads the type-0 rows, then swaps the whole memory list under the lock.
                List<SearchTerm> temp = table.getByType(0);
                synchronized (history) {
                    history.clear();
                    history.addAll(temp);
                    MessageProxy.sendMessage(40330008);
                }
            }
        });
    }

    public static void addHistory(String term) {
        // Null or empty terms are not saved.
        if (TextUtils.isEmpty(term)) return;
        Dispatcher.runOnDBSingleThread(() -> {
            SearchHistoryTable table = DatabaseManager.getDataTable(FunctionDb.class, SearchHistoryTable.class);
            if (table != null) {
                table.saveWord(term, 0);
                // loadHistory queues another task on the same single thread, so the reload runs
                // after this save and includes the new word.
                loadHistory();
            }
        });
    }

    /**
     * For a numeric term, a friend whose user id equals it is added first. Then every friend whose
     * remark or name contains the term is added. A friend who matches in both ways appears once
     * for each match, for example "12" with a friend whose id is 12 and whose name contains "12".
     */
    public static List<Friend> searchFriends(String term) {
        List<Friend> result = new ArrayList<>();
        List<Friend> friendList = FriendManager.getFriendList();
        if (TextHelper.isNumeric(term)) {
            try {
                // A numeric term outside int range throws here. The exception is caught, the id
                // match is skipped, and the text match below still runs.
                int id = Integer.parseInt(term);
                Friend friend = null;
                for (Friend f : friendList) {
                    if (id == f.getUserId()) {
                        friend = f;
                        break;
                    }
                }
                if (friend != null) {
                    result.add(friend);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        for (Friend friend : friendList) {
            String remark = UserCardManager.getUserName2(friend.getUserId());
            // The match is a case-sensitive substring test.
            if (remark.contains(term) || friend.getUserName().contains(term)) {
                result.add(friend);
            }
        }
        return result;
    }

    /**
     * Only logs the click; nothing is stored.
     */
    public static void saveUserNote(int position, String userNote) {
        AnalyticsLogger.logSearchClick(position, userNote);
    }

    /**
     * Only logs the click; nothing is removed.
     */
    public static void removeUserNote(int position) {
        AnalyticsLogger.logTraceClick(position);
    }

    /**
     * Opens a transaction keyed "searchRoom_" plus the loader id, with a 15-second timeout. Its
     * completion is turned into an ApiResult for the callback: a PagedResult becomes a success
     * carrying the page and its cursor, and any other data becomes a failure.
     */
    public static void searchRoom(int loaderId, String keyword, String filter, String cursor, int type, ResultCallback<PagedResult<Room>> callback) {
        ClientTransaction transaction = TransactionManager.newTransaction("searchRoom_" + loaderId, null,
                15000L, new ClientTransaction.SimpleTransactionListener() {
                    @Override
                    public void onTransactionCompleted(Object key, Object data) {

                        ApiResult<PagedResult<Room>> result = new ApiResult<>(false);
                        if (data instanceof PagedResult) {
                            PagedResult<Room> pagedResult = (PagedResult<Room>) data;
                            result.setSuccess(true);
                            result.setFinished(!pagedResult.isEnd());
                            // The page's cursor becomes the message that RoomSearchLoader stores
                            // as its next cursor.
                            result.setMessage(pagedResult.getCursor());
                            result.setResult(pagedResult);
                        }
                        callback.onResult(result);
                    }

                    @Override
                    public void onTransactionTimeout(Object key) {
                        // A timeout is reported as a plain failure.
                        ApiResult<PagedResult<Room>> result = new ApiResult<>(false);
                        callback.onResult(result);
                    }
                });
        // A request is sent only when the transaction is not reported as repeated.
        if (!transaction.isRepeated()) {
            long lastId = 0L;
            int time = 0;
            // The cursor is encoded as "<lastId>_<time>"
            String[] array = cursor.split("_");
            // "0" splits into a single part, so lastId and time stay 0 for the first page.
            // "1024_36" gives lastId 1024 and time 36.
            if (array.length > 1) {
                lastId = Long.parseLong(array[0]);
                time = Integer.parseInt(array[1]);
            }
            // On this path the request carries only the loader id, filter, lastId and time.
            ChatRoomRequest.getTagChatroomList(loaderId, filter, lastId, time);
        }
    }
}
