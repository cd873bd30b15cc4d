/*
 * Checks that FileConfigManager reads and writes its text files under hstools/hscheatnotes in
 * external storage only once init has run.
 */
package com.hs.tools.hscheatnotes.utils;

import static org.junit.Assert.*;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Robolectric gives each test a fresh external storage folder. */
@RunWith(RobolectricTestRunner.class)
public class FileConfigManagerTest {
    private final FileConfigManager fcm = FileConfigManager.getInstance();
    private final File app = new File(Environment.getExternalStorageDirectory(), "hstools/hscheatnotes");

    @Test
    public void beforeInitNothingIsReadOrWritten() {
        assertEquals("", fcm.getDeviceName());
        fcm.setDeviceName("Pixel");
        fcm.setUnlockConfigText("Are unlocked");
        // Before init, the setters write nothing and the app folder is not created, so the getter
        // still returns the empty string.
        assertFalse(app.exists());
        assertEquals("", fcm.getDeviceName());
    }

    @Test
    public void deviceNameIsStoredWithPrefixAndReadBack() throws Exception {
        fcm.init();
        assertEquals("", fcm.getDeviceName());
        fcm.setDeviceName("Pixel");
        // The name is stored behind the device_name- prefix, and the getter strips that prefix
        // off.
        assertEquals("device_name-Pixel" + System.lineSeparator(),
                new String(Files.readAllBytes(new File(app, "deviceinfo.txt").toPath())));
        assertEquals("Pixel", fcm.getDeviceName());
    }

    @Test
    public void unlockConfigReadsNullWhenFreshAndKeepsLastNonEmptyText() {
        fcm.init();
        assertEquals("null", fcm.getUnlockConfigText()); // callers treat "null" as locked
        fcm.setUnlockConfigText("Are unlocked");
        fcm.setUnlockConfigText("ok");
        // Empty and null texts are ignored, so the last non-empty value stays.
        fcm.setUnlockConfigText("");
        fcm.setUnlockConfigText(null);
        assertEquals("ok", fcm.getUnlockConfigText());
    }
}
