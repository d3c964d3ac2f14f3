package chatroom.core.model;

/**
 * One "@name " mention inside a text: its range [start, end), the mentioned user's id (0 when
 * only the name is known) and the name.
 */
public class ReferInfo {
    private final int start;
    private final int end;
    private final int index;
    private final String name;

    public ReferInfo(int start, int end, int index, String name) {
        this.start = start;
        this.end = end;
        this.index = index;
        this.name = name;
    }

    public ReferInfo(int start, int end, String name) {
        this(start, end, 0, name);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /** The mentioned user's id. */
    public int getIndex() {
        return index;
    }

    public int getId() {
        return index;
    }

    public String getName() {
        return name;
    }
}
