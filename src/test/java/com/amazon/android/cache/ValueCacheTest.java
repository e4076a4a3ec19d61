/*
 * A Robolectric test of a ValueCache after ResourceManager.populateResources has been given it. It
 * checks that the last value put for a key is kept, and that a key never put gives false and null.
 */
package com.amazon.android.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amazon.android.framework.resource.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the library needs no app of its own
public class ValueCacheTest {

    @Test
    public void populatedCacheStoresAndFindsValuesByKey() {
        ValueCache cache = new ValueCache();
        new ResourceManager().populateResources(cache);

        cache.put("greeting", "hello");
        // A second put on the same key replaces the first one, which the check for hi depends on.
        cache.put("greeting", "hi");

        assertTrue(cache.contains("greeting"));
        assertEquals("hi", cache.get("greeting"));
        assertFalse(cache.contains("other"));
        assertNull(cache.get("other"));
    }
}
