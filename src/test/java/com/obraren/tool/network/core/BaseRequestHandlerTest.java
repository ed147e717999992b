package com.obraren.tool.network.core;

import static org.junit.Assert.assertEquals;

import com.obraren.tool.network.response.IResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DirectExecutor;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestHandlerTest {

    abstract static class StepReply<T> implements IResponse<T> {
        @Override
        public void onFailure(String code, String msg) {
        }
    }

    @Test
    public void aCallbackWithTheInterfaceFromItsBaseClassReadsTheDataAsAnObject() {
        // the callback's own class lists no interface: it extends a base callback that implements IResponse
        IResponse<String> reply = new StepReply<String>() {
            @Override
            public void onSuccess(String data) {
            }
        };
        assertEquals(Object.class, new DirectExecutor().buildResponseType(reply).getActualTypeArguments()[0]);
    }
}
