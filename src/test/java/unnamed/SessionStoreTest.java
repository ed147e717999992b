package unnamed;

import static org.junit.Assert.assertEquals;

import com.obraren.tool.network.RequestParamsBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    @Test
    public void aSavedSessionGivesTheRequestsItsUserId() {
        SessionStore.saveSession("token", "1001", "refresh");
        assertEquals("1001", SessionStore.getUserId());
        assertEquals("1001", RequestParamsBuilder.getUserId());
    }
}
