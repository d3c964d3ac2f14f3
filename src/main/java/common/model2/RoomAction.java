package common.model2;

/**
 * A room action from the config tables; actions sort by their configured order.
 */
public class RoomAction implements Comparable<RoomAction> {
    private final int id;
    private final String name;
    private final int order;

    public RoomAction(int id, String name, int order) {
        this.id = id;
        this.name = name;
        this.order = order;
    }

    @Override
    public int compareTo(RoomAction another) {
        return Integer.compare(order, another.order);
    }
}
