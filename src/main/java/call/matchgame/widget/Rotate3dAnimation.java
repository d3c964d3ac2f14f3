/*
 * A view Animation that turns its target around the Y axis from fromDegrees to toDegrees at a
 * linear rate, pivoting on (centerX, centerY). It also moves the camera along Z by a depth that
 * rises from 0 to depth when reverse is set, and otherwise falls from depth to 0.
 */
package call.matchgame.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    private float fromDegrees;
    private float toDegrees;
    private float centerX;
    private float centerY;
    private boolean reverse;
    private Camera camera;
    private float depth;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.reverse = reverse;
        this.depth = depth;
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The angle is linear in time. For example, 0 to 90 degrees at interpolatedTime 0.5 gives
        // 45.
        final float degrees = fromDegrees + (toDegrees - fromDegrees)*interpolatedTime;
        final Matrix matrix = transformation.getMatrix();
        // save() and restore() around the camera changes keep each frame's translate and rotate
        // from adding onto the previous frame's.
        camera.save();
        if(reverse) {
            camera.translate(0.0F, 0.0F, depth*interpolatedTime);
        } else {
            camera.translate(0.0F, 0.0F, depth*(1.0F - interpolatedTime));
        }

        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Shifting by -center before the camera matrix and by +center after it makes the rotation
        // pivot on the given center instead of the view's origin.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is created here; Animation calls initialize before applyTransformation.
        camera = new Camera();
    }
}
