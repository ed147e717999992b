package com.xm.wifi.safedetect.data;

/**
 * 安全检测项
 */
public class DetectItem {

    public static final int STATE_WAITING = 0;
    public static final int STATE_DETECTED = 1;

    private final String title;

    private int state;

    public DetectItem(String title, int state) {
        this.title = title;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
