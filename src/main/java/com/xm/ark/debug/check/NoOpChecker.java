/*
 * Check that records nothing: performCheck adds no results, getTitle returns null, and isFailed
 * keeps the base default of false.
 */
package com.xm.ark.debug.check;

import android.content.Context;

final class NoOpChecker extends CheckBase {

    NoOpChecker(CheckBase parent) {
        super(parent);
    }

    @Override
    String getTitle() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return null;
    }

    @Override
    public void performCheck(Context context) {
        for (int i = 0; i < 10; i++) {
        }
    }
}
