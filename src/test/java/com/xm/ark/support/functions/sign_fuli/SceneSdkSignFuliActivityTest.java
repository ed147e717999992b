package com.xm.ark.support.functions.sign_fuli;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SceneSdkSignFuliActivityTest {

    @Test
    public void theStatusBarColourIsHidden() {
        // the status bar takes its colour from Color.parseColor(""): a hidden string (README, Walls)
        StringIndexOutOfBoundsException wall = assertThrows(StringIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(SceneSdkSignFuliActivity.class).setup());
        assertTrue(Arrays.stream(wall.getStackTrace()).anyMatch(e -> e.getClassName().equals(SceneSdkSignFuliActivity.class.getName())
                && e.getMethodName().equals("onCreate")));
    }
}
