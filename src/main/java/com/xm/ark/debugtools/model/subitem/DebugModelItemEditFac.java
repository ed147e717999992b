package com.xm.ark.debugtools.model.subitem;

import android.content.Context;

/**
 * 可输入修改的调试项
 */
public class DebugModelItemEditFac {

    public static DebugModelItem createJumpEditItem(DebugModelItemEdit.JumpTestISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public DebugModelItem createEditItem(DebugModelItemEdit.ISettingEdit setting) {
        return new DebugModelItemEdit(setting);
    }

    public DebugModelItem setListener(DebugModelItemEdit.ISettingEdit setting) {
        return createEditItem(setting);
    }

    public static class DebugModelItemEdit extends DebugModelItem {

        private final ISettingEdit setting;

        DebugModelItemEdit(ISettingEdit setting) {
            this.setting = setting;
        }

        public ISettingEdit getSetting() {
            return setting;
        }

        @Override
        public ItemType getItemType() {
            return ItemType.EDIT;
        }

        public interface ISettingEdit {
            String showTitle();

            String defaultValue();

            String editDialogTitleShow();

            String rightButtonShow();

            /**
             * @return true 表示输入成功
             */
            boolean onChangeValue(Context context, String input);
        }

        /**
         * 对话框标题与按钮沿用调试项标题
         */
        public abstract static class ISettingEditAdapter implements ISettingEdit {
            @Override
            public String editDialogTitleShow() {
                return showTitle();
            }

            @Override
            public String rightButtonShow() {
                return showTitle();
            }
        }

        /**
         * 标题、对话框标题与按钮文字都由构造参数给出
         */
        public abstract static class JumpTestISettingEdit implements ISettingEdit {
            private final String defaultValue;
            private final String title;
            private final String dialogTitle;
            private final String buttonText;

            public JumpTestISettingEdit(String defaultValue, String title, String dialogTitle, String buttonText) {
                this.defaultValue = defaultValue;
                this.title = title;
                this.dialogTitle = dialogTitle;
                this.buttonText = buttonText;
            }

            @Override
            public String showTitle() {
                return title;
            }

            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String editDialogTitleShow() {
                return dialogTitle;
            }

            @Override
            public String rightButtonShow() {
                return buttonText;
            }
        }
    }
}
