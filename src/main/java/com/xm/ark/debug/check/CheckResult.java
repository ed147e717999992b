/*
 * One row of check output; level stays at Integer.MIN_VALUE unless addLeveledEntry sets it.
 */
package com.xm.ark.debug.check;

public class CheckResult {
    public String title;
    public String message;
    public int level = Integer.MIN_VALUE;
}
