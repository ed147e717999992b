package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowTipManagerTest {

    @Test
    public void aTipWithNoActivityOnScreenIsNotShown() {
        // no activity is started, so there is no top activity to show the tip in
        WindowTipManager.getInstance().showWithIcon("tip", -1);
    }
}
