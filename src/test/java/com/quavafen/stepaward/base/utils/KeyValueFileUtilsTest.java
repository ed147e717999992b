package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// the separator is hidden: a key's value is compared before and after another entry is stored
@RunWith(RobolectricTestRunner.class)
public class KeyValueFileUtilsTest {

    @Test
    public void storingAKeyKeepsTheEntriesThatOnlyContainItsText() {
        KeyValueFileUtils.putValue("k1", "kv1", "xzz");
        String before = KeyValueFileUtils.getValue("kv1", "k1");
        KeyValueFileUtils.putValue("zz", "kv1", "v");
        assertEquals(before, KeyValueFileUtils.getValue("kv1", "k1"));
    }

    @Test
    public void readingAKeyPassesOverTheEntriesThatOnlyContainItsText() {
        KeyValueFileUtils.putValue("zz", "kv2", "v");
        String before = KeyValueFileUtils.getValue("kv2", "zz");
        KeyValueFileUtils.putValue("k1", "kv2", "xzz");
        assertEquals(before, KeyValueFileUtils.getValue("kv2", "zz"));
    }
}
