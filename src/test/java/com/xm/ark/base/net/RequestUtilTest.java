package com.xm.ark.base.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestUtilTest {

    /** A controller whose queue answers every request with the given body, as the server would. */
    private static class RepliedController extends BaseNetController {
        private final RequestQueue queue;

        RepliedController(Context context, String body) {
            super(context);
            queue = new RequestQueue(new NoCache(),
                    request -> new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
            queue.start();
        }

        @Override
        protected String getFunName() {
            return "";
        }

        @Override
        protected NetRequest.NetRequestBuilder requestBuilder() {
            return NetRequest.NetRequestBuilder.createBuilder(mContext, queue);
        }
    }

    @Test
    public void aServerErrorStatusAnswersTheCallbackOnce() throws Exception {
        // the status key is hidden (""); 7 is not the success code
        RepliedController controller = new RepliedController(RuntimeEnvironment.getApplication(), "{\"\":7}");
        List<String> answers = new ArrayList<>();
        RequestUtil.request(controller, controller, Request.Method.POST, "", BaseModel.class, null,
                response -> answers.add(response.isSuccess() ? "code " + response.getData().getCode() : "failure"));
        for (int i = 0; i < 50 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[code 7]", answers.toString());
    }
}
