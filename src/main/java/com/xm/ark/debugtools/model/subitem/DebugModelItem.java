package com.xm.ark.debugtools.model.subitem;

/**
 * 调试面板中的一个调试项
 */
public abstract class DebugModelItem {

    private IUpdateListener updateListener = () -> { };

    public abstract ItemType getItemType();

    public IUpdateListener getUpdateListener() {
        return updateListener;
    }

    public void setUpdateListener(IUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public enum ItemType {
        COPY, EDIT, SWITCH, CHANGE, BUTTON
    }

    /**
     * 调试项的数据变了，刷新它的视图
     */
    public interface IUpdateListener {
        void update();
    }
}
