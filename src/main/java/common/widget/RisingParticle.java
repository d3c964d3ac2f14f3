/*
 * A single dot that rises a little each time it is drawn and respawns at a random spot in the
 * lower quarter once it passes the top edge. create picks the start point, a radius of 3 to 5 and
 * a speed below 1 from the particle's own Random; draw moves the dot, then paints it with the
 * shared Paint.
 */
package common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Random;

public class RisingParticle {

    private final Paint paint;
    private final float radius;
    private final float speed;
    private final PointF position;
    private final Random random;
    private int width;
    private int height;

    private RisingParticle(int width, int height, Random random, PointF position, float speed, float radius, Paint paint) {
        this.width = width;
        this.height = height;
        this.random = random;
        this.position = position;
        this.speed = speed;
        this.radius = radius;
        this.paint = paint;
    }

    public static RisingParticle create(int width, int height, Paint paint) {
        Random random = new Random();
        float x = random.nextInt(width);
        // Example: a height of 100 gives 100 / 4 * 3 = 75, so y falls in 75..100 inclusive;
        // integer division makes a height of 10 give 6..10. Width must be positive, because
        // Random.nextInt throws otherwise.
        float y = randomInRange(random, height / 4 * 3, height);
        PointF position = new PointF(x, y);
        float radius = 3 + random.nextInt(3);
        // Pixels moved per draw, in the range [0, 1), so how fast the dot rises depends on how
        // often draw is called.
        float speed = random.nextFloat();
        return new RisingParticle(width, height, random, position, speed, radius, paint);
    }

    private static int randomInRange(Random random, int min, int max) {
        return random.nextInt(max - min + 1) + min;
    }

    private boolean isOnScreen() {
        // Only the top edge is checked; a particle counts as on screen until y drops to 0 or
        // below.
        return position.y > 0;
    }

    private void move(int width, int height) {
        position.set(position.x, position.y - speed);
        if (isOnScreen() == false) {
            reset(width, height);
        }
    }

    private void reset(int width, int height) {
        position.x = random.nextInt(width);
        position.y = randomInRange(random, height / 4 * 3, height);
    }

    public void draw(Canvas canvas) {
        move(width, height);
        canvas.drawCircle(position.x, position.y, radius, paint);
    }
}
