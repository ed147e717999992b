package com.xm.ark.adcore.oaid;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obraren.step_obraren.StringDecoder;
import com.xm.ark.adcore.core.AdCoreManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    @Test
    public void anOaidStoredByAnEarlierRunComesBackFromTheDeviceIds() {
        Application app = RuntimeEnvironment.getApplication();
        // where OaidHelper keeps the OAID that an earlier run fetched
        new SharePrefenceUtils(app, StringDecoder.decode("")).putString(StringDecoder.decode(""), "oaid-1234");

        new OaidHelper(app).getOaid(app, null);

        assertEquals("oaid-1234", AdCoreManager.getDeviceIdInfo().getOaid());
    }
}
