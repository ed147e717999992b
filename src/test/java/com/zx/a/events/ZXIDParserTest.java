package com.zx.a.events;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZXIDParserTest {

    @Test
    public void aResponseWithoutTheIdObjectParsesToNull() {
        ZXIDParser parser = new ZXIDParser() {
            @Override
            public void onResponse(String zxid) {
            }
        };
        assertNull(parser.parseZxid("channel", "{\"\":\"{}\"}"));
    }
}
