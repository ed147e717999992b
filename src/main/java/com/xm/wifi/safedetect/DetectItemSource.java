/*
 * Builds the rows for the detection list from a fixed table of six titles. Each title is wrapped
 * in a DetectItem whose second argument starts at 0.
 */
package com.xm.wifi.safedetect;

import com.xm.wifi.safedetect.data.DetectItem;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class DetectItemSource {
    private static final String[] itemTitles = {

            StringDecoder.decode(""),

            StringDecoder.decode(""),

            StringDecoder.decode(""),

            StringDecoder.decode(""),

            StringDecoder.decode(""),

            StringDecoder.decode("")
    };

    /**
     * 创建列表Item
     *
     * @return item列表
     */
    public List<DetectItem> createItems() {
        List<DetectItem> list = new ArrayList<>();
        for (String title : itemTitles) {
            // A new list and new items are made on each call, so a caller can change them without
            // touching the title table.
            list.add(new DetectItem(title, 0));
        }
        return list;
    }
}
