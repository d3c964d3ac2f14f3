/*
 * Keeps one InvitationRankLoader per rank type and at most one weakly held listener per rank type,
 * in static SparseArrays guarded by their own locks. Every loader it creates reports to
 * rankCallback, which forwards to the listener registered for that type if that listener is still
 * reachable. resetLoaders drops everything and recreates loaders for types 1 and 2.
 */
package app.invitation;

import android.util.SparseArray;

import java.lang.ref.WeakReference;

public class RankLoaderCache {
	
	private static SparseArray<WeakReference<InvitationRankLoader.RankCallback>> listeners = new SparseArray<>();
	
	private static SparseArray<InvitationRankLoader> loaders = new SparseArray<>();
	
	private static InvitationRankLoader.RankCallback rankCallback = (success, finished, rankType, ranks) -> {
		synchronized(listeners) {
			if (listeners.get(rankType) != null) {
				// The weak reference may already be cleared, in which case the result is dropped.
				InvitationRankLoader.RankCallback cb = listeners.get(rankType).get();
				if (cb != null) {
					cb.onRankLoaded(success, finished, rankType, ranks);
				}
			}
		}
	};
	
	public static void registerListener(InvitationRankLoader.RankCallback listener, int rankType) {
		// Holding the listener weakly does not keep it alive. A later registration for the same
		// type replaces the earlier one.
		WeakReference<InvitationRankLoader.RankCallback> weakReference = new WeakReference<>(listener);
		synchronized (listeners) {
			listeners.put(rankType, weakReference);
		}
	}
	
	public static InvitationRankLoader getLoader(int rankType) {
		synchronized (loaders) {
			InvitationRankLoader loader = loaders.get(rankType);
			// The loader is created and stored on first request for a type, so later calls get the
			// same instance and its accumulated ranks.
			if (loader == null) {
				loader = new InvitationRankLoader(rankType, rankCallback);
				loaders.put(rankType, loader);
			}
			return loader;
		}
	}
	
	public static void resetLoaders() {
		// Listeners are cleared too, so screens must register again after a reset.
		clearAll();
		synchronized (loaders) {
			InvitationRankLoader loader1 = new InvitationRankLoader(1, rankCallback);
			loaders.put(1, loader1);
			InvitationRankLoader loader2 = new InvitationRankLoader(2, rankCallback);
			loaders.put(2, loader2);
		}
	}
	
	public static void unregisterListener(int rankType) {
		synchronized (listeners) {
			listeners.remove(rankType);
		}
	}
	
	public static void clearAll() {
		synchronized (listeners) {
			if (listeners != null) {
				listeners.clear();
			}
		}
		synchronized (loaders) {
			if (loaders != null) {
				loaders.clear();
			}
		}
	}
}
