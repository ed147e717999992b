package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class FontScaleHelperTest {

    @Test
    public void theFirstScaledResourcesTakeTheScaleForTheSystemFont() throws Exception {
        // a new process: the helper has not read the system's font scale yet
        Constructor<FontScaleHelper> constructor = FontScaleHelper.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals(1.0f, constructor.newInstance().getScaledResources(resources).getConfiguration().fontScale, 0f);
    }
}
