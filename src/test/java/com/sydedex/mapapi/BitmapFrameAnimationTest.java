/*
 * Checks that BitmapFrameAnimation cycles through its frames. The anonymous Canvas records the
 * last bitmap drawn, so each draw reveals which frame is current.
 */
package com.sydedex.mapapi;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapFrameAnimationTest {
    private Bitmap drawn;
    /**
     * Only this drawBitmap overload is overridden, so the test relies on the animation drawing
     * through it.
     */
    private final Canvas canvas = new Canvas() {
        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            drawn = bitmap;
        }
    };

    @Test
    public void eachPeriodShowsTheNextFrame() {
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        BitmapFrameAnimation animation = new BitmapFrameAnimation(new MapView(RuntimeEnvironment.getApplication()),
                new Bitmap[] { first, second });
        animation.draw(canvas, 10, 10);
        assertSame(first, drawn);
        // the period's step invalidates the frame, and the overlay draws it again
        animation.advanceFrame();
        animation.draw(canvas, 10, 10);
        assertSame(second, drawn);
        // With two frames, a second advance wraps from the last frame back to the first.
        animation.advanceFrame();
        animation.draw(canvas, 10, 10);
        assertSame(first, drawn);
    }
}
