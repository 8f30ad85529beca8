/*
 * Checks that values set on the config store survive save and a fresh load from the same path, and
 * that a key that is absent, or whose stored text cannot be read as the asked type, returns the
 * caller's default. The test calls load again after every change to the file, and each check goes
 * through getInstance after that load.
 */
package com.elvator.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedValuesComeBackAndMissingOrBadOnesGiveTheDefault() throws Exception {
        // The file lives in a new temporary folder and does not exist at the first load, so every
        // key starts out missing and get returns the default 6.
        String path = new File(folder.getRoot(), "config.data").getAbsolutePath();
        ConfigLoader.load(path);
        assertEquals(6, ConfigLoader.getInstance().get("IvTTSSPEEDValue_b", 6));
        ConfigLoader.getInstance().set("IvTTSSPEEDValue_b", 9);
        ConfigLoader.getInstance().set("news_hot", false);
        ConfigLoader.getInstance().save();

        ConfigLoader.load(path);
        assertEquals(9, ConfigLoader.getInstance().getInt("IvTTSSPEEDValue_b", 6));
        assertFalse(ConfigLoader.getInstance().get("news_hot", true));

        // Opening the writer with append set to true keeps the lines written by save and adds one
        // more whose value is not a number.
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write("IvTTSPITCHValue_b=loud\n");
        }
        ConfigLoader.load(path);
        // "loud" cannot be read as an int, so the expected result is the default 5, while the
        // saved keys above still load.
        assertEquals(5, ConfigLoader.getInstance().get("IvTTSPITCHValue_b", 5));
        assertTrue(ConfigLoader.getInstance().get("other", true));
    }
}
