package unnamed;

import com.obraren.tool.auth.AuthResultCode;

// The app's sign-in: the login module sets the shared instance.
public abstract class LoginService {

    public static LoginService shared;

    public abstract void login(String misc, Callback<? super AuthResultCode, Void> callback);
}
