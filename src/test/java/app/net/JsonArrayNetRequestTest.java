package app.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.toolbox.Volley;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonArrayNetRequestTest {

    @Test
    public void anArrayRequestToTheHiddenHostEndsInItsErrorListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> replies = new ArrayList<>();
        new JsonArrayNetRequest.JsonArrayNetRequestBuilder(context, Volley.newRequestQueue(context))
                .Url("")
                .Json(new JSONObject().put("page", 1))
                .Success(array -> replies.add("success"))
                .Fail(error -> replies.add("failure"))
                .build()
                .request();
        for (int i = 0; i < 200 && replies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("[failure]", replies.toString());
    }
}
