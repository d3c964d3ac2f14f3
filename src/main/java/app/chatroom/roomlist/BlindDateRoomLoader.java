/*
 * Loads blind-date rooms (room type 1) page by page into one cache, the same way the other list
 * loaders do. Unlike them, both the transaction key and the single instance are held in Kotlin
 * Lazy values and reached through the Companion object. As a result, the key uses the user id
 * current at the first getTransactionKey call, not the one at class load.
 */
package app.chatroom.roomlist;

import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import app.webapi.ApiResult;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class BlindDateRoomLoader extends RoomListLoader {

    /**
     * Created with a null marker because the Companion's no-argument constructor is private.
     */
    public static final BlindDateRoomLoaderCompanion Companion = new BlindDateRoomLoaderCompanion(null);

    /**
     * The default Kotlin lazy is synchronized, so the key is built once on first read and kept
     * afterwards.
     */
    private static final Lazy<String> keyLazy = LazyKt.lazy(BlindDateRoomKeyProvider.INSTANCE);

    /**
     * Built by BlindDateRoomLoaderFactory on the first getInstance call. Lazy's locking means only
     * one instance is created.
     */
    private static final Lazy<BlindDateRoomLoader> instanceLazy = LazyKt.lazy(BlindDateRoomLoaderFactory.INSTANCE);

    private final RoomMemberList roomCache = new RoomMemberList();

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    public static final Lazy getKeyLazy() {
        return keyLazy;
    }

    @Override
    protected void onResult(boolean refresh, ApiResult<RoomResult> result) {
        if (result.isSuccess()) {
            if (refresh) {
                roomCache.clear();
            }
            RoomMemberList roomMemberList = roomCache;
            RoomResult roomResult = result.getResult();
            // A success whose body is null passes null to addAll.
            roomMemberList.addAll(roomResult == null ? null : roomResult.rooms);
        }
        notifyLoadComplete(result.isSuccess(), result.isFinished());
    }

    @Override
    public void onReset() {
        roomCache.clear();
    }

    @Override
    public String getTransactionKey() {
        return Companion.getTransactionKey();
    }

    @Override
    public RoomMemberList getCache() {
        return roomCache;
    }

    @Override
    protected void fillRequest(boolean refresh, RoomFilter request) {
        // A null request returns with nothing set.
        if (request == null) {
            return;
        }
        int lastOrder = 0;
        long lastCreate = 0;
        int lastHotValue = 0;
        // With a refresh or an empty cache, the cursor values stay 0. Otherwise the last cached
        // room's order, creation time, heat value and id continue the list from that room.
        if (!refresh && roomCache.size() > 0) {
            Room room = roomCache.getAt(roomCache.size() - 1);
            lastOrder = room.getCurrentOrder();
            lastCreate = room.getCreateDt();
            lastHotValue = room.getHeatNum();
            request.roomId = room.getId();
        }
        request.createDT = lastCreate;
        request.lastHotNum = lastHotValue;
        request.curOrder = lastOrder;
        request.roomType = 1;
        request.topicType = "";
        request.condGender = 0;
    }

    public static final BlindDateRoomLoader getInstance() {
        return Companion.getInstance();
    }

    @Override
    public int getLoaderId() {
        return 19;
    }

    public static final class BlindDateRoomLoaderCompanion {
        /**
         * Property references that name the key and the instance, filled once by the static block
         * below.
         */
        static final KProperty<Object>[] $$delegatedProperties;

        static {
            KProperty[] properties = new KProperty[2];
            PropertyReference1Impl keyProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BlindDateRoomLoaderCompanion.class), "TRANSACTION_KEY_GET_ROOM_LIST",
                    "getTRANSACTION_KEY_GET_ROOM_LIST()Ljava/lang/String;");
            Reflection.property1(keyProperty);
            properties[0] = keyProperty;
            PropertyReference1Impl instanceProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BlindDateRoomLoaderCompanion.class), "instance",
                    "getInstance()Lchatroom/roomlist/manager/roomloader/BlindDateRoomsLoader;");
            Reflection.property1(instanceProperty);
            properties[1] = instanceProperty;
            $$delegatedProperties = properties;
        }

        private BlindDateRoomLoaderCompanion() {
        }

        /**
         * The cast is needed because getInstanceLazy returns a raw Lazy.
         */
        public final BlindDateRoomLoader getInstance() {
            return (BlindDateRoomLoader) BlindDateRoomLoader.getInstanceLazy().getValue();
        }

        public final String getTransactionKey() {
            return (String) BlindDateRoomLoader.getKeyLazy().getValue();
        }

        /**
         * This public constructor ignores its argument. It lets the outer class create the single
         * Companion while the no-argument constructor stays private.
         */
        public BlindDateRoomLoaderCompanion(Object marker) {
            this();
        }
    }
}
