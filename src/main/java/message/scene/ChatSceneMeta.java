/*
 * Read-only value of label, kind, count and weight, set once in the constructor with no setters.
 */
package message.scene;

public class ChatSceneMeta {
    private String label;
    private int kind;
    private int count;
    private int weight;

    public ChatSceneMeta(String label, int kind, int count, int weight) {
        this.label = label;
        this.kind = kind;
        this.count = count;
        this.weight = weight;
    }

    public int getKind() {
        return kind;
    }

    public String getLabel() {
        return label;
    }

    public int getWeight() {
        return weight;
    }

    public int getCount() {
        return count;
    }
}
