package unnamed;

import android.content.Context;

/**
 * Stand-in for the account module that the web page's action asks to add a drop (ServiceRouter.getAccountService(),
 * called by JsActionDispatcher); that module is not in this tree. It counts the drops that it is asked for.
 */
public class AccountServiceProvider implements AccountService {

    private int drops;

    @Override
    public void addDrop(Context context) {
        drops++;
    }

    @Override
    public void init(Context context) {
    }
}
