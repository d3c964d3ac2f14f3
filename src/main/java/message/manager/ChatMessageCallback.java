package message.manager;

import java.util.List;

import message.data.Message2;
import message.data.RecommendRoomInfo;
import message.data.RoundStats;
import message.data.TaskProgress;

/**
 * Callbacks for scene events. The parameters are positional ints and longs whose meaning is set by
 * the code that calls them.
 */
public interface ChatMessageCallback {
    void onSceneStateChanged(int i, int i2);

    void onSceneDataLoaded(int i, TaskProgress taskProgress);

    void onSceneActionChanged(int i, int i2, int i3, int i4, int i5);

    void onSceneTextChanged(int i, int i2, String str, int i3);

    void onSceneItemChanged(int i, int i2, int i3);

    void onSceneFlagChanged(int i, int i2, int i3, int i4);

    void onSceneTimedEvent(int i, int i2, int i3, int i4, long j);

    void onSceneCountChanged(int i, int i2);

    void onSceneRangeChanged(int i, int i2, int i3, int i4);

    void onSceneMessageReceived(Message2 message2);

    void onSceneRemoved(int i, int i2, int i3);

    void onSceneUpdated(int i, int i2, int i3);

    void onSceneTimeout(long j);

    void onSceneListReceived(int i, int i2, int i3, int i4, List<RecommendRoomInfo> list);

    void onSceneDetailLoaded(int i, TaskProgress taskProgress);

    void onSceneResultReceived(RoundStats roundStats);

    void onSceneOpened(int i, TaskProgress taskProgress);

    void onSceneScheduled(int i, int i2, long j, int i3, int i4);

    void onSceneClosed(int i, TaskProgress taskProgress);

    void onSceneNamedEvent(int i, String str, int i2, int i3, int i4);

    void onSceneReset(int i);
}
