/*
 * Loads the video room list page by page and keeps every room received so far in one
 * RoomMemberList owned by the singleton. fillRequest builds each request's paging cursor from the
 * last cached room. onResult appends successful pages to the cache, so the next cursor depends on
 * the previous page having been added. onReset empties the cache, and the next request then starts
 * from the beginning.
 */
package app.chatroom.roomlist;

import app.webapi.ApiResult;
import chatroom.core.model.Room;
import chatroom.core.model.RoomMemberList;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

public class VideoRoomListLoader extends RoomListLoader{
	/**
	 * Computed once at class load, so the key holds the master id current at that moment and does
	 * not follow later changes.
	 */
	public static final String ROOM_LIST_KEY = MasterManager.getMasterId()+"_getVideoRoomList";

	/**
	 * Volatile makes the double-checked lock in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile VideoRoomListLoader instance;
	private RoomMemberList cache;

	private VideoRoomListLoader(){
		cache = new RoomMemberList();
	}

	public static VideoRoomListLoader getInstance(){
		if(instance==null){
			synchronized (VideoRoomListLoader.class) {
				if(instance==null){
					instance=new VideoRoomListLoader();
				}
			}
		}
		return instance;
	}

	@Override
	protected void fillRequest(boolean forced, RoomFilter filter) {
		// Zeros are sent when a reload is forced or the cache is empty, so paging starts at the
		// first room; filter.roomId is then left as the caller set it.
		long createDT=0;
		int lastHotNum=0;
		int curOrder=0;
		// continue paging from the last cached room unless a full reload is forced
		if(!forced && cache.size()>0){
			Room member=cache.getAt(cache.size()-1);
			curOrder=member.getCurrentOrder();
			createDT=member.getCreateDt();
			lastHotNum=member.getHeatNum();
			filter.roomId=member.getId();
		}
		filter.createDT=createDT;
		filter.lastHotNum=lastHotNum;
		filter.curOrder=curOrder;

		// These fixed fields are written on every request, forced or not.
		filter.provideFunction=4;
		filter.topicType="";
		filter.condGender=0;
	}

	@Override
	public int getLoaderId() {
		return 17;
	}

	@Override
	protected void onResult(boolean forced, ApiResult<RoomListLoader.RoomResult> result) {
		// A failed result leaves the cache untouched, even on a forced reload, so the old list
		// stays visible; completion is still reported with success false.
		if(result.isSuccess()){
			if(forced){
				cache.clear();
			}
			cache.addAll(result.getResult().rooms);
		}
		notifyLoadComplete(result.isSuccess(), result.isFinished());

	}

	@Override
	public void onReset() {
		cache.clear();
	}

	@Override
	public String getTransactionKey() {
		return ROOM_LIST_KEY;
	}

	@Override
	public RoomMemberList getCache() {
		return cache;
	}

}
