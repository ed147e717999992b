package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

/**
 * 按钮调试项
 */
public class DebugModelItemButtonFac {

    public DebugModelItem setListener(DebugModelItemButton.ISettingButton setting) {
        return new DebugModelItemButton(setting);
    }

    public static class DebugModelItemButton extends DebugModelItem {

        private final ISettingButton setting;

        DebugModelItemButton(ISettingButton setting) {
            this.setting = setting;
        }

        public ISettingButton getSetting() {
            return setting;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.BUTTON;
        }

        public interface ISettingButton {
            String showTitle();

            void onClick(Context context);
        }
    }
}
