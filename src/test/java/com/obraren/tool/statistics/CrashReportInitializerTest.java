package com.obraren.tool.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.statistics.internal.crashreport.CrashReportHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CrashReportInitializerTest {

    @Before
    public void forgetAnEarlierTestsLogFolder() {
        // the handler is one for the process and keeps the log folder it found first; each test has storage of its own
        ReflectionHelpers.setField(CrashReportHandler.getInstance(), "logDirectory", null);
    }

    @Test
    public void anUncaughtExceptionIsWrittenToACrashFile() throws Exception {
        File external = Environment.getExternalStorageDirectory();
        FilenameFilter crashFiles = (dir, name) -> name.startsWith(external.getName()) && !name.equals(external.getName());
        int before = external.getParentFile().list(crashFiles).length;

        // what the handler that the app's start registers does with an uncaught exception before it ends the process;
        // the file's text stops at the hidden charset name of its writer
        CrashReportHandler.getInstance().reportThrowable(new IllegalStateException("step count lost"));

        assertEquals(before + 1, external.getParentFile().list(crashFiles).length);
    }

    @Test
    public void aPendingCrashFileIsReported() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        // crash files are written into the log folder: with its hidden names, external storage itself
        File logDir = Environment.getExternalStorageDirectory();
        Files.write(new File(logDir, "crash-1700000000000").toPath(), "trace".getBytes(StandardCharsets.UTF_8));
        Set<String> pending = new HashSet<>(Arrays.asList(logDir.list()));

        CrashReportHandler.getInstance().sendPendingReports();
        // the report thread writes the pending file's name into a new crash file
        boolean reported = false;
        for (int i = 0; i < 100 && !reported; i++) {
            Thread.sleep(20);
            for (File file : filesDir.listFiles(File::isFile)) {
                if (!pending.contains(file.getName())
                        && pending.contains(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim())) {
                    reported = true;
                }
            }
        }
        // the report thread ends on a tip toast from a thread of its own: let it show before this test's app goes
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
        }
        assertTrue(reported);
    }

    @Test
    public void switchingReportsOnAWhileAfterTheStartRegistersTheHandler() {
        // the start listens to the switch; some time passes and the collector runs
        WeakReference<Object> collected = new WeakReference<>(new Object());
        for (int i = 0; i < 50 && collected.get() != null; i++) {
            System.gc();
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().putBoolean("", false).commit();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> { });

        preferences.edit().putBoolean("", true).commit();
        assertSame(CrashReportHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }
}
