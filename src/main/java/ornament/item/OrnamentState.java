/*
 * Carries only a priority value. setStyle and setVisible accept their arguments and keep nothing.
 */
package ornament.item;

public class OrnamentState {
    public int priority;

    public void setStyle(int style) {
    }

    public void setVisible(boolean visible) {
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
