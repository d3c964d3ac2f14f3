/*
 * Immutable pair of ints with no equals or hashCode, so pairs compare by identity.
 */
package werewolf.role.model;

public class IntPair {

    private int first;
    private int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
