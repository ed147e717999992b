package app.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class StreamUtilsTest {

    @Test
    public void readsAStreamThatArrivesInSmallPiecesToItsEnd() {
        // a network stream hands over what has arrived so far: 100 bytes a read, which may end inside a character
        String text = "0123456789步数".repeat(100);
        ByteArrayInputStream network = new ByteArrayInputStream(text.getBytes()) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 100));
            }

            @Override
            public synchronized int available() {
                return 0;
            }
        };
        assertEquals(text, StreamUtils.readToString(new BufferedInputStream(network)));
    }
}
