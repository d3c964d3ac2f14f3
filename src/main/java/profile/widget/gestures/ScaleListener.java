/*
 * Callback interface with one scale method that takes three float values.
 */
package profile.widget.gestures;

public interface ScaleListener {
	void onScale(float v, float p1, float p2);
}
