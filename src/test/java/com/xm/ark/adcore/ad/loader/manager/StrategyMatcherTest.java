package com.xm.ark.adcore.ad.loader.manager;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrategyMatcherTest {

    @Test
    public void describesAResultThatNoStrategyTableMatched() {
        StrategyMatcher.StrategyResult result = StrategyMatcher.resolveStrategy(null, 12.5, "");
        assertTrue(result.describe().contains("12.5"));
    }
}
