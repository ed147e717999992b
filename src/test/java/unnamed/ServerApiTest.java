package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    @Test
    public void theDeviceReportTakesTheDeviceChecksAndAnswersItsCaller() throws InterruptedException {
        AtomicBoolean answered = new AtomicBoolean();
        ServerApi.getInstance().reportDeviceInfo(RuntimeEnvironment.getApplication(), () -> {
            answered.set(true);
            return null;
        });
        // the request fails on a network thread (its host is hidden) and the failure comes back on the main looper
        for (int i = 0; i < 200 && !answered.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(answered.get());
    }
}
