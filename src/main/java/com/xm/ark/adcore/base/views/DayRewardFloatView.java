package com.xm.ark.adcore.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xm.ark.adcore.utils.common.RewardUnitUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.obraren.step_obraren.StringDecoder;

/**
 * H5 页面上显示今日奖励的浮标
 */
public class DayRewardFloatView extends TextView {

    private boolean auto;

    public DayRewardFloatView(Context context) {
        super(context);
    }

    public DayRewardFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setData(AdModuleExcitationBean bean) {
        if (bean == null) {
            return;
        }
        setText(String.format(StringDecoder.decode(""), bean.getTodayAward(), RewardUnitUtils.getRewardUnit()));
    }
}
