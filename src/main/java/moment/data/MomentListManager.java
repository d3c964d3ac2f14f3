/*
 * Holds the registry of MomentLoader feeds and keeps their cached moments in step when a moment is
 * added, commented, favorited, liked, reported or updated. Each of those actions posts a task to
 * Dispatcher's common thread. The task patches the first equal entry in every loader, tells
 * MomentManager, and broadcasts a message carrying the moment. The first five actions work on a
 * copy and pick a Copier per action, while updateMoment swaps replies in place. Lookups by loader
 * id fall back to AllMomentLoader, so before initManagers or after releaseAll every type resolves
 * to it.
 */
package moment.data;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import moment.loader.AllMomentLoader;
import moment.loader.CityMomentLoader;
import moment.loader.FriendMomentLoader;
import moment.loader.LatestMomentLoader;
import moment.loader.MomentLoader;
import moment.loader.NearbyMomentLoader1000;
import moment.loader.NearbyMomentLoader200;
import moment.loader.NearbyMomentLoader500;
import moment.loader.NearbyMomentLoaderUp1000;
import moment.loader.PictureMomentLoader;
import moment.loader.RecommendMomentLoader;
import moment.loader.RecommendTopicMomentLoader;
import moment.loader.RecordMomentLoader;
import moment.loader.VideoMomentLoader;
import moment.loader.WonderfulMomentLoader;
import moment.model.MomentInfo;
import moment.model.copy.Copier;
import moment.model.copy.ContentCopier;
import moment.model.copy.ExtraCopier;
import moment.model.copy.ListCopier;
import moment.model.copy.RecordCopier;
import moment.model.copy.ScoreCopier;

public class MomentListManager {
    /**
     * Not in the registry, so getManager never returns it; releaseAll resets it along with the
     * registered loaders.
     */
    private static RecommendTopicMomentLoader defaultManager = new RecommendTopicMomentLoader();
    /**
     * Copy-on-write, so loops on the common thread see a snapshot while initManagers or releaseAll
     * clear and refill the list.
     */
    private static List<MomentLoader> managers = new CopyOnWriteArrayList<MomentLoader>();

