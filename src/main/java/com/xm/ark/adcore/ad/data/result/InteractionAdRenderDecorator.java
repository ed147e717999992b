/*
 * Wraps another IInteractionAdRender, hands it to the BaseInteractionAdRender constructor and
 * keeps it as delegate; countdown view lookup and countdown rendering are passed through to it
 * unchanged.
 */
package com.xm.ark.adcore.ad.data.result;

import android.os.Build;
import android.widget.TextView;

import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;

public class InteractionAdRenderDecorator extends BaseInteractionAdRender implements IInteractionAdRender {

    /**
     * Protected and final so subclasses can forward further calls to the same wrapped render.
     */
    protected final IInteractionAdRender delegate;

    public InteractionAdRenderDecorator(IInteractionAdRender delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public TextView getCountdownTV() {
        TextView tv = delegate.getCountdownTV();
        if((long)67108864 > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
        return tv;
    }

    @Override
    public void renderCountdownTime(int time) {
        delegate.renderCountdownTime(time);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
