/*
 * Opens AirplayGuideActivity with one translation in place and checks three things: the guide
 * text, the view intent started by the link button, and the back button finishing the screen.
 */
package com.syvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.video_mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.bridge.AppLocale;

@RunWith(RobolectricTestRunner.class)
public class AirplayGuideActivityTest {
    /**
     * AppLocale.translations is static, so it is reset after each test for the tests that follow.
     */
    @After
    public void clearTexts() {
        AppLocale.translations = null;
    }

    @Test
    public void showsGuideTextOpensVendorPageAndCloses() {
        // Only guide_top is translated, and the tv_guide_top view must show that text.
        AppLocale.translations = Collections.singletonMap("guide_top", "Cast to your TV");
        AirplayGuideActivity activity = Robolectric.buildActivity(AirplayGuideActivity.class).setup().get();

        assertEquals("Cast to your TV", ((TextView) activity.findViewById(R.id.tv_guide_top)).getText().toString());

        // btn_go must start an ACTION_VIEW intent with the expected page as its data; Robolectric
        // records the intent instead of opening it.
        activity.findViewById(R.id.btn_go).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://vendor.example", opened.getDataString());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
