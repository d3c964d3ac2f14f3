/*
 * Single-method callback interface for anything that must be told to refresh.
 */
package shop.model;

public interface RefreshListener {
	public void refresh();
}
