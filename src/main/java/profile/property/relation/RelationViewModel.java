/*
 * Turns registered bus messages and repository results into LiveData for a profile's relation
 * data: two ranked slots holding (user id, item id) pairs, one-shot events and the friend list.
 * handleMessage sends each known message id to a small handler, and most handlers change state
 * only when the viewed profile belongs to the signed-in user. refresh queries special friends and
 * then reads the friend list from the cached UserCard.
 */
package profile.property.relation;

import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserRelationFriend;
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

import common.SingleEvent;
import common.util.UserCardManager;

import java.util.ArrayList;
import java.util.List;

import ornament.flight.OrnamentCache;
import ornament.flight.OrnamentHelper;
import ornament.shop.model.OrnamentCategory;
import ornament.shop.model.ShopItemInfo;

import profile.base.ProfileBaseViewModel;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class RelationViewModel extends ProfileBaseViewModel {
    private final RelationRepository repository;
    private final MutableLiveData<List<UserRelationFriend>> friendList;
    private final MutableLiveData<Pair<Integer, Integer>> firstRelation;
    private final MutableLiveData<Pair<Integer, Integer>> secondRelation;
    /**
     * Wrapped in SingleEvent so a value can be consumed once even though LiveData replays it to
     * new observers.
     */
    private final MutableLiveData<SingleEvent<Integer>> relationEvent;

    private final void postEvent(int event) {
        this.relationEvent.setValue(new SingleEvent<>(event));
    }

    /**
     * For the owner's own profile, a non-zero rank with a positive itemId is replaced by the item
     * selected in that rank's category, if there is one. For example, itemId 5 with rank 2 and
     * selected item 9 posts (profileUid, 9) to secondRelation. Ranks other than 1 and 2 post
     * nothing.
     */
    private final void updateRelation(int itemId, int rank) {
        if (!MasterManager.isMaster(getProfileUserId())) {
            return;
        }

        if (rank != 0 && itemId > 0) {
            OrnamentCategory category = OrnamentHelper.getManager().getCategory(rank);
            if (category != null && rank != 0) {
                if (category.getSelected() != null) {
                    itemId = category.getSelected().getItemId();
                }
            }
        }
        if (rank == 1) {
            this.firstRelation.setValue(new Pair<>(getProfileUserId(), itemId));
        } else if (rank == 2) {
            this.secondRelation.setValue(new Pair<>(getProfileUserId(), itemId));
        }
    }


    /**
     * The owner's slot uses the cached master value for rank 1. For another user the existing item
     * id is kept and only the uid changes, with 0 used when nothing was set before.
     */
    private final void updateMasterStat(int uid) {
        if (MasterManager.isMaster(uid)) {
            // 自己的
            this.firstRelation.setValue(new Pair<>(uid, OrnamentCache.getMasterVersion(1)));
        } else {
            Pair<Integer, Integer> item = this.firstRelation.getValue();
            Integer second = item == null ? null : item.getSecond();
            this.firstRelation.setValue(
                    new Pair<>(uid, second == null ? 0 : second)
            );
        }
    }

    /**
     * Acts only on the owner's profile, and only when the message argument is 0.
     */
    private final void updateMasterStatOnZero(int min) {
        if (MasterManager.isMaster(getProfileUserId()) && min == 0) {
            this.firstRelation.setValue(
                    new Pair<>(getProfileUserId(), OrnamentCache.getMasterVersion(1))
            );
        }
    }

    private final void onEventMessage(Message msg) {
        postEvent(msg.arg1);
    }

    /**
     * arg1 is used as the uid; a missing or non-List obj gives an empty list, so nothing is
     * posted.
     */
    private final void onListMessage(Message msg) {
        applyRelationList(
                msg.arg1,
                (msg.obj instanceof List ? (List) msg.obj : null)
        );
    }

    private final void onRelationMessage(Message msg) {
        // msg.arg1 itemId
        // msg.arg2 rank
        updateRelation(msg.arg1, msg.arg2);
    }

    private final void onMasterMessage(Message msg) {
        // Only messages with arg1 equal to 0 that name the viewed profile in arg2 are applied.
        if (msg.arg1 == 0 && msg.arg2 == getProfileUserId()) {
            updateMasterStat(msg.arg2);
        }
    }

    private final void onStatMessage(Message msg) {
        updateMasterStatOnZero(msg.arg1);
    }

    /**
     * Items of the same rank overwrite each other, so the last rank-1 and last rank-2 items in the
     * list are the ones left.
     */
    private final void applyRelationList(int uid, List<? extends ShopItemInfo> list) {
        List<? extends ShopItemInfo> itemList = list == null ? CollectionsKt.emptyList() : list;
        for (final ShopItemInfo item : itemList) {
            if (item.getRank() == 1) {
                this.firstRelation.setValue(new Pair<>(uid, item.getId()));
            } else if (item.getRank() == 2) {
                this.secondRelation.setValue(new Pair<>(uid, item.getId()));
            }
        }
    }

    public final LiveData<SingleEvent<Integer>> getRelationEvent() {
        return this.relationEvent;
    }

    public final LiveData<Pair<Integer, Integer>> getFirstRelation() {
        return this.firstRelation;
    }

    public final LiveData<Pair<Integer, Integer>> getSecondRelation() {
        return this.secondRelation;
    }

    public final LiveData<List<UserRelationFriend>> getFriendList() {
        return this.friendList;
    }

    @Override
    public int[] getRegisterMessages() {
        // Ids without a case in handleMessage are passed only to super.
        return new int[]{
                40030002,
                40300006,
                40300005,
                40300002,
                40030005,
                40060011
        };
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030002:
                onMasterMessage(msg);
                break;
            case 40300005:
                onRelationMessage(msg);
                break;
            case 40300006:
                onListMessage(msg);
                break;
            case 40060011:
                onEventMessage(msg);
                break;
            case 40030005:
                onStatMessage(msg);
                break;
            default:
                break;
        }
        // Every message, handled here or not, also reaches super, and its result is what gets
        // returned.
        return super.handleMessage(msg);
    }

    public final void refresh() {
        // The response must be a Number for the cast to work. The count is ignored, and success
        // only triggers a reload from the user card. No failure handler is overridden here.
        this.repository.querySpecialFriends(getProfileModel().getUserId(), new SimpleCPPRequestCallback() {
            public void onResult(int count) {
                RelationViewModel.this.loadUserRelations();
            }

            @Override
            public void onSuccess(Object o) {
                onResult(((Number) o).intValue());
            }
        });
    }

    public final void loadUserRelations() {
        // The relation list is copied into a new ArrayList, so later changes to the card's list do
        // not change the value already posted. A null list leaves friendList unchanged.
        UserCard card = UserCardManager.getUserCard(getProfileModel().getUserId());
        if (card.getUserRelationList() != null) {
            this.friendList.setValue(
                    new ArrayList(card.getUserRelationList())
            );
        }
    }

    public RelationViewModel() {
        super();
        this.repository = new RelationRepository();
        this.friendList = new MutableLiveData<>();
        this.firstRelation = new MutableLiveData<>();
        this.secondRelation = new MutableLiveData<>();
        this.relationEvent = new MutableLiveData<>();
    }
}
