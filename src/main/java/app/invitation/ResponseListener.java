/*
 * Callbacks for invitation server replies, implemented by ResponseHandler, which treats a code of
 * 0 as success and ignores other codes.
 */
package app.invitation;

import java.util.List;

import app.accompany.model.RankRecord;
import app.accompany.model.SlotId;
import app.accompany.model.SlotState;

public interface ResponseListener {
    void onProgressUpdate(int code, int slotId, int amount);
    
    void onContributionsUpdate(int code, int score, int frequency, int currentSlot, int inviteCount, List<SlotId> contributions);
    
    void onContributionRemoved(int code, int slotId);
    
    void onRefresh();
    
    void onTaskUpdate(int code, int slotId, SlotState state);
    
    void onMissionListLoaded(int code, long time, List<RankRecord> list);
}
