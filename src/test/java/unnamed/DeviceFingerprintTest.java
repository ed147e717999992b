package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DeviceFingerprintTest {

    @Test
    public void theFingerprintAnswersAtOnceWhenNoWaitIsSet() {
        String[] answer = new String[1];

        DeviceFingerprint.requestResult(result -> answer[0] = result);

        // the TongDun stand-in gives an empty token
        assertEquals("", answer[0]);
    }

    @Test
    public void withoutATokenItWaitsTheTimeTheAttributionAnswerSet() throws InterruptedException {
        DeviceFingerprint.recordElapsed(300);
        String[] answer = new String[1];

        DeviceFingerprint.requestResult(result -> answer[0] = result);
        assertNull(answer[0]);

        for (int i = 0; i < 40 && answer[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertEquals("", answer[0]);
    }
}
