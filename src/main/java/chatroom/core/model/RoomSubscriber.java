/*
 * Room subclass with change callbacks for likes, popularity, favorites, order, creation seconds,
 * entry level and icon, each doing nothing unless a subclass overrides it.
 */
package chatroom.core.model;

public class RoomSubscriber extends Room {

    public void onLikeNumChanged(int likeNum) {}

    public void onPopularityChanged(int popularityNum) {}

    public void onFavoriteChanged(int favoriteNum) {}

    public void onOrderChanged(int orderId) {}

    public void onCreateSecondsChanged(int createSeconds) {}

    public void onEntryLevelChanged(int entryLevel) {}

    public void onRoomIconChanged(int roomIcon) {}
}
