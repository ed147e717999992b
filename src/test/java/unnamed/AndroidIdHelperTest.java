package unnamed;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.obraren.step_obraren.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidIdHelperTest {

    @Test
    public void theAndroidIdIsReadOnceAndKeptForEveryRequest() {
        // the id is read from the settings under a hidden name, where the device keeps it
        assertEquals("9774d56d682e549c", AndroidIdHelper.getAndroidId(RuntimeEnvironment.getApplication()));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), StringDecoder.decode(""), null);
        assertEquals("9774d56d682e549c", AndroidIdHelper.getAndroidId(RuntimeEnvironment.getApplication()));
    }
}
