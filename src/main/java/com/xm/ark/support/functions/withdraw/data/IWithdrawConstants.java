package com.xm.ark.support.functions.withdraw.data;

import com.obraren.step_obraren.StringDecoder;

public interface IWithdrawConstants{

    interface INetPath {


        String WITHDRAW = StringDecoder.BidManager("");

        String WITHDRAW_OUTSIDE_TASKS = StringDecoder.BidManager("");

        String WITHDRAW_OUTSIDE = StringDecoder.BidManager("");

        String WITHDRAW_CUSTOMIZE_WITH_DRAW_APPLY = StringDecoder.BidManager("");

        String POINTS_WITHDRAW_PAGE = StringDecoder.BidManager("");

        String POINTS_WITHDRAW_PAGE2 = StringDecoder.BidManager("");

        String POINTS_WITHDRAW_WITH_DRAW_APPLY = StringDecoder.BidManager("");
    }

}
