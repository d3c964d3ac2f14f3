/*
 * Keeps the chat room's expression catalogues and the expression shown at each seat position. Each
 * of the three load methods first applies a list parsed from a saved user setting. It then asks
 * the web API for a fresh list, and on success replaces the same list and passes every entry to
 * ChatRoomManager.prepareExpression. All loaded models are also indexed by id in itemsById, while
 * game and seat items are built from fixed resources on first use and cached in their own
 * SparseArrays. Per-position state lives in positionModels, and changes to it are announced
 * through MessageProxy message codes.
 */
package chatroom.expression.manager;

import android.util.SparseArray;

import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.RoomUiManager;
import chatroom.expression.model.ExpressionItem;
import chatroom.expression.model2.ExpressionFavorite;
import chatroom.expression.model2.ExpressionGame;
import chatroom.expression.model2.ExpressionModel;
import chatroom.expression.model2.ExpressionSeat;
import chatroom.expression.model2.Gender;
import chatroom.expression.model2.MemberExpressionModel;
import chatroom.expression.order.ExpressionComparator;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.webapi.ApiResult;
import app.webapi.ChatRoomWebApi;

import common.config.UserSettings;
import common.util.UserCardManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExpressionManager {
    /**
     * Picker list: sorted, gender-filtered server expressions, then the game items, then the seat
     * items. Being copy-on-write, an iterator sees a snapshot and is not disturbed by a reload.
     */
    private final List<ExpressionItem> items = new CopyOnWriteArrayList<>();
    private final List<ExpressionItem> commonItems = new CopyOnWriteArrayList<>();
    private final List<ExpressionItem> favoriteItems = new CopyOnWriteArrayList<>();
    /**
     * Id index shared by the main, favorite and exclusive lists; a later load with the same id
     * overwrites the entry and nothing is ever removed. SparseArray is not thread-safe, so every
     * access synchronizes on it.
     */
    private final SparseArray<ExpressionItem> itemsById = new SparseArray<>();
    /**
     * Game items keyed by gameId 1 to 3; seatItems below holds seat ids 1 to 5 plus 0 for cancel.
     */
    private final SparseArray<ExpressionItem> gameItems = new SparseArray<>();
    private final SparseArray<ExpressionItem> seatItems = new SparseArray<>();
    /**
     * Expression state per seat position, guarded by synchronizing on this array.
     */
    private final SparseArray<MemberExpressionModel> positionModels = new SparseArray<>();

    /**
     * Server callback for the exclusive list; on failure the list applied from the saved setting
     * stays in place.
     */
    private void onCommonLoaded(ApiResult result) {
        if (result.isSuccess()) {
            List<ExpressionModel> commons = (List<ExpressionModel>) result.getResult();
            applyCommonList(commons);
            postExpressionEvents(commons);
        }
    }

    /**
     * A null or empty list leaves items unchanged. Only expressions whose type equals a Gender
     * code are kept: for a male user type 1 stays while types 2 and 3 are dropped, and for any
     * other user type 2 stays. Dropped entries are still indexed by id.
     */
    private void buildItems(List<ExpressionModel> list) {
        if (list != null && !list.isEmpty()) {
            List<ExpressionModel> filtered = new ArrayList<>();
            // Only profile gender type 1 counts as male; any other value takes the non-male
            // branch.
            boolean male = UserCardManager.getMasterCard().getGenderType() == 1;

            // Indexing runs before filtering, so getItemById also finds expressions hidden from
            // the picker.
            synchronized (itemsById) {
                for (ExpressionModel expression : list) {
                    itemsById.put(expression.getExpressionId(), expression);
                }
            }

            // Keep gender-typed expressions, leaving out those meant for the other gender
            for (ExpressionModel expression : list) {
                // Gender codes are distinct, so each expression matches at most once and is never
                // added twice.
                for (Gender gender : Gender.values()) {
                    if (expression.getExpressionType() == gender.getCode()) {
                        if (male) {
                            if (Gender.WOMAN.getCode() != expression.getExpressionType()) {
                                filtered.add(expression);
                            }
                        } else if (Gender.MAN.getCode() != expression.getExpressionType()) {
                            filtered.add(expression);
                        }
                    }
                }
            }

            // Only server entries are sorted; game and seat items are appended afterwards in their
            // fixed order.
            Collections.sort(filtered, new ExpressionComparator());
            items.clear();
            items.addAll(filtered);
            // getGameItems and getSeatItems build and cache their items on first call.
            items.addAll(getGameItems());
            items.addAll(getSeatItems());
        }
    }

    /**
     * Sorts the caller's list in place and then stores it; a null or empty list keeps the previous
     * favorites.
     */
    private void applyFavoriteList(List<ExpressionFavorite> list) {
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new ExpressionComparator());
            synchronized (itemsById) {
                for (ExpressionFavorite expression : list) {
                    itemsById.put(expression.getExpressionId(), expression);
                }
            }
            favoriteItems.clear();
            favoriteItems.addAll(list);
        }
    }

    /**
     * Same steps as applyFavoriteList, for the exclusive list.
     */
    private void applyCommonList(List<ExpressionModel> commons) {
        if (commons != null && !commons.isEmpty()) {
            Collections.sort(commons, new ExpressionComparator());
            synchronized (itemsById) {
                for (ExpressionModel expression : commons) {
                    itemsById.put(expression.getExpressionId(), expression);
                }
            }
            commonItems.clear();
            commonItems.addAll(commons);
        }
    }

    /**
     * Constructor arguments are gameId, animTime, name, minNum, maxNum, resultNum, icon, animation
     * and gameType. The dice is id 1 with range 1 to 6, the octopus machine is id 2 with range 0
     * to 999, result 111 and animation id 0, and the finger game is id 3 with range 1 to 3. Each
     * call creates new objects that overwrite the cached ones.
     */
    private List<ExpressionItem> createGameItems() {
        List<ExpressionItem> games = new ArrayList<>();
        ExpressionGame dice = new ExpressionGame(
                1,
                2,
                AppState.getApplication().getString(R.string.expression_dice),
                1,
                6,
                1,
                R.drawable.expression_dice,
                R.drawable.anim_list_chat_room_dice,
                1);
        ExpressionGame octopus = new ExpressionGame(
                2,
                2,
                AppState.getApplication().getString(R.string.expression_octopus_machine),
                0,
                999,
                111,
                R.drawable.expression_octopus_manchine,
                0,
                3);
        ExpressionGame fingerGame = new ExpressionGame(
                3,
                2,
                AppState.getApplication().getString(R.string.expression_finger_game),
                1,
                3,
                1,
                R.drawable.expression_finger_game,
                R.drawable.anim_expression_finger_game,
                2);

        synchronized (gameItems) {
            gameItems.put(dice.getGameId(), dice);
            gameItems.put(octopus.getGameId(), octopus);
            gameItems.put(fingerGame.getGameId(), fingerGame);
        }

        games.add(dice);
        games.add(octopus);
        games.add(fingerGame);
        return games;
    }

    /**
     * Each seat passes the same drawable as both drawableResId and resId. Seat id 0 is the cancel
     * entry that setPositionExpression treats as clearing a position.
     */
    private List<ExpressionItem> createSeatItems() {
        List<ExpressionItem> seats = new ArrayList<>();
        ExpressionSeat follow = new ExpressionSeat(1,
                R.drawable.icon_room_action_guanzhu,
                R.drawable.icon_room_action_guanzhu,
                AppState.getApplication().getString(R.string.expression_qiuzhichi));
        ExpressionSeat hug = new ExpressionSeat(2,
                R.drawable.icon_room_action_gouda,
                R.drawable.icon_room_action_gouda,
                AppState.getApplication().getString(R.string.expression_qiugouda));
        ExpressionSeat raise = new ExpressionSeat(3,
                R.drawable.icon_room_action_jushou,
                R.drawable.icon_room_action_jushou,
                AppState.getApplication().getString(R.string.expression_jugeshou));
        ExpressionSeat hang = new ExpressionSeat(4,
                R.drawable.icon_room_action_guaji,
                R.drawable.icon_room_action_guaji,
                AppState.getApplication().getString(R.string.expression_gaugeji));
        ExpressionSeat flower = new ExpressionSeat(5,
                R.drawable.icon_room_action_huahua,
                R.drawable.icon_room_action_huahua,
                AppState.getApplication().getString(R.string.expression_qiuhuahua));
        ExpressionSeat cancel = new ExpressionSeat(0,
                R.drawable.expression_seat_cancel,
                R.drawable.expression_seat_cancel,
                AppState.getApplication().getString(R.string.expression_cancel));

        synchronized (seatItems) {
            seatItems.put(follow.getSeatId(), follow);
            seatItems.put(hug.getSeatId(), hug);
            seatItems.put(raise.getSeatId(), raise);
            seatItems.put(hang.getSeatId(), hang);
            seatItems.put(flower.getSeatId(), flower);
            seatItems.put(cancel.getSeatId(), cancel);
        }

        seats.add(follow);
        seats.add(hug);
        seats.add(raise);
        seats.add(hang);
        seats.add(flower);
        seats.add(cancel);
        return seats;
    }

    /**
     * Returns an empty list while the cache is empty, which tells getGameItems to build it.
     * Otherwise ids 1, 2 and 3 are read in the same order createGameItems uses.
     */
    private List<ExpressionItem> getCachedGameItems() {
        List<ExpressionItem> games = new ArrayList<>();
        synchronized (gameItems) {
            if (gameItems.size() > 0) {
                games.add(gameItems.get(1));
                games.add(gameItems.get(2));
                games.add(gameItems.get(3));
            }
        }
        return games;
    }

    /**
     * Cancel (id 0) is read last so it stays at the end, as in createSeatItems.
     */
    private List<ExpressionItem> getCachedSeatItems() {
        List<ExpressionItem> seats = new ArrayList<>();
        synchronized (seatItems) {
            if (seatItems.size() > 0) {
                seats.add(seatItems.get(1));
                seats.add(seatItems.get(2));
                seats.add(seatItems.get(3));
                seats.add(seatItems.get(4));
                seats.add(seatItems.get(5));
                seats.add(seatItems.get(0));
            }
        }
        return seats;
    }

    /**
     * Server callback for the main list; a failure keeps what loadItems applied from the saved
     * setting.
     */
    private void onItemsLoaded(ApiResult result) {
        if (result.isSuccess()) {
            List<ExpressionModel> all = (List<ExpressionModel>) result.getResult();
            buildItems(all);
            postExpressionEvents(all);
        }
    }

    private void onFavoriteLoaded(ApiResult result) {
        if (result.isSuccess()) {
            List<ExpressionFavorite> favorites = (List<ExpressionFavorite>) result.getResult();
            applyFavoriteList(favorites);
            postExpressionEvents(favorites);
        }
    }

    /**
     * Clears only the common slot of each position and keeps the seat choice. No message is sent,
     * unlike clearAllAndNotify.
     */
    public void clearCommonExpressions() {
        synchronized (positionModels) {
            for (int index = 0; index < positionModels.size(); index++) {
                MemberExpressionModel model = positionModels.valueAt(index);
                if (model != null) {
                    model.setCommonExpression(null);
                }
            }
        }
    }

    public void clearPositionModels() {
        synchronized (positionModels) {
            positionModels.clear();
        }
    }

    /**
     * Posts the per-position update code with the position after the lock is released;
     * removePositionSilently skips this message.
     */
    public void removePositionModel(int position) {
        synchronized (positionModels) {
            positionModels.remove(position);
        }
        MessageProxy.sendMessage(40120269, position);
    }

    public void removePositionSilently(int position) {
        synchronized (positionModels) {
            positionModels.remove(position);
        }
    }

    /**
     * A null item is ignored. A seat item with id 0 removes the whole position model, and any
     * other seat item fills the often-shown slot. A game or server model fills the common slot,
     * but only while the room UI is in the foreground and expressions are enabled; otherwise it is
     * dropped without being stored. Any other item type does nothing, and a newly created model is
     * kept only when putPositionModel runs.
     */
    public void setPositionExpression(int position, ExpressionItem expression) {
        if (expression == null) {
            return;
        }

        MemberExpressionModel model = getPositionModel(position);
        if (model == null) {
            model = new MemberExpressionModel();
        }

        if (expression instanceof ExpressionSeat) {
            if (((ExpressionSeat) expression).getSeatId() == 0) {
                removePositionModel(position);
            } else {
                model.setOftenShowExpression(expression);
                putPositionModel(position, model);
                // While a common expression is set, the seat choice is stored without sending an
                // update message.
                if (model.getCommonExpression() == null) {
                    MessageProxy.sendMessage(40120269, position);
                }
            }
        } else if ((expression instanceof ExpressionGame || expression instanceof ExpressionModel)
                && !RoomUiManager.isInBackground() && !RoomUiManager.isExpressionDisabled()) {
            model.setCommonExpression(expression);
            putPositionModel(position, model);
            MessageProxy.sendMessage(40120269, position);
        }
    }

    public void putPositionModel(int position, MemberExpressionModel model) {
        synchronized (positionModels) {
            positionModels.put(position, model);
        }
    }

    /**
     * Clears every common slot and posts one empty message, and only when at least one position
     * existed. The size check and the clearing share one lock.
     */
    public void clearAllAndNotify() {
        boolean empty;
        synchronized (positionModels) {
            empty = positionModels.size() <= 0;
            if (!empty) {
                for (int index = 0; index < positionModels.size(); index++) {
                    MemberExpressionModel model = positionModels.valueAt(index);
                    model.setCommonExpression(null);
                }
            }
        }

        if (!empty) {
            MessageProxy.sendEmptyMessage(40120270);
        }
    }

    /**
     * Generic so the favorite list can also be passed. Entries go to ChatRoomManager in list
     * order, and a null list is ignored.
     */
    public <T extends ExpressionModel> void postExpressionEvents(List<T> expressions) {
        if (expressions == null) {
            return;
        }
        for (T expression : expressions) {
            ChatRoomManager.getInstance().prepareExpression(expression);
        }
    }

    /**
     * Returns null for ids never loaded; game and seat ids are not in this index.
     */
    public ExpressionItem getItemById(int id) {
        synchronized (itemsById) {
            return itemsById.get(id);
        }
    }

    /**
     * The saved setting is parsed and applied synchronously, then the server request runs through
     * onItemsLoaded. If neither yields a non-empty list, items stays empty, including the game and
     * seat entries.
     */
    public void loadItems() {
        List<ExpressionModel> cached = ChatRoomWebApi.parseExpressionList(UserSettings.getRoomSeatExpressionDefault());
        buildItems(cached);
        ChatRoomWebApi.getExpressionList(result -> onItemsLoaded(result));
    }

    /**
     * Returns a copy, so changes to the result do not affect the manager.
     */
    public List<ExpressionItem> getItemsCopy() {
        return new ArrayList<>(items);
    }

    /**
     * Returns null for an unknown id or before the game items are first built.
     */
    public ExpressionItem getGameItem(int id) {
        synchronized (gameItems) {
            return gameItems.get(id);
        }
    }

    public List<ExpressionItem> getGameItems() {
        List<ExpressionItem> cached = getCachedGameItems();
        return cached.isEmpty() ? createGameItems() : cached;
    }

    public MemberExpressionModel getPositionModel(int position) {
        synchronized (positionModels) {
            return positionModels.get(position);
        }
    }

    /**
     * Same cached-then-server pattern for favorites, using the noble setting and API.
     */
    public void loadFavorites() {
        List<ExpressionFavorite> cached = ChatRoomWebApi.parseExpressionListV2(UserSettings.getRoomSeatExpressionNoble());
        applyFavoriteList(cached);
        ChatRoomWebApi.getNobleExpressionList(result -> onFavoriteLoaded(result));
    }

    public List<ExpressionItem> getFavoriteItems() {
        return new ArrayList<>(favoriteItems);
    }

    public List<ExpressionItem> getCommonItems() {
        return new ArrayList<>(commonItems);
    }

    /**
     * Same pattern for the exclusive list, using the special setting and API.
     */
    public void loadCommon() {
        List<ExpressionModel> cached = ChatRoomWebApi.parseExclusiveExpressionList(UserSettings.getRoomSeatExpressionSpecial());
        applyCommonList(cached);
        ChatRoomWebApi.getExclusiveExpressionList(result -> onCommonLoaded(result));
    }

    public ExpressionItem getSeatItem(int id) {
        synchronized (seatItems) {
            return seatItems.get(id);
        }
    }

    public List<ExpressionItem> getSeatItems() {
        List<ExpressionItem> cached = getCachedSeatItems();
        return cached.isEmpty() ? createSeatItems() : cached;
    }

    public boolean hasPositionModel(int position) {
        return getPositionModel(position) != null;
    }
}