    public static void addMoment(final MomentInfo momentInfo) {
        // Null is dropped at once and nothing is posted; the other actions below do the same.
        if (momentInfo == null) return;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // The copy is taken when the task runs, not when addMoment is called, so edits the
                // caller makes in between are included. From here on only the copy reaches the
                // caches, MomentManager and the message.
                MomentInfo cpMomentInfo = momentInfo.copy();
                // Each action passes its own Copier: add uses ListCopier, comment ContentCopier,
                // favorite ScoreCopier, like RecordCopier and report ExtraCopier.
                updateLocalState(cpMomentInfo, ListCopier.getInstance());
                MomentManager.onMomentAdded(cpMomentInfo);
                MessageProxy.sendMessage(40200004, cpMomentInfo);
            }
        });
    }

    public static void commentMoment(final MomentInfo momentInfo) {
        if (momentInfo == null) return;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                MomentInfo cpMomentInfo = momentInfo.copy();
                updateLocalState(cpMomentInfo, ContentCopier.getInstance());
                MomentManager.onMomentCommented(cpMomentInfo);
                MessageProxy.sendMessage(40200034, cpMomentInfo);
            }
        });
    }

    public static void favoriteMoment(final MomentInfo momentInfo) {
        if (momentInfo == null) return;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                MomentInfo cpMomentInfo = momentInfo.copy();
                updateLocalState(cpMomentInfo, ScoreCopier.getInstance());
                MomentManager.onMomentFavorited(cpMomentInfo);
                MessageProxy.sendMessage(40200060, cpMomentInfo);
            }
        });
    }

    public static void likeMoment(final MomentInfo momentInfo) {
        if (momentInfo == null) return;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                MomentInfo cpMomentInfo = momentInfo.copy();
                updateLocalState(cpMomentInfo, RecordCopier.getInstance());
                MomentManager.onMomentLiked(cpMomentInfo);
                MessageProxy.sendMessage(40200002, cpMomentInfo);
            }
        });
    }

    public static void reportMoment(final MomentInfo momentInfo) {
        if (momentInfo == null) return;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                MomentInfo cpMomentInfo = momentInfo.copy();
                updateLocalState(cpMomentInfo, ExtraCopier.getInstance());
                MomentManager.onMomentReported(cpMomentInfo);
                MessageProxy.sendMessage(40200014, cpMomentInfo);
            }
        });
    }

    public static void updateMoment(final MomentInfo momentInfo) {
        if (momentInfo == null) return;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // No copy is made here: only the replies change, and they are cleared and refilled
                // inside the cached entry, so the cached reply list object stays the same one.
                for (MomentLoader manager : managers) {
                    List<MomentInfo> moments = manager.getMoments();
                    for (int i = 0; i < moments.size(); i++) {
                        MomentInfo oldInfo = moments.get(i);
                        if (momentInfo.equals(oldInfo)) {
                            oldInfo.getReplies().clear();
                            oldInfo.getReplies().addAll(momentInfo.getReplies());
                            // Only the first equal entry per loader is patched, as decided by
                            // MomentInfo.equals.
                            break;
                        }
                    }
                }
                // The caller's own object, not a copy, goes to MomentManager and the message.
                MomentManager.replaceMoment(momentInfo);
                MessageProxy.sendMessage(40200025, momentInfo);
            }
        });
    }

    /**
     * Linear scan by getLoaderId: the first match wins, and an unknown type or an empty registry
     * yields the AllMomentLoader singleton.
     */
    public static MomentLoader getManager(int type) {
        for (MomentLoader manager : managers) {
            if (manager.getLoaderId() == type) {
                return manager;
            }
        }
        return AllMomentLoader.getInstance();
    }

    /**
     * Runs on the caller's thread, unlike the actions above; it removes the moment from every
     * loader and sends 40200022 once per loader, with that loader's id and true.
     */
    public static void notifyDataChanged(MomentInfo momentInfo) {
        for (MomentLoader manager : managers) {
            manager.removeMoment(momentInfo);
            MessageProxy.sendMessage(40200022, manager.getLoaderId(), true);
        }
    }

    public static List<MomentInfo> getMomentList(int managerType) {
        return getManager(managerType).getMoments();
    }

    public static void initManagers() {
        // The list is built in full before the swap. Registration order is lookup order, so if two
        // loaders shared an id the earlier one would win.
        List<MomentLoader> loaders = new ArrayList();
        loaders.add(AllMomentLoader.getInstance());
        loaders.add(RecommendMomentLoader.getInstance());
        loaders.add(RecordMomentLoader.getInstance());
        loaders.add(PictureMomentLoader.getInstance());
        loaders.add(VideoMomentLoader.getInstance());
        loaders.add(FriendMomentLoader.getInstance());
        loaders.add(CityMomentLoader.getInstance());
        loaders.add(NearbyMomentLoader200.getInstance());
        loaders.add(NearbyMomentLoader500.getInstance());
        loaders.add(NearbyMomentLoader1000.getInstance());
        loaders.add(NearbyMomentLoaderUp1000.getInstance());
        loaders.add(LatestMomentLoader.getInstance());
        loaders.add(WonderfulMomentLoader.getInstance());

        FriendMomentLoader.getInstance().reset();

        // clear and addAll are two steps, so a lookup in between falls back to AllMomentLoader.
        managers.clear();
        managers.addAll(loaders);
    }


    /**
     * Uses the same fallback, so an unknown type reports on AllMomentLoader's cache.
     */
    public static boolean isCacheEmpty(int managerType) {
        return getManager(managerType).getMoments().isEmpty();
    }

    /**
     * Whether the loader of this list has given its last page, the flag the lists pass to
     * onRefreshComplete to end their paging; a failed load ends the paging until the next reload.
     */
    public static boolean isDataEnd(int managerType) {
        return getManager(managerType).isDataEnd();
    }

    public static boolean isLoading(int managerType) {
        return getManager(managerType).isLoading();
    }

    /**
     * After this, every lookup falls back to AllMomentLoader until initManagers runs again; that
     * singleton is also reset here if it was registered.
     */
    public static void releaseAll() {
        for (MomentLoader manager : managers) {
            manager.reset();
        }
        managers.clear();
        defaultManager.reset();
    }


    public static boolean requestData(int type, boolean isReload, boolean force) {
        // Forwards both flags to the resolved loader and returns its answer.
        return getManager(type).requestData(isReload, force);
    }

    /**
     * Called from the action tasks on the common thread; each loader's first equal cached entry
     * and the new copy go to the Copier, cached entry first.
     */
    private static void updateLocalState(MomentInfo newMoment, Copier cp) {
        for (MomentLoader manager : managers) {
            List<MomentInfo> moments = manager.getMoments();
            for (MomentInfo moment : moments) {
                if (newMoment.equals(moment)) {
                    cp.copy(moment, newMoment);
                    break;
                }
            }
        }
    }
}
