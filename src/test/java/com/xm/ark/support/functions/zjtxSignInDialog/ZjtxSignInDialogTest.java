package com.xm.ark.support.functions.zjtxSignInDialog;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.xm.ark.support.functions.zjtxSignInDialog.data.ZjtxSignInDialogBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ZjtxSignInDialogTest {

    @Test
    public void bindingTheSignDaysStopsAtTheHiddenColour() {
        ZjtxSignInDialogBean bean = new ZjtxSignInDialogBean();
        bean.setReward(30);
        bean.setSignDay(7);
        Intent intent = new Intent().putExtra("", JSON.toJSONString(bean));
        // the day points take their colours from Color.parseColor(""): a hidden string (README, Walls)
        StringIndexOutOfBoundsException wall = assertThrows(StringIndexOutOfBoundsException.class,
                () -> Robolectric.buildActivity(ZjtxSignInDialog.class, intent).setup());
        assertTrue(Arrays.stream(wall.getStackTrace()).anyMatch(e -> e.getClassName().equals(ZjtxSignInDialog.class.getName())
                && e.getMethodName().equals("bindSignInData")));
    }

    @Test
    public void withoutItsConfigTheDialogFinishes() {
        ZjtxSignInDialog dialog = Robolectric.buildActivity(ZjtxSignInDialog.class, new Intent()).setup().get();
        assertTrue(dialog.isFinishing());
    }
}
