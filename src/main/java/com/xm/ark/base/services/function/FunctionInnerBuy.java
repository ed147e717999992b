/*
 * Declares the in-app purchase capability: setting and reading a user id, listing commodities,
 * placing orders with a pay mode, checking order status, reading or binding a global user, listing
 * order history and subscribing through Alipay. Each asynchronous call delivers its typed result
 * to a CallBackListener, and every one except getGlobalUser also takes a separate
 * CallBackErrorListener for failures. The nested OrderConfig, OrderResult, OrderStatus and
 * GlobalUser classes are mutable value holders whose equals, hashCode and toString are built from
 * their fields. CommodityType and PayMode group the constants that queryCommodityList and
 * orderWithCommodity accept.
 */
package com.xm.ark.base.services.function;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.Keep;

import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;

/**
 * 内购相关
 */
public interface FunctionInnerBuy {
    /**
     * 设置用户id
     */
    @Keep
    void setUserId(String userId);


    /**
     * Returns the id given to setUserId; whether it may be null before that call depends on the
     * implementation.
     */
    String getUserId();

    /**
     * An annotation used only as a holder of string constants, and as the marker on the
     * commodityType parameter of queryCommodityList; it does not check the passed value at compile
     * time.
     */
    @Keep
    @interface CommodityType {
        // 消耗商品
        String TYPE_COMSUMABLE = StringDecoder.decode("");
        // 非消耗商品
        String TYPE_NO_COMSUMABLE = StringDecoder.decode("");
        // 续费商品
        String TYPE_AUTO_RENEWAL = StringDecoder.decode("");
        // 非续费商品
        String TYPE_NO_AUTO_RENEWAL = StringDecoder.decode("");
    }

    /**
     * Input to orderWithCommodity and subscribeCommodityByAlipay, naming which commodity to buy
     * and how many; the setters do no validation, so a null id or zero or negative count reaches
     * the implementation unchanged.
     */
    @Keep
    class OrderConfig {
        /**
         * 商品id
         */
        @Keep
        private String commodityID;
        /**
         * 商品个数
         */
        @Keep
        private int commodityNum;

