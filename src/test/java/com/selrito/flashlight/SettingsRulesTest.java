/*
 * Checks FlashlightStyle lookups and DrawerRegistry, which holds the values and titles offered in
 * the default-mode list. The registry tests load drawer items into the shared singleton and read
 * back light-source indexes and titles. The last test builds the real main and screen drawers. It
 * then checks that each default-mode value points to an item with the same title that is a light
 * source.
 */
package com.selrito.flashlight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrito.flashlight.application.XApplication;
import com.selrito.flashlight.drawer.DrawerManager;
import com.selrito.flashlight.entity.DrawerFunction;
import com.selrito.flashlight.entity.DrawerItem;
import com.selrito.flashlight.entity.FlashlightStyle;
import com.selrito.flashlight.util.DrawerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    @Test
    public void flashlightStyleListsAvailableStylesAndFallsBackToStandard() {
        // Entry strings need not match positions in availableValues: CHRISTMAS is fourth there yet
        // has the entry "4", and null gives "0".
        assertArrayEquals(new FlashlightStyle[] {FlashlightStyle.STANDARD, FlashlightStyle.TITANIUM,
                FlashlightStyle.PUMPKIN, FlashlightStyle.CHRISTMAS}, FlashlightStyle.availableValues());
        assertEquals(FlashlightStyle.TITANIUM, FlashlightStyle.getValue("TITANIUM"));
        assertEquals(FlashlightStyle.STANDARD, FlashlightStyle.getValue("unknown"));
        assertEquals(FlashlightStyle.STANDARD, FlashlightStyle.getValue(null));
        assertEquals("4", FlashlightStyle.getEntry(FlashlightStyle.CHRISTMAS));
        assertEquals("0", FlashlightStyle.getEntry(null));
    }

    @Test
    public void findByNameIsExactAndResetsAnUnknownStoredStyle() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = XApplication.getDefaultPreferences(context);
        prefs.edit().putString("pref_flashlightStyle", "pumpkin").commit();

        // The lookup is case-sensitive. "pumpkin" matches and leaves the stored value alone, while
        // "Pumpkin" falls back to STANDARD and overwrites pref_flashlightStyle with "standard".
        assertEquals(FlashlightStyle.PUMPKIN, FlashlightStyle.findByName(context, "pumpkin"));
        assertEquals("pumpkin", prefs.getString("pref_flashlightStyle", null));
        assertEquals(FlashlightStyle.STANDARD, FlashlightStyle.findByName(context, "Pumpkin"));
        assertEquals("standard", prefs.getString("pref_flashlightStyle", null));
    }

    @Test
    public void registryIndexesCountLightSourcesOnly() {
        DrawerRegistry registry = DrawerRegistry.getInstance();
        // RATE_APP is not a light source, so the indexes count only Torch and Strobe as "0" and
        // "1". indexOfFunction gives STROBE's position in the full list, 2, and gives -1 for a
        // function that is absent.
        registry.setDrawerItems(new ArrayList<>(Arrays.asList(
                new DrawerItem("Torch", 0, DrawerFunction.TOGGLE),
                new DrawerItem("Rate", 0, DrawerFunction.RATE_APP),
                new DrawerItem("Strobe", 0, DrawerFunction.STROBE))));

        assertArrayEquals(new CharSequence[] {"0", "1"}, registry.getLightSourceIndexes());
        assertArrayEquals(new CharSequence[] {"Torch", "Strobe"}, registry.getLightSourceTitles());
        assertEquals(2, registry.indexOfFunction(DrawerFunction.STROBE));
        assertEquals(-1, registry.indexOfFunction(DrawerFunction.POLICE));
    }

    /** The drawer opens the stored default mode value as a drawer position. */
    @Test
    public void defaultModeValuesNameTheDrawerPositionsOfTheirTitles() {
        Context context = RuntimeEnvironment.getApplication();
        DrawerRegistry registry = DrawerRegistry.getInstance();
        for (boolean screen : new boolean[] {false, true}) {
            // The registry is read right after the list is built, so the test relies on building
            // the list to refresh it.
            ArrayList<DrawerItem> items = screen
                    ? DrawerManager.getInstance().getScreenDrawerItems(context)
                    : DrawerManager.getInstance().getMainDrawerItems(context);
            CharSequence[] values = registry.getLightSourceIndexes();
            CharSequence[] titles = registry.getLightSourceTitles();
            assertEquals(values.length, titles.length);
            for (int i = 0; i < values.length; i++) {
                // Each value is parsed as a position in the drawer list. The item there must have
                // the same title and be a light source.
                DrawerItem item = items.get(Integer.parseInt(values[i].toString()));
                assertEquals(titles[i], item.getTitle());
                assertTrue(item.getFunction().isLightSource());
            }
        }
    }
}
