/*
 * Checks that GroupLogoModel's cache key leaves out the ws_secret and ws_time query parameters.
 * Two urls for the same logo that differ only in these parameters therefore share one key, while
 * toStringUrl still returns the url exactly as it was given.
 */
package model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupLogoModelTest {
    @Test
    public void cacheKeyDropsTheProxySigningParameters() {
        String base = "http://127.0.0.1:63000/down/7f2c?furl=turbo://logos/sport.png";
        GroupLogoModel first = new GroupLogoModel(base + "&ws_secret=1a2b3c4d&ws_time=-5f1e");
        GroupLogoModel later = new GroupLogoModel(base + "&ws_secret=9e8d7c6b&ws_time=-5f1d");

        // Here the key is the url up to the end of its furl parameter.
        assertEquals(base, first.getCacheKey());
        assertEquals(first.getCacheKey(), later.getCacheKey());
        assertEquals(base + "&ws_secret=1a2b3c4d&ws_time=-5f1e", first.toStringUrl());
    }
}
