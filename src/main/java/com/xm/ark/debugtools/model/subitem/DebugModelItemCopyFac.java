package com.xm.ark.debugtools.model.subitem;

/**
 * 可复制的文本调试项
 */
public class DebugModelItemCopyFac {

    public DebugModelItem create(DebugModelItemCopy.ISettingCopy setting) {
        return new DebugModelItemCopy(setting);
    }

    public DebugModelItem setListener(DebugModelItemCopy.ISettingCopy setting) {
        return create(setting);
    }

    public static class DebugModelItemCopy extends DebugModelItem {

        private final ISettingCopy setting;

        DebugModelItemCopy(ISettingCopy setting) {
            this.setting = setting;
        }

        public ISettingCopy getSetting() {
            return setting;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.COPY;
        }

        public interface ISettingCopy {
            String showTitle();

            String defaultValue();
        }
    }
}
