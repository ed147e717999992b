package com.xm.ark.support.functions.jddFirstDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.xm.ark.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JddFirstDialogTest {

    @Test
    public void showsTheCoinsAndCloses() {
        // the coins under the hidden extra name (open() puts the ad path under the same name last)
        Intent intent = new Intent().putExtra("", 88);
        JddFirstDialog dialog = Robolectric.buildActivity(JddFirstDialog.class, intent).setup().get();
        assertEquals("88", ((TextView) dialog.findViewById(R.id.sceneAdSdk_ticker_view)).getText().toString());

        dialog.findViewById(R.id.sceneAdSdk_close).performClick();
        assertTrue(dialog.isFinishing());
    }
}
