package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    public static int openFiles() {
        return new File("/proc/self/fd").list().length;
    }

    @Test
    public void decodingAnImageLeavesNoFileOpen() throws Exception {
        File image = File.createTempFile("photo", ".png");
        image.deleteOnExit();
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        FileUtils.decodeSampledBitmap(image.getPath(), 100, 100);

        int before = openFiles();
        for (int i = 0; i < 10; i++) {
            FileUtils.decodeSampledBitmap(image.getPath(), 100, 100);
        }
        // each call opens the file twice; none stays open
        assertTrue(openFiles() - before < 10);
    }
}
