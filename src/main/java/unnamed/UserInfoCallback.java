package unnamed;

import com.xm.ark.base.common.account.UserInfoBean;

// The answer to a user-info request.
public interface UserInfoCallback {

    void onSuccess(UserInfoBean userInfo);

    void onFail(String errorMsg);
}
