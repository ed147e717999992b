package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

/**
 * 开关调试项
 */
public class DebugModelItemSwitchFac {

    public DebugModelItem setListener(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {

        private final ISettingSwitch setting;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        public ISettingSwitch getSetting() {
            return setting;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.SWITCH;
        }

        public interface ISettingSwitch {
            String showTitle();

            boolean defaultValue();

            boolean canClick();

            void onChangeValue(Context context, boolean isChecked);
        }
    }
}
