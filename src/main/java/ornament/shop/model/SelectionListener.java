/*
 * Callback that receives the new index when a selection moves.
 */
package ornament.shop.model;

public interface SelectionListener {

    void onIndexChanged(int index);

}
