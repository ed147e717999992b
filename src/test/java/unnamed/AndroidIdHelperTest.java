package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidIdHelperTest {

    @Test
    public void aMissingAndroidIdIsKeptAsEmptyForEveryRequest() {
        // the id is read from the settings under a hidden name, which holds nothing
        assertEquals("", AndroidIdHelper.getAndroidId(RuntimeEnvironment.getApplication()));
        assertEquals("", AndroidIdHelper.getAndroidId(RuntimeEnvironment.getApplication()));
    }
}
