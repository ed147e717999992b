package unnamed;

import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;

// EventBus event for a change of session: 3 logged in (with its result), 4 logged out.
public class SessionLogoutEvent {

    private final int what;
    private final LoginResultBean data;

    public SessionLogoutEvent(int what) {
        this(what, null);
    }

    public SessionLogoutEvent(int what, LoginResultBean data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public LoginResultBean getData() {
        return data;
    }
}
