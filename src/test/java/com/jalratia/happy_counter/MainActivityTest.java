/*
 * Robolectric tests drive MainActivity with clicks and raw touches, then read back the state it
 * shows. The picture is identified by the resource id its drawable was built from, and
 * timer-driven animation is advanced by pumping the main looper in real time. Tests cover the
 * picture steps, the cheer message after the fifth tap, the animation running and stopping, reset,
 * and the lessons link.
 */
package com.jalratia.happy_counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit creates a new test instance for each test method, so every test starts from a freshly
     * created and resumed activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private int picture() {
        // This works only because Robolectric's shadow records which resource id the drawable was
        // inflated from.
        return shadowOf(((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
    }

    private void tap(int id, int times) {
        // A count of zero clicks nothing.
        for (int n = 0; n < times; n++) {
            activity.findViewById(id).performClick();
        }
    }

    // The Timer thread posts frames to the main looper, which runs them here.
    private void waitFrames(long millis) throws InterruptedException {
        // The deadline is wall-clock time, so the loop sleeps in 50 ms steps and flushes whatever
        // frames the timer queued meanwhile.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void opensOnFirstPictureWithLessonsLink() {
        assertEquals(R.drawable.c0, picture());
        assertEquals("サンプル教室→", ((TextView) activity.findViewById(R.id.textView4)).getText().toString());
    }

    @Test
    public void eachTapStepsPictureAndTapsAfterFifthChangeNothing() {
        for (int expected : new int[] {R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5}) {
            tap(R.id.imageButton, 1);
            assertEquals(expected, picture());
        }
        // Two taps beyond the fifth show that the count stops at the last picture.
        tap(R.id.imageButton, 2);
        assertEquals(R.drawable.c5, picture());
    }

    @Test
    public void fifthTapCheersAndAnimatesThenRestsOnLastPicture() throws InterruptedException {
        tap(R.id.imageButton, 5);
        TextView message = activity.findViewById(R.id.textView3);
        // Any entry of msg passes, since the test does not fix which one is chosen.
        assertTrue(Arrays.asList(activity.msg).contains(message.getText().toString()));
        // After about a second of frames, the picture must be one of the five animation drawables.
        waitFrames(1100);
        assertTrue(Arrays.asList(R.drawable.c5_1, R.drawable.c5_2, R.drawable.c5_3, R.drawable.c5_4, R.drawable.c5_5)
                .contains(picture()));
        waitFrames(13000);
        assertEquals(R.drawable.c5, picture());
        assertEquals(0, activity.t);
    }

    @Test
    public void resetClearsAllAndStopsAnimation() throws InterruptedException {
        // A reset before any tap leaves the first picture in place.
        tap(R.id.imageButton2, 1);
        assertEquals(R.drawable.c0, picture());
        tap(R.id.imageButton, 5);
        waitFrames(1100);
        tap(R.id.imageButton2, 1);
        assertEquals("", ((TextView) activity.findViewById(R.id.textView3)).getText().toString());
        assertEquals(0, activity.i);
        assertEquals(0, activity.t);
        // Pumping frames after the reset checks that no queued frame overwrites the first picture.
        waitFrames(900);
        assertEquals(R.drawable.c0, picture());
    }

    @Test
    public void tappingLinkOpensLessonsPage() {
        TextView link = activity.findViewById(R.id.textView4);
        // A press and release 2 px from the left edge, halfway down the view, form a tap on the
        // link text.
        link.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, link.getHeight() / 2f, 0));
        link.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, link.getHeight() / 2f, 0));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://lessons.example", intent.getDataString());
    }
}
