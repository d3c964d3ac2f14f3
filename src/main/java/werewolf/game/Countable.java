/*
 * Contract for anything that reports a running count and whether it has finished.
 */
package werewolf.game;

public interface Countable {
    int getCount();
    boolean isFinished();
}
