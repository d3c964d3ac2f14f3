/*
 * Keeps a process-wide set of plugins behind a lock on the set itself. Callers register plugins or
 * load the built-in defaults, then ask for one that reports itself available.
 */
package common.audio.session;

import call.control.CallingEntry;
import call.control.MatchGameEntry;
import call.control.RandomMatchEntry;
import call.control.SingleMatchEntry;

import valbevo.manager.ValbeVoEntry;

import app.chatroom.cache.ChatRoomItem;

import werewolf.judge.GameInfoTab;

import java.util.HashSet;
import java.util.Set;

public class PluginRegistry {
    /**
     * Duplicates are judged by each plugin's equals and hashCode.
     */
    private static final Set<Plugin> plugins = new HashSet<>();

    public static void register(Plugin plugin) {
        synchronized (plugins) {
            plugins.add(plugin);
        }
    }

    public static Plugin getAvailablePlugin() {
        synchronized (plugins) {
            // HashSet order is unspecified and getPriority is never read, so with several
            // available plugins any one of them may come back. Returns null when none is
            // available.
            for (Plugin plugin : plugins) {
                if (plugin.isAvailable()) {
                    return plugin;
                }
            }
            return null;
        }
    }

    public static void registerDefaults() {
        synchronized (plugins) {
            // Returns early if anything is already registered, so a register call made first stops
            // the defaults from being added.
            if (!plugins.isEmpty()) {
                return;
            }

            // register locks the same monitor again, which works because Java monitors are
            // reentrant.
            register(new ChatRoomItem());
            register(new GameInfoTab());
            register(new ValbeVoEntry());
            register(new RandomMatchEntry());
            register(new SingleMatchEntry());
            register(new CallingEntry());
            register(new MatchGameEntry());
        }
    }

    public interface Plugin {
        String getPluginName();
        boolean isAvailable();
        int getPriority();
    }
}