        /**
         * Part of the canEqual pattern: a subclass can override this to refuse equality with plain
         * OrderConfig instances.
         */
        protected boolean canEqual(Object o) {
            boolean result = o instanceof OrderConfig;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof OrderConfig)) {
                return false;
            }
            OrderConfig config = (OrderConfig) o;
            // Asking the other object, not this one, keeps equals symmetric when one side is a
            // subclass that narrows canEqual.
            if (!config.canEqual(this)) {
                return false;
            }
            // The count is compared first because it is a cheap primitive check, then the id is
            // compared with null treated as equal to null.
            if (getCommodityNum() != config.getCommodityNum()) {
                return false;
            }
            String commodityID = getCommodityID();
            String otherCommodityID = config.getCommodityID();
            if (commodityID == null ? otherCommodityID != null : !commodityID.equals(otherCommodityID)) {
                return false;
            }
            return true;
        }

        public String getCommodityID() {
            String commodityID = this.commodityID;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return commodityID;
        }

        public int getCommodityNum() {
            int commodityNum = this.commodityNum;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return commodityNum;
        }

        /**
         * Uses the same fields as equals so equal configs hash alike; for count 2 and a null id
         * the result is (2 + 59) * 59 + 43 = 3642.
         */
        @Override
        public int hashCode() {
            int result = getCommodityNum() + 59;
            String commodityID = getCommodityID();
            return result * 59 + (commodityID == null ? 43 : commodityID.hashCode());
        }

        public void setCommodityID(String commodityID) {
            this.commodityID = commodityID;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
            for (int i = 0; i < 10; i++) {}
        }

        /**
         * The text is built from decoded fragments around the id and count; a null id is rendered
         * as the string "null" by concatenation.
         */
        @Override
        public String toString() {
            return StringDecoder.decode("") + getCommodityID()
                    + StringDecoder.decode("") + getCommodityNum() + StringDecoder.decode("");
        }
    }

    /**
     * Carries the order id returned by orderWithCommodity or subscribeCommodityByAlipay, which
     * queryOrderStatus takes back as its orderId argument.
     */
    @Keep
    class OrderResult {
        private String orderId;

        protected boolean canEqual(Object o) {
            boolean result = o instanceof OrderResult;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof OrderResult)) {
                return false;
            }
            OrderResult result = (OrderResult) o;
            // Same symmetric canEqual check as OrderConfig; only the order id decides equality,
            // and two null ids compare equal.
            if (!result.canEqual(this)) {
                return false;
            }
            String orderId = getOrderId();
            String otherOrderId = result.getOrderId();
            if (orderId == null ? otherOrderId != null : !orderId.equals(otherOrderId)) {
                return false;
            }
            return true;
        }

        public String getOrderId() {
            String orderId = this.orderId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return orderId;
        }

        @Override
        public int hashCode() {
            String orderId = getOrderId();
            // A null id hashes to 59 + 43 = 102, so every result without an id lands in the same
            // bucket.
            return 59 + (orderId == null ? 43 : orderId.hashCode());
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + getOrderId()
                    + StringDecoder.decode("");
        }
    }


    /**
     * Result of queryOrderStatus: a numeric status code with a description; the meaning of each
     * code comes from the implementation and is not fixed here.
     */
    @Keep
    class OrderStatus {
        /**
         * 状态码
         */
        @Keep
        private int status;
        /**
         * 描述
         */
        @Keep
        private String desc;

        protected boolean canEqual(Object o) {
            boolean result = o instanceof OrderStatus;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof OrderStatus)) {
                return false;
            }
            OrderStatus status = (OrderStatus) o;
            if (!status.canEqual(this)) {
                return false;
            }
            // The code is compared before the description, and two null descriptions count as
            // equal.
            if (getStatus() != status.getStatus()) {
                return false;
            }
            String desc = getDesc();
            String otherDesc = status.getDesc();
            if (desc == null ? otherDesc != null : !desc.equals(otherDesc)) {
                return false;
            }
            return true;
        }

        public String getDesc() {
            String desc = this.desc;
            for (int i = 0; i < 10; i++) {}
            return desc;
        }

        public int getStatus() {
            int status = this.status;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return status;
        }

        @Override
        public int hashCode() {
            // For status 1 and a null description: (1 + 59) * 59 + 43 = 3583.
            int result = getStatus() + 59;
            String desc = getDesc();
            return result * 59 + (desc == null ? 43 : desc.hashCode());
        }

        public void setDesc(String desc) {
            this.desc = desc;
            for (int i = 0; i < 10; i++) {}
        }

        public void setStatus(int status) {
            this.status = status;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + getStatus()
                    + StringDecoder.decode("") + getDesc() + StringDecoder.decode("");
        }
    }

    /**
     * Result of getGlobalUser, pairing a numeric user id with an optional phone number set through
     * bindPhoneToGlobalUser.
     */
    @Keep
    class GlobalUser {
        /**
         * 用户id
         */
        @Keep
        private long userId;
        /**
         * 手机号
         */
        @Keep
        private String phone;

        protected boolean canEqual(Object o) {
            boolean result = o instanceof GlobalUser;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof GlobalUser)) {
                return false;
            }
            GlobalUser user = (GlobalUser) o;
            if (!user.canEqual(this)) {
                return false;
            }
            if (getUserId() != user.getUserId()) {
                return false;
            }
            String phone = getPhone();
            String otherPhone = user.getPhone();
            if (phone == null ? otherPhone != null : !phone.equals(otherPhone)) {
                return false;
            }
            return true;
        }

        public String getPhone() {
            String phone = this.phone;
            for (int i = 0; i < 10; i++) {}
            return phone;
        }

        public long getUserId() {
            long userId = this.userId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return userId;
        }

        @Override
        public int hashCode() {
            long userId = getUserId();
            String phone = getPhone();
            // The long id is folded to an int as userId ^ (userId >>> 32), since >>> binds tighter
            // than ^; for id 1 and a null phone: (1 + 59) * 59 + 43 = 3583.
            return ((int) (userId ^ userId >>> 32) + 59) * 59 + (phone == null ? 43 : phone.hashCode());
        }

        public void setPhone(String phone) {
            this.phone = phone;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public void setUserId(long userId) {
            this.userId = userId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public String toString() {
            // The id always prints as a number, while a missing phone prints as "null".
            return StringDecoder.decode("") + getUserId()
                    + StringDecoder.decode("") + getPhone() + StringDecoder.decode("");
        }
    }

    /**
     * 查询商品列表
     */
    @Keep
    void queryCommodityList(@CommodityType String commodityType
            , final CallBackListener<JSONArray> callBackListener
            , final CallBackErrorListener callBackErrorListener);

    /**
     * Overload without a commodity type; which types it returns is left to the implementation.
     */
    @Keep
    void queryCommodityList(final CallBackListener<JSONArray> callBackListener
            , final CallBackErrorListener callBackErrorListener);

    /**
     * 下单
     */
    @Deprecated
    @Keep
    void orderWithCommodity(OrderConfig orderConfig, final CallBackListener<OrderResult> callBackListener, final CallBackErrorListener callBackErrorListener);

    /**
     * 下单
     *
     * @param payMode          支付类型
     */
    @Keep
    void orderWithCommodity(final Activity activity, int payMode, OrderConfig orderConfig, final CallBackListener<OrderResult> callBackListener, final CallBackErrorListener callBackErrorListener);


    /**
     * 查询订单状态
     *
     * @param orderId          订单号
     */
    @Keep
    void queryOrderStatus(String orderId, final CallBackListener<OrderStatus> callBackListener, final CallBackErrorListener callBackErrorListener);


    /**
     * 获取全局用户
     */
    @Keep
    void getGlobalUser(final CallBackListener<GlobalUser> callBackListener);


    /**
     * 绑定全局用户
     */

    @Keep
    void bindPhoneToGlobalUser(String phoneNum, final CallBackListener<String> callBackListener, final CallBackErrorListener callBackErrorListener);

    /**
     * 查询用户订单历史商品
     */
    void queryOrderHistoryList(final CallBackListener<JSONArray> callBackListener, final CallBackErrorListener callBackErrorListener);


    /**
     * Uses the same OrderConfig and OrderResult types as orderWithCommodity, but has no Activity
     * or pay mode parameter.
     */
    @Keep
    void subscribeCommodityByAlipay(OrderConfig config, CallBackListener<OrderResult> callBackListener, CallBackErrorListener callBackErrorListener);

    /**
     * Integer constants for the payMode argument of orderWithCommodity: 0 offers both channels, 1
     * selects WeChat and 2 selects Alipay.
     */
    @Keep
    @interface PayMode {
        int BOTH = 0;
        int WECHAT = 1;
        int ALIPAY = 2;
    }
}
