package unnamed;

import com.blankj.utilcode.util.Utils;

// Shows a short toast from anywhere.
public class ToastHelper {

    public static void show(String msg) {
        CustomToastUtils.show(Utils.getApp(), msg);
    }
}
