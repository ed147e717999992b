package unnamed;

import android.util.Log;

// Hands ad events to the UROI attribution SDK. The SDK's upload call is not in this build (only its enums are
// stood in), so the event is logged.
public class UroiUploader {

    public static void upload(UroiEvent event) {
        Log.d("UroiUploader", String.valueOf(event));
    }
}
