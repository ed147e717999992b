package com.xm.ark.debugtools.model;

import android.content.Context;

import com.xm.ark.debugtools.DebugModelManager;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试面板中的一个模块：标题加一组调试项，或者一个点击动作
 */
public class DebugModel {

    private static long nextTag = 1;

    public String showTitle;

    private final long debugModelTag;

    private final List<DebugModelItem> debugModelItems = new ArrayList<>();

    private final IClickAction clickAction;

    private DebugModel(String showTitle, IClickAction clickAction) {
        this.showTitle = showTitle;
        this.clickAction = clickAction;
        synchronized (DebugModel.class) {
            this.debugModelTag = nextTag++;
        }
    }

    public static DebugModel newDebugModel(Context context, String title) {
        return newDebugModel(context, title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, IClickAction clickAction) {
        DebugModel model = new DebugModel(title, clickAction);
        DebugModelManager.getInstance(context).register(model);
        return model;
    }

    public DebugModel appendItem(DebugModelItem item) {
        debugModelItems.add(item);
        return this;
    }

    public List<DebugModelItem> getDebugModelItems() {
        return debugModelItems;
    }

    public long getDebugModelTag() {
        return debugModelTag;
    }

    public IClickAction getClickAction() {
        return clickAction;
    }

    /**
     * 点击模块时执行的动作（没有则打开模块的调试项页面）
     */
    public interface IClickAction {
        void onClick();
    }
}
