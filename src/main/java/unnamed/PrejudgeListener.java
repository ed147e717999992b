/*
 * Callback that delivers a prejudge result bean with a state of the nested marker type.
 */
package unnamed;

import com.xm.ark.deviceActivate.PrejudgeNatureBean;

public interface PrejudgeListener
{
    interface PrejudgeResult {
    }

    void onPrejudgeResult(PrejudgeNatureBean prejudgeNormal, PrejudgeResult state);
}
