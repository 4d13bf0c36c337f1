/*
 * Walks the three-page pager of HelpPageActivity: swipes are simulated with setCurrentItem, and
 * after each move the counter text and PageIndicatorView selection are checked. The forward button
 * is hidden on the middle page, shown on the last as Get Started, and leads to MainActivity while
 * finishing the help screen; Skip on a fresh instance does the same. The idle helper runs the main
 * looper so page-change listeners update the views.
 */
package com.selroren.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rd.PageIndicatorView;
import com.selroren.MainActivity;
import com.selroren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help pages count and indicate the page, Back and Skip work, and Get Started opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpPageActivityTest {

    @Test
    public void pagesCountBackSkipAndGetStarted() {
        HelpPageActivity help = Robolectric.buildActivity(HelpPageActivity.class).setup().get();
        ViewPager pager = help.findViewById(R.id.pager);
        TextView count = help.findViewById(R.id.tv_count);
        PageIndicatorView indicator = help.findViewById(R.id.page_indicator);
        View forward = help.findViewById(R.id.btn_forward);
        // The counter is one-based, so item 0 shows "1/3", while the indicator selection is
        // zero-based.
        assertEquals("1/3", count.getText().toString());
        assertEquals(3, indicator.getCount());

        pager.setCurrentItem(1); // the user swipes
        idle();
        assertEquals("2/3", count.getText().toString());
        assertEquals(1, indicator.getSelection());
        assertEquals(View.GONE, forward.getVisibility());

        // Back moves the pager one page back, from index 1 to 0.
        help.findViewById(R.id.btn_back).performClick();
        idle();
        assertEquals("1/3", count.getText().toString());
        assertEquals(0, indicator.getSelection());

        pager.setCurrentItem(2);
        idle();
        assertEquals("3/3", count.getText().toString());
        assertEquals(2, indicator.getSelection());
        assertEquals(View.VISIBLE, forward.getVisibility());
        assertEquals("Get Started", ((TextView) forward).getText().toString());
        forward.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        // The help screen finishes as well, so Back from the main screen does not return to it.
        assertTrue(help.isFinishing());

        // Skip leaves the help pages for the main screen.
        HelpPageActivity again = Robolectric.buildActivity(HelpPageActivity.class).setup().get();
        // A fresh instance, since the first one is already finishing.
        again.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
