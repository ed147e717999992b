package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

/**
 * 点击切换取值的调试项
 */
public class DebugModelItemChangeFac {

    public DebugModelItem setListener(DebugModelItemChange.ISettingChange setting) {
        return new DebugModelItemChange(setting);
    }

    public static class DebugModelItemChange extends DebugModelItem {

        private final ISettingChange setting;

        DebugModelItemChange(ISettingChange setting) {
            this.setting = setting;
        }

        public ISettingChange getSetting() {
            return setting;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.CHANGE;
        }

        public interface ISettingChange {
            String showTitle();

            String defaultValue();

            /**
             * @return 切换后的取值
             */
            String onChangeValue(Context context);
        }
    }
}
