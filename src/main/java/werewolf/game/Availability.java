/*
 * Exposes one boolean telling callers whether the implementing object's action is currently
 * allowed.
 */
package werewolf.game;

public interface Availability {
    boolean isEnabled();
}
