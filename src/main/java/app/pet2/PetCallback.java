/*
 * Empty state enter and exit hooks that do nothing unless overridden.
 */
package app.pet2;

public class PetCallback {
    public void onStateEnter(int state) {
    }

    public void onStateExit(int state) {
    }
}
