/*
 * Placeholder role for type 0 whose state changes send nothing.
 */
package werewolf.role.impl;

public class EmptyRole extends BaseRole {
    public EmptyRole(int seat) {
        super(seat);
    }

    @Override // werewolf.role.impl.BaseRole
    public void onStateChanged(int newState, int oldState) {
    }
}
