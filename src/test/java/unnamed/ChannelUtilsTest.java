package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilsTest {

    @Test
    public void theChannelCodeComesFromTheApkEntryWhenTheExtrasHaveNone() throws Exception {
        // an APK whose channel entry carries the code; the prefix and separator are hidden,
        // so the last entry's name after its first character gives the code
        File apk = File.createTempFile("channel", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("c1024"));
            zip.closeEntry();
        }
        ApplicationInfo info = new ApplicationInfo(RuntimeEnvironment.getApplication().getApplicationInfo());
        info.sourceDir = apk.getPath();
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                return info;
            }
        };
        // a fresh start: nothing read yet
        ReflectionHelpers.setStaticField(ChannelUtils.class, "channelCode", null);
        ReflectionHelpers.setStaticField(ChannelUtils.class, "apkEntryName", null);

        assertEquals(1024, ChannelUtils.getChannelCode(context));
    }
}
