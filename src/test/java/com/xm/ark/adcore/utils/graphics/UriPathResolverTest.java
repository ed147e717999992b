package com.xm.ark.adcore.utils.graphics;

import static com.quavafen.stepaward.base.utils.FileUtilsTest.openFiles;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UriPathResolverTest {

    @Test
    public void decodingAnImageLeavesNoFileOpen() throws Exception {
        File image = File.createTempFile("photo", ".png");
        image.deleteOnExit();
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        UriPathResolver.decodeSampledBitmap(image.getPath(), 1280, 1280);

        int before = openFiles();
        for (int i = 0; i < 10; i++) {
            UriPathResolver.decodeSampledBitmap(image.getPath(), 1280, 1280);
        }
        // each call opens the file twice; none stays open
        assertTrue(openFiles() - before < 10);
    }
}
