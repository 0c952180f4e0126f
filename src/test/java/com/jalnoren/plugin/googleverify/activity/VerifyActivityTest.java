/*
 * Drives the parent check screen through Robolectric. The title depends on the kind extra, and the
 * six choices are distinct and hold both the product and the sum of the two factors. A right pick
 * finishes with result 1, but only after the answer is judged. Three wrong picks, or the close
 * button, finish with 0, and a wrong pick before the third brings a new question.
 */
package com.jalnoren.plugin.googleverify.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.googleverify.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

    /**
     * The choice views in the same order as screen.options, so index i in one matches index i in
     * the other; pick relies on this.
     */
    private static final int[] CHOICES = {R.id.result1_layout, R.id.result2_layout, R.id.result3_layout,
            R.id.result4_layout, R.id.result5_layout, R.id.result6_layout};

    private VerifyActivity open(int kind) {
        Intent intent = new Intent(App.get(), VerifyActivity.class).putExtra("kind", kind).putExtra("place", "test");
        return Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
    }

    /** Taps the first choice that is (or is not) the product. */
    private static void pick(VerifyActivity screen, boolean right) {
        // A right pick taps the product; with right false the first non-product choice is tapped,
        // which may be the sum.
        int product = screen.factors[0] * screen.factors[1];
        for (int i = 0; i < CHOICES.length; i++) {
            // Matches when right is true and mismatches when it is false; if no choice qualifies,
            // nothing is tapped.
            if ((screen.options[i] == product) == right) {
                screen.findViewById(CHOICES[i]).performClick();
                return;
            }
        }
    }

    private static void judge() {
        // Moves the main looper's clock 300 ms forward, so the delayed judging the screen posts
        // runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void kindOneShowsTheParentTitle() {
        assertEquals(App.get().getString(R.string.verify_google_title_parent),
                ((TextView) open(1).findViewById(R.id.title)).getText().toString());
        // Any other kind, here 0, shows the general title.
        assertEquals(App.get().getString(R.string.verify_title),
                ((TextView) open(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void sixDistinctChoicesHoldTheProductAndTheSum() {
        VerifyActivity screen = open(1);
        Set<Integer> options = new HashSet<>();
        for (int option : screen.options) {
            options.add(option);
        }
        // A set of size 6 shows that no two choices are equal.
        assertEquals(6, options.size());
        assertTrue(options.contains(screen.factors[0] * screen.factors[1]));
        assertTrue(options.contains(screen.factors[0] + screen.factors[1]));
    }

    @Test
    public void rightPickGivesOneAfterTheCheck() {
        VerifyActivity screen = open(1);
        pick(screen, true);
        pick(screen, false); // ignored while the pick is judged
        // Not finished yet: the result waits for the judging step.
        assertFalse(screen.isFinishing());
        judge();
        assertTrue(screen.isFinishing());
        // Result code 1 means the right answer was picked.
        assertEquals(1, shadowOf(screen).getResultCode());
    }

    @Test
    public void threeWrongPicksGiveZero() {
        VerifyActivity screen = open(1);
        // Rounds 1 and 2 are wrong picks that keep the screen open; the third wrong pick ends it,
        // so the limit is three.
        for (int round = 1; round < 3; round++) {
            int left = screen.candidates.size();
            pick(screen, false);
            judge();
            assertFalse(screen.isFinishing());
            assertEquals(left - 1, screen.candidates.size()); // a new question
            // userResult1 is hidden again once the new question shows.
            assertEquals(View.GONE, screen.userResult1.getVisibility());
        }
        pick(screen, false);
        judge();
        assertTrue(screen.isFinishing());
        assertEquals(0, shadowOf(screen).getResultCode());
    }

    @Test
    public void closeGivesZero() {
        VerifyActivity screen = open(1);
        // Close finishes at once, without waiting for any judging.
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, shadowOf(screen).getResultCode());
    }
}
