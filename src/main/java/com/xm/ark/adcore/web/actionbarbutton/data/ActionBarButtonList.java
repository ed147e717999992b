package com.xm.ark.adcore.web.actionbarbutton.data;

import java.util.List;

/**
 * H5 页面设置到标题栏右侧的按钮
 */
public class ActionBarButtonList {

    private List<ActionBarButton> buttons;

    public List<ActionBarButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionBarButton> buttons) {
        this.buttons = buttons;
    }

    public static class ActionBarButton {

        /** 按钮文字 */
        private String text;
        /** 按钮图标地址 */
        private String icon;
        /** 点击后执行的启动协议 */
        private String launch;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLaunch() {
            return launch;
        }

        public void setLaunch(String launch) {
            this.launch = launch;
        }
    }
}
