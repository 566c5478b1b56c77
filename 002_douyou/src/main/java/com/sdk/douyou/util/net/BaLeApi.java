/*
 * Builds the request parameters for the SDK's backend endpoints and hands each request to an
 * asynchronous POST or GET task. Every public method fills a fresh HashMap with string values,
 * pairs it with one of the relative path fields declared at the top, and calls execute() on a new
 * DouYouPostAsyncTask or DouYouGetAsyncTask; the caller's listener gets the response later, so
 * each method returns before its request completes. Two parameter conventions coexist: the
 * api/Apply calls send source "1", usually Constant.adId, and mostly a millisecond time_stamp, and
 * they read token and members_id from DouYou.getInstance().loginSuccessBean when a session is
 * needed. The other calls take credentials such as token or Authorization, and usually ad_id, from
 * their caller, and several add uuid (the Android ID) and os "1". All access goes through the one
 * instance returned by getInstance(), and any method that reads loginSuccessBean must only run
 * after a login has stored it.
 */
package com.sdk.douyou.util.net;

import android.content.Context;

import com.sdk.douyou.Constant;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.bean.RoleInfoBean;
import com.sdk.douyou.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class BaLeApi {
    /**
     * Relative paths of the api/Apply endpoints; each one is passed unchanged as the path argument
     * of a task, so editing a value here changes which endpoint the matching method reaches.
     */
    private String init = "api/Apply/init";
    private String regMemberInfo = "api/Apply/regMemberInfo";
    private String regMember = "api/Apply/regMember";
    private String sendSmsCode = "api/Apply/sendSmsCode";


    private String regMobile = "api/Apply/regMobile";
    private String balelogin = "api/Apply/login";
    private String membersInfo = "api/Apply/membersInfo";

    private String forgotPwdCheckUsername = "api/Apply/forgotPwdCheckUsername";
    private String forgotPwdSub = "api/Apply/forgotPwdSub";
    private String bindingMobile = "api/Apply/bindingMobile";
    private String resetMobile = "api/Apply/resetMobile";
    private String upPwd = "api/Apply/upPwd";
    private String bindingRealName = "api/Apply/bindingRealName";
    private String logout = "api/Apply/logout";
    private String upRoleInfo = "api/Apply/upRoleInfo";
    private String createOrder = "api/Apply/createOrder";
    private String checkOrder = "api/Apply/checkOrder";
    private String channelReport = "api/Apply/channelReport";
    private String loginnotice = "api/Apply/loginNotice";
    private String paynotice = "api/Apply/payNotice";
    private String filterNotice = "api/Apply/filterNotice";
    /**
     * Unlike its neighbours this path is public and not final, so any code holding the shared
     * instance can reassign it, and aPayIndex then requests whatever value the field holds at the
     * moment of the call.
     */
    public String aliPay = "api/Apply/aliPay";
    private String wxPay = "api/Apply/wxPay";

    private String thirdPartyLogin = "";
    /**
     * Public constants that a caller can pass to thirdPartyLogin as its longUrl, since that method
     * takes its path from the caller; thirdFengTengLogin and thirdDouYinLogin hold the identical
     * string, so choosing either reaches the same endpoint.
     */
    public static final String thirdHuaWeiLogin = "api/HuaWeiApply/login";
    public static final String thirdFengTengLogin = "api/ThirdParty/login";//逢藤
    public static final String thirdTapLogin = "api/ThirdTap/login";//tap
    public static final String thirdDouYinLogin = "api/ThirdParty/login";//DouYin
    /**
     * Begins with a slash, unlike the api/Apply paths above; the task receives the string exactly
     * as written, so how it combines with a base address is decided inside the task.
     */
    private String thirdPartyDouYinOrderId = "/api/ThirdParty/livePreOrder";


    /**
     * Being public, static and final, this path is readable without the instance; AntiAddiction is
     * the method in this class that posts to it.
     */
    public static final String antiAddiction =
            "api/Apply/onLineTime";  /*防沉迷*/

    /**
     * These three paths also start with a slash; jumpInfo, community and tapshare post to them
     * with only source, Constant.adId and time_stamp, so none of them needs a logged-in session.
     */
    private String jumpInfo = "/api/Apply/jumpInfo";
    private String communityInfo = "/api/Apply/community";
    private String tapshare = "/api/Apply/jalroRix";

    /**
     * The paths from here down belong to the second convention: their methods receive any
     * credentials, a token or an Authorization value, from the caller instead of reading the
     * stored login bean.
     */
    private String wIndex = "w/index";  /*下单*/
    private String loginAutoLogin = "login/auto/login";  /*自动登录*/
    private String reportRoleLogin = "report/roleLogin";  /*角色登录上报*/
    private String thirdPartyOrderId = "thirdParty/createOrder";  /*第三方下单参数*/

    private String couponGetCoupon = "coupon/getCoupon"; /*优惠卷*/

    private String ballRecharge = "ball/recharge"; /*悬浮球*/
    private String ballGetUserHeadPhoto = "ball/getUserHeadPhoto";
    private String ballUploadImg = "ball/uploadImg";
    private String ballGetNotice = "ball/getNotice";
    private String ballGetStaffInfo = "ball/getStaffInfo";

    private String giftGetGiftCode = "gift/getGiftCode";/*礼包*/
    private String giftReceive = "gift/receive";
    private String giftList = "gift/list";
    private String giftreceive = "gift/receive";

    private String ballIsReal = "ball/is/real"; /*是否已绑定实名认证*/

    private String gameAdvert = "game/advert"; /*广告数据*/
    private String h5ReportClick = "report/click"; /*广告点击数据上报*/

    private String ballGetConfig = "ball/getConfig"; /*悬浮球配置*/
    private String thirdPartyYwHaveQuestionnaire = "thirdParty/ywHaveQuestionnaire"; /*是否有问卷*/

    /*穿山甲激励广告*/
    private String csjAdvertCreateInspire = "csjAdvert/createInspire";


    private String noticelist = "notice/list";  /*游戏公告*/
    private String reportGetInfo = "report/getInfo";  /*游戏广告数据*/
    private String cashOut = "reward/rewardReport";  /*小额提现*/


    /**
     * The notice and pfc paths start with a slash as well; GameNotice requests gamenotice by GET,
     * while plaformratio, goodsPayment and paygoods post to goods, pfc_wxPay and paygoods.
     */
    private String gamenotice = "/notice/more";  /*游戏公告*/

    private String goods = "/pfc/goods";
    private String pfc_wxPay = "/pfc/wxPay";
    private String pfc_zfbPay = "/pfc/zfbPay";

    private String paygoods = "/pfc/pay";

    /**
     * Holds the lazily created single instance; volatile guarantees that a thread reading it
     * outside the lock sees the fully constructed object written by another thread.
     */
    private static volatile BaLeApi iApi;

    /**
     * Private so that the only way to get an object is getInstance(), which keeps every caller on
     * the same instance and so on the same path values.
     */
    private BaLeApi() {
    }

    /**
     * Every call takes the class lock, creates the instance only while the field is still null,
     * and returns it; from the second call on the same object is returned. The lock is entered on
     * each call, not just the first.
     */
    public static BaLeApi getInstance() {
        synchronized (BaLeApi.class) {
            if (iApi == null) {
                iApi = new BaLeApi();
            }
        }
        return iApi;
    }

    /**
     * Posts the player's role data together with the session's token and members_id.
     * loginSuccessBean must already be set: if it is null, reading the token throws
     * NullPointerException before any request is queued. Each RoleInfoBean getter is copied under
     * the server's key, for example getSid() becomes server_id and getNickname() becomes
     * role_name.
     */
    public void upRoleInfo(final RoleInfoBean roleInfo, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        Map<String, String> map = new HashMap<String, String>();

        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("token", DouYou.getInstance().loginSuccessBean.getToken());
        map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));

        // getType() is converted with String.valueOf so its value is sent as text; the remaining
        // role getters are put directly, which means they already return strings.
        map.put("type", String.valueOf(roleInfo.getType()));
        map.put("server_name", roleInfo.getServerName());
        map.put("role_name", roleInfo.getNickname());
        map.put("party_name", roleInfo.getPartyName());
        map.put("server_id", roleInfo.getSid());
        map.put("role_id", roleInfo.getId());
        map.put("role_level", roleInfo.getLevel());

        map.put("role_vip", roleInfo.getVip());

        map.put("role_balence", roleInfo.getBalance());


        // time_stamp is the device clock in milliseconds since the epoch, read while the map is
        // built rather than when the task actually sends the request.
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, upRoleInfo, listener);
        task.execute();
    }

    /**
     * 小额提现上报
     */
    public void cashOut(final Context context, final RoleInfoBean roleInfo
            , String auth, String adId, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Posts a small cash-out report. Authorization and adId come from the caller rather than
        // from the login bean, and Authorization travels in the same map as the body fields.
        // roleInfo must be non-null, since its getters are called directly to fill the cp_role and
        // cash_out keys.
        Map<String, String> map = new HashMap<String, String>();

        map.put("Authorization", auth);
        map.put("uuid", Constant.androidId);
        map.put("ad_id", adId);

        map.put("cp_role_id", roleInfo.getId()); /*角色ID：游戏中或SDK中所看到的ID值*/
        map.put("cp_role_name", roleInfo.getNickname());/*角色名称：游戏中或SDK中所看到的角色名称*/
        map.put("cp_role_level", roleInfo.getLevel());    /*角色等级：此值为游戏中所看到的等级*/
        map.put("cp_service_id", roleInfo.getSid());    /*区服ID：游戏中或SDK中所看到的区服ID值*/
        map.put("cash_out_id", roleInfo.getOutID());    /*提现产品ID*/
        map.put("cash_out_money", roleInfo.getOutMoney()); /*提现产品提现额度*/
        map.put("cash_out_title", roleInfo.getOutTitle());  /*提现产品标题*/
        map.put("cash_out_describe", roleInfo.getOutDescribe());  /*提现产品描述*/

        map.put("os", "1");/*应用系统参数，1为安卓*/

        // The reward/rewardReport path follows the second convention, so no source or time_stamp
        // fields are added to this request.
        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, cashOut, listener);
        task.execute();
    }


    /* 登录前的初始化接口，请在游戏初始化的时候调用该接口即可，切记存储好返回的可用性数据，在支付时，请判断支付方式是否可用 */
    public void init(String AdID, final Context context, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Sends device identity before any login: the caller's AdID rather than Constant.adId, the
        // identifiers held in Constant, and the model and OS version that DeviceUtil reads on each
        // call. No session field is read, so a null loginSuccessBean does not matter here.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ad_id", AdID);
        map.put("android_id", Constant.androidId);
        map.put("source", "1");
        map.put("imei", Constant.imei);
        map.put("oaid", Constant.oaid);
        map.put("phone_model", DeviceUtil.getSystemModel());/*手机型号*/
        map.put("system_version", DeviceUtil.getSystemVersion());/*操作系统版本*/
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, init, listener);
        task.execute();
    }

    /**
     * 注册获取所需数据
     */
    public void regMemberInfo(final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Needs no login: only source, Constant.adId and the timestamp are sent, and the listener
        // receives whatever the server returns for the registration screen.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, regMemberInfo, listener);
        task.execute();
    }

    /**
     * 注册接口
     *
     * @param account
     * @param password
     * @param listener
     */
    public void regMember(String account, String password, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Registers with the account and password exactly as given; neither is checked here, so
        // empty or null values go into the map unchanged. The device identifiers and simulator
        // flag are the same block that balelogin and regMobile send.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("imei", Constant.imei);
        map.put("android_id", Constant.androidId);
        map.put("oaid", Constant.oaid);

        map.put("user_name", account);
        map.put("password", password);
        // Appending an empty string turns Constant.isSimulator into its text form whatever its
        // declared type; every is_simulator entry in this class uses the same idiom.
        map.put("is_simulator", Constant.isSimulator + "");
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, regMember, listener);
        task.execute();
    }

    /**
     * 注册时，发送验证码
     *
     * @param phone
     * @param sms_code
     * @param listener
     */
    public void sendSmsCode(String phone, String sms_code, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Sends the mobile number and the caller's sms_code value with source, Constant.adId and
        // the timestamp; no session is read.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);

        map.put("mobile", phone);
        map.put("sms_code", sms_code);
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, sendSmsCode, listener);
        task.execute();
    }

    /**
     * 更换手机号
     *
     * @param reset_mobile
     * @param verification
     * @param reset_verification
     * @param listener
     */
    public void resetMobile(String reset_mobile, String verification, String reset_verification, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Sends the new number reset_mobile together with two codes, verification and
        // reset_verification, and the session's token and members_id; no code is compared or
        // checked here, and a null loginSuccessBean throws before the request is built.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("token", DouYou.getInstance().loginSuccessBean.getToken());
        map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));
        map.put("verification", verification);
        map.put("reset_mobile", reset_mobile);
        map.put("reset_verification", reset_verification);
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, resetMobile, listener);
        task.execute();
    }

    /**
     * 忘记密码-查询账号是否存在
     *
     * @param user_name
     * @param adId
     * @param listener
     */
    public void forgotPwdCheckUsername(String user_name, String adId, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Takes adId from the caller, unlike most api/Apply calls that read Constant.adId, and
        // needs no session because only the user_name is being looked up.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", adId);
        map.put("user_name", user_name);
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, forgotPwdCheckUsername, listener);
        task.execute();
    }

    /**
     * 手机登录或者注册
     *
     * @param phone
     * @param code
     * @param listener
     */
    public void regMobile(String phone, String code, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Phone login-or-register: the caller's code is sent under the key verification, and the
        // same device identity block as balelogin is added, so both login routes report the same
        // device data.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("imei", Constant.imei);
        map.put("android_id", Constant.androidId);

        map.put("oaid", Constant.oaid);
        map.put("mobile", phone);
        map.put("verification", code);
        map.put("is_simulator", Constant.isSimulator + "");
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, regMobile, listener);
        task.execute();
    }

    /**
     * 自己服务器登录
     *
     * @param user_name
     * @param password
     * @param listener
     */
    public void balelogin(String user_name, String password, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Account and password login against the own server. No session field is read, so this
        // works while loginSuccessBean is still unset; the credentials and device block are posted
        // as given.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("imei", Constant.imei);
        map.put("android_id", Constant.androidId);

        map.put("oaid", Constant.oaid);
        map.put("user_name", user_name);
        map.put("password", password);
        map.put("is_simulator", Constant.isSimulator + "");
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, balelogin, listener);
        task.execute();
    }

    /**
     * 找回密码-提交找回密码接口
     *
     * @param mobile
     * @param verification
     * @param new_password
     * @param c_new_password
     * @param listener
     */
    public void forgotPwdSub(String mobile, String verification, String new_password, String c_new_password, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // new_password and c_new_password are sent as two separate values and are not compared
        // here, so a mismatch reaches the request exactly as the caller passed it.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("mobile", mobile);
        map.put("verification", verification);
        map.put("new_password", new_password);
        map.put("c_new_password", c_new_password);
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, forgotPwdSub, listener);
        task.execute();
    }

    /**
     * 绑定手机号
     *
     * @param mobile       手机号
     * @param verification 验证码
     * @param listener
     */
    public void bindingMobile(String mobile, String verification, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Binds a phone number to the logged-in account, so loginSuccessBean must be set; the
        // mobile and its verification code are sent as given.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("token", DouYou.getInstance().loginSuccessBean.getToken());
        map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));
        map.put("mobile", mobile);
        map.put("verification", verification);
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, bindingMobile, listener);
        task.execute();
    }


    /**
     * 退出登录
     *
     * @param listener
     */
    public void logout(final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Sends only source, ad_id and the session's token and members_id, with no time_stamp,
        // unlike the other api/Apply calls. The login bean is only read here and not cleared by
        // this method.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("token", DouYou.getInstance().loginSuccessBean.getToken());
        map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));
        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, logout, listener);
        task.execute();
    }

    /**
     * 实名认证
     *
     * @param true_name
     * @param id_card
     * @param listener
     */
    public void bindingRealName(String true_name, String id_card, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Sends the real name and ID card number as given, together with the session pair;
        // requires loginSuccessBean to be set.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("token", DouYou.getInstance().loginSuccessBean.getToken());
        map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));
        map.put("true_name", true_name);
        map.put("id_card", id_card);
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, bindingRealName, listener);
        task.execute();
    }

    /**
     * 下单
     */
    public void wxPayment(final Context context, String token, String ad_id, String cp_order_money, String pay_way,
                          String cp_role_id, String cp_role_level, String cp_service_id, String cp_role_name,
                          String cp_product_name, String cp_other, String is_use_coupon, String coupon_id,
                          final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Places an order through w/index. Every order field arrives as a string argument,
        // including the money amount, pay_way and the coupon pair is_use_coupon and coupon_id, and
        // nothing is validated or converted here. The token comes from the caller, not from
        // loginSuccessBean, and the four device fields follow as in the login calls.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("ad_id", ad_id);
        map.put("uuid", Constant.androidId);
        map.put("cp_order_money", cp_order_money);
        map.put("pay_way", pay_way);
        map.put("cp_role_id", cp_role_id);
        map.put("cp_role_level", cp_role_level);
        map.put("cp_service_id", cp_service_id);
        map.put("cp_role_name", cp_role_name);
        map.put("cp_product_name", cp_product_name);
        map.put("cp_other", cp_other);
        map.put("os", "1");
        map.put("is_use_coupon", is_use_coupon);
        map.put("coupon_id", coupon_id);

        map.put("android_id", Constant.androidId);
        map.put("imei", Constant.imei);
        map.put("oaid", Constant.oaid);
        map.put("is_simulator", Constant.isSimulator + "");

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, wIndex, listener);
        task.execute();
    }

    /**
     * 闪验一键登录
     */
    public void shanYanLogin(final Context context, String token, String ip, String appid, String appkey, String ad_id,
                             final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // One-tap login posts the caller's token, ip, appid and appkey to login/auto/login with
        // uuid, os "1" and the device block; it reads no stored session, so it can run before any
        // login.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("ip", ip);
        map.put("appid", appid);
        map.put("appkey", appkey);
        map.put("uuid", Constant.androidId);
        map.put("ad_id", ad_id);
        map.put("os", "1");

        map.put("android_id", Constant.androidId);
        map.put("imei", Constant.imei);
        map.put("oaid", Constant.oaid);
        map.put("is_simulator", Constant.isSimulator + "");

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, loginAutoLogin, listener);
        task.execute();
    }

    /**
     * 第三方登录，在传入的参数上补充设备信息
     */
    public void thirdPartyLogin(String longUrl, Map<String, String> loginMap,
                                final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Writes the device fields straight into the caller's loginMap rather than into a copy, so
        // the caller sees these keys afterwards and any same-named keys it set are overwritten.
        // The map must accept put; an unmodifiable map would throw UnsupportedOperationException
        // here. The endpoint comes entirely from longUrl, for example thirdTapLogin.
        loginMap.put("source", "1");
        loginMap.put("imei", Constant.imei);
        loginMap.put("android_id", Constant.androidId);
        loginMap.put("oaid", Constant.oaid);
        loginMap.put("is_simulator", Constant.isSimulator + "");

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(loginMap, longUrl, listener);
        task.execute();
    }

    /**
     * 抖音预下单；请求地址固定，payUrl 不参与请求
     */
    public void thirdPartyDouYinOrderId(String payUrl, Map<String, String> payMap,
                                        final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // As in thirdPartyLogin, the device fields and time_stamp are put into the caller's own
        // payMap, replacing any values under the same keys, and that same map object is handed to
        // the task.
        payMap.put("source", "1");
        payMap.put("imei", Constant.imei);
        payMap.put("android_id", Constant.androidId);
        payMap.put("oaid", Constant.oaid);
        payMap.put("is_simulator", Constant.isSimulator + "");
        payMap.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(payMap, thirdPartyDouYinOrderId, listener);
        task.execute();
    }

    /**
     * 第三方下单参数
     */
    public void thirdPartyOrderId(final Context context, String sdk_key, String ad_id, String cp_order_money,
                                  String cp_role_id, String cp_role_level, String cp_service_id, String cp_role_name,
                                  String cp_product_name, String cp_other, String token,
                                  final DouYouPostAsyncTask.HttpGetDataListener listener) {
        Map<String, String> map = new HashMap<String, String>();
        // Posts the third-party order parameters, keyed by the caller's sdk_key and token, to
        // thirdParty/createOrder together with uuid, os "1" and the device block; the listener
        // receives the order data.
        map.put("sdk_key", sdk_key);
        map.put("ad_id", ad_id);
        map.put("cp_order_money", cp_order_money);
        map.put("cp_role_id", cp_role_id);
        map.put("cp_role_level", cp_role_level);
        map.put("cp_service_id", cp_service_id);
        map.put("cp_role_name", cp_role_name);
        map.put("cp_product_name", cp_product_name);
        map.put("cp_other", cp_other);
        map.put("token", token);
        map.put("uuid", Constant.androidId);
        map.put("os", "1");

        map.put("android_id", Constant.androidId);
        map.put("imei", Constant.imei);
        map.put("oaid", Constant.oaid);
        map.put("is_simulator", Constant.isSimulator + "");

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, thirdPartyOrderId, listener);
        task.execute();
    }

    /**
     * 优惠卷-列表
     */
    public void couponGetCoupon(final Context context, String Authorization, String ad_id, int page, int count,
                                final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // page and count are ints turned into text by concatenation, for example page 2 and count
        // 10 are sent as "2" and "10"; there is no range check, so zero or negative values are
        // sent as they are.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Authorization", Authorization);
        map.put("ad_id", ad_id);
        map.put("page", page + "");
        map.put("count", count + "");

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, couponGetCoupon, listener);
        task.execute();
    }

    /**
     * 悬浮球-充值记录
     */
    public void ballRecharge(final Context context, String Authorization, String ad_id, int page, int count,
                             final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Uses the same page and count paging as couponGetCoupon, against the floating-ball
        // recharge-record path.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Authorization", Authorization);
        map.put("ad_id", ad_id);
        map.put("page", page + "");
        map.put("count", count + "");

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, ballRecharge, listener);
        task.execute();
    }

    /**
     * 悬浮球-获取用户头像
     */
    public void ballGetUserHeadPhoto(final Context context, String Authorization, String ad_id,
                                     final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Only Authorization and ad_id are sent; the head photo arrives through the listener.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Authorization", Authorization);
        map.put("ad_id", ad_id);

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, ballGetUserHeadPhoto, listener);
        task.execute();
    }

    /**
     * 悬浮球-公告
     */
    public void ballGetNotice(final Context context, String Authorization, String ad_id, int page, int rows,
                              final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Paging here uses the key rows rather than count, matching the parameter name; for
        // example page 1 and rows 20 go out as "1" and "20".
        Map<String, String> map = new HashMap<String, String>();
        map.put("Authorization", Authorization);
        map.put("ad_id", ad_id);
        map.put("page", page + "");
        map.put("rows", rows + "");

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, ballGetNotice, listener);
        task.execute();
    }

    /**
     * 悬浮球-获取客服信息
     */
    public void ballGetStaffInfo(final Context context, String Authorization, String ad_id,
                                 final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Only Authorization and ad_id are sent to fetch the customer-service information.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Authorization", Authorization);
        map.put("ad_id", ad_id);

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, ballGetStaffInfo, listener);
        task.execute();
    }

    /**
     * 礼包码列表
     */
    public void giftGetGiftCode(final Context context, String Authorization, String ad_id, int page, int rows,
                                final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Pages the gift codes with page and rows, converted to text exactly as in ballGetNotice.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Authorization", Authorization);
        map.put("ad_id", ad_id);
        map.put("page", page + "");
        map.put("rows", rows + "");

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, giftGetGiftCode, listener);
        task.execute();
    }

    /**
     * 领取礼包
     */
    public void giftReceive(final Context context, String Authorization, String ad_id, String gift_code_id,
                            final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // POSTs gift_code_id with Authorization and ad_id to gift/receive; getGiftReceive requests
        // the same path by GET.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Authorization", Authorization);
        map.put("ad_id", ad_id);
        map.put("gift_code_id", gift_code_id);

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, giftReceive, listener);
        task.execute();
    }

    /**
     * 礼包列表
     */
    public void getGiftList(final Context context, String Authorization, String ad_id,
                            final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Uses DouYouGetAsyncTask, so the map goes to the GET task; the listener type is still the
        // one declared inside DouYouPostAsyncTask, which both task kinds accept.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Authorization", Authorization);
        map.put("ad_id", ad_id);

        DouYouGetAsyncTask task = new DouYouGetAsyncTask(map, giftList, listener);
        task.execute();
    }

    /**
     * 领取礼包（GET）
     */
    public void getGiftReceive(final Context context, String Authorization, String ad_id, String gift_code_id,
                               final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Requests the giftReceive path by GET with Authorization and gift_code_id as its
        // parameters.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Authorization", Authorization);
        map.put("gift_code_id", gift_code_id);

        DouYouGetAsyncTask task = new DouYouGetAsyncTask(map, giftReceive, listener);
        task.execute();
    }

    /**
     * 判断是否已实名认证
     */
    public void ballIsReal(final Context context, String Authorization,
                           final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // The only parameter is Authorization, and the request goes by GET to ball/is/real.
        Map<String, String> map = new HashMap<String, String>();
        map.put("Authorization", Authorization);

        DouYouGetAsyncTask task = new DouYouGetAsyncTask(map, ballIsReal, listener);
        task.execute();
    }

    /**
     * 查询订单
     *
     * @param order_id
     * @param listener
     */
    public void checkOrder(String order_id, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Queries order_id with only source, Constant.adId and the timestamp; no session field is
        // read.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("order_id", order_id);
        map.put("ad_id", Constant.adId);
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, checkOrder, listener);
        task.execute();
    }

    /**
     * 修改密码
     *
     * @param verification
     * @param new_password
     * @param listener
     */
    public void upPwd(String verification, String new_password, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // new_password is sent twice, as new_password and as c_new_password, so the confirmation
        // in this request always equals the new password. Requires loginSuccessBean for the
        // session pair.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("token", DouYou.getInstance().loginSuccessBean.getToken());
        map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));
        map.put("verification", verification);
        map.put("new_password", new_password);
        map.put("c_new_password", new_password);
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, upPwd, listener);
        task.execute();
    }

    /**
     * 广告数据接口
     *
     * @param context
     * @param ad_id
     * @param listener
     */
    public void gameAdvert(final Context context, String ad_id, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Posts only ad_id; the advert data arrives through the listener.
        Map<String, String> map = new HashMap<String, String>();

        map.put("ad_id", ad_id);
        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, gameAdvert, listener);
        task.execute();
    }

    /**
     * 广告点击数据上报
     *
     * @param context
     * @param ad_id
     * @param location_id
     * @param uid
     * @param listener
     */
    public void h5ReportClick(final Context context, String ad_id, String location_id, String uid, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Reports a click on advert location_id for uid, adding uuid, os "1" and the device block.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ad_id", ad_id);
        map.put("os", "1");
        map.put("uuid", Constant.androidId);
        map.put("location_id", location_id);
        map.put("uid", uid);

        map.put("android_id", Constant.androidId);
        map.put("imei", Constant.imei);
        map.put("oaid", Constant.oaid);
        map.put("is_simulator", Constant.isSimulator + "");

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, h5ReportClick, listener);
        task.execute();
    }

    /**
     * 支付宝下单
     *
     * @param listener
     */
    public void aPayIndex(final Context context, String order_id, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Sends order_id by GET to whatever path the aliPay field holds at the time of the call.
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_id", order_id);
        DouYouGetAsyncTask task = new DouYouGetAsyncTask(map, aliPay, listener);
        task.execute();
    }

    /**
     * 微信支付
     *
     * @param order_id
     * @param listener
     */
    public void wxPay(String order_id, final DouYouPostAsyncTask.HttpGetDataListener listener) {

        // Posts order_id with the session's token and members_id to api/Apply/wxPay; unlike
        // wxPayment it reads credentials from the login bean rather than taking them as arguments,
        // so a null loginSuccessBean throws here.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("order_id", order_id);

        map.put("token", DouYou.getInstance().loginSuccessBean.getToken());
        map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, wxPay, listener);
        task.execute();

    }

    /**
     * goods
     * 游戏内支付
     *
     * @param context
     * @param order_id
     * @param token
     * @param listener
     */
    public void paygoods(final Context context, String order_id, String token, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Posts order_id, the caller's token and uuid to the paygoods path; no ad_id is included
        // in this map.
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_id", order_id);
        map.put("token", token);
        map.put("uuid", Constant.androidId);

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, paygoods, listener);
        task.execute();
    }

    /**
     * 创建订单接口
     *
     * @param type
     * @param orderInfoBean
     * @param listener
     */
    public void createOrder(String type, OrderInfoBean orderInfoBean, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Builds an order from OrderInfoBean plus the session pair, with type passed through as
        // given. Several keys differ from the getter names: cp_order_id comes from getOrderID,
        // product_price from getCpOrderMoney and ext from getOther, so a change on either side
        // must keep this mapping.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("token", DouYou.getInstance().loginSuccessBean.getToken());
        map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));
        map.put("type", type);
        map.put("server_id", orderInfoBean.getRoleServiceId());
        map.put("server_name", orderInfoBean.getRoleServiceName());
        map.put("role_name", orderInfoBean.getRoleName());
        map.put("party_name", orderInfoBean.getPartyName());
        map.put("product_name", orderInfoBean.getProductName());
        map.put("product_desc", orderInfoBean.getProductDesc());
        map.put("currency_name", orderInfoBean.getCurrency_name());
        map.put("role_id", orderInfoBean.getRoleId());
        map.put("role_level", orderInfoBean.getRoleLevel());
        map.put("role_vip", orderInfoBean.getRoleVip());
        map.put("role_balence", orderInfoBean.getRoleBalence());
        map.put("cp_order_id", orderInfoBean.getOrderID());
        map.put("product_price", orderInfoBean.getCpOrderMoney());
        map.put("product_count", orderInfoBean.getProductCount());
        map.put("product_id", orderInfoBean.getProductId());
        map.put("exchange_rate", orderInfoBean.getExchangeRate());
        map.put("ext", orderInfoBean.getOther());
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, createOrder, listener);
        task.execute();
    }




    /*下面是客户端信息上报接口
     * INFO：注册上报：event_type为0，members_id就传0
     * INFO：首登上报：event_type为1
     * INFO：首次支付上报：event_type为2*/

    public void channelReport(String event_type, String order_id, String ad_id, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // The comparison is written event_type.equals("0"), so a null event_type throws
        // NullPointerException. For "0" the login bean is never touched, which lets this report go
        // out before any session exists; for every other value, such as "1" or "2",
        // loginSuccessBean must be set. ad_id comes from the caller.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", ad_id);
        map.put("imei", Constant.imei);
        map.put("android_id", Constant.androidId);

        map.put("oaid", Constant.oaid);
        map.put("event_type", event_type);
        if (event_type.equals("0")) {
            map.put("members_id", "0");
        } else {
            map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));
        }
        map.put("order_id", order_id);
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, channelReport, listener);
        task.execute();
    }

    /***
     * 商品列表
     * **/
    public void plaformratio(final Context context, String token, String ad_id, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Fetches the goods list from the goods path with the caller's token, ad_id and uuid.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("ad_id", ad_id);
        map.put("uuid", Constant.androidId);
        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, goods, listener);
        task.execute();
    }

    public void goodsPayment(final Context context, String token, String ad_id, String order_id, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Same token, ad_id and uuid as plaformratio plus order_id, posted to the pfc_wxPay path.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("ad_id", ad_id);
        map.put("uuid", Constant.androidId);

        map.put("order_id", order_id);

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, pfc_wxPay, listener);
        task.execute();
    }


    /***
     * 获取悬浮球相关配置
     * **/
    public void ballGetConfig(final Context context, String ad_id, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Only ad_id is sent, so the floating-ball configuration can be fetched without a session.
        Map<String, String> map = new HashMap<String, String>();

        map.put("ad_id", ad_id);


        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, ballGetConfig, listener);
        task.execute();
    }

    /**
     * 获取会员信息
     *
     * @param listener
     */
    public void membersInfo(final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Requires loginSuccessBean; sends the common source, ad_id and time_stamp fields and the
        // session pair.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("token", DouYou.getInstance().loginSuccessBean.getToken());
        map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, membersInfo, listener);
        task.execute();
    }

    /**
     * 防沉迷
     *
     * @param listener
     */
    public void AntiAddiction(final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Posts the session pair with the common fields to the antiAddiction path; a null
        // loginSuccessBean throws before the request is built.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("token", DouYou.getInstance().loginSuccessBean.getToken());
        map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, antiAddiction, listener);
        task.execute();
    }

    /**
     * 判断是否已问卷调查
     *
     * @param user_id
     * @param role_id
     * @param listener
     */
    public void thirdPartyYwHaveQuestionnaire(final Context context, String user_id, String role_id, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Asks by GET about the user_id and role_id pair; no ad_id or device fields are sent.
        Map<String, String> map = new HashMap<String, String>();

        map.put("user_id", user_id);
        map.put("role_id", role_id);
        DouYouGetAsyncTask task = new DouYouGetAsyncTask(map, thirdPartyYwHaveQuestionnaire, listener);
        task.execute();
    }


    /**
     * 创建激励广告
     */
    public void csjAdvertCreateInspire(Context context, String cp_advert_order_id, String user_id,
                                       String role_id, String ad_id, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Creates a rewarded-advert order under the caller's cp_advert_order_id with user, role
        // and ad_id, plus uuid, os "1" and the device block.
        Map<String, String> map = new HashMap<String, String>();
        map.put("cp_advert_order_id", cp_advert_order_id);
        map.put("user_id", user_id);
        map.put("role_id", role_id);
        map.put("ad_id", ad_id);
        map.put("uuid", Constant.androidId);
        map.put("os", "1");/*应用系统参数，1为安卓*/
        map.put("android_id", Constant.androidId);
        map.put("imei", Constant.imei);
        map.put("oaid", Constant.oaid);
        map.put("is_simulator", Constant.isSimulator + "");

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, csjAdvertCreateInspire, listener);
        task.execute();
    }

    /**
     * LOGIN公告数据
     */
    public void LoginNotice(String ad_id, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Takes ad_id from the caller but still reads token and members_id from the login bean, so
        // it too needs a session.
        Map<String, String> map = new HashMap<String, String>();

        map.put("source", "1");
        map.put("ad_id", ad_id);
        map.put("token", DouYou.getInstance().loginSuccessBean.getToken());
        map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, loginnotice, listener);
        task.execute();
    }

    /**
     * 公告数据
     */
    public void GameNotice(final Context context, final String Authorization
            , String ad_id, String s_time, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // GET request with Authorization, ad_id and s_time passed through unchanged; s_time is not
        // parsed or formatted here.
        Map<String, String> map = new HashMap<String, String>();

        map.put("Authorization", Authorization);
        map.put("ad_id", ad_id);
        map.put("s_time", s_time);
        DouYouGetAsyncTask task = new DouYouGetAsyncTask(map, gamenotice, listener);
        task.execute();
    }

    /**
     * 公告
     */
    public void PayNotice(final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Sends the same fields as membersInfo, including the session pair, to the paynotice path.
        Map<String, String> map = new HashMap<String, String>();

        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("token", DouYou.getInstance().loginSuccessBean.getToken());
        map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, paynotice, listener);
        task.execute();
    }


    public void jumpInfo(final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Session-free: only source, Constant.adId and time_stamp are posted to jumpInfo.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, jumpInfo, listener);
        task.execute();
    }


    public void community(final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Posts the same three session-free fields to the communityInfo path.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, communityInfo, listener);
        task.execute();
    }

    public void tapshare(final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Posts the same three session-free fields to the tapshare path.
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));

        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, tapshare, listener);
        task.execute();
    }


    /**
     * 过滤公告
     */
    public void filterNotice(String notice_id, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // Sends the notice_id to be filtered together with the common fields and the session pair;
        // requires loginSuccessBean.
        Map<String, String> map = new HashMap<String, String>();
        map.put("notice_id", notice_id);
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("token", DouYou.getInstance().loginSuccessBean.getToken());
        map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        DouYouPostAsyncTask task = new DouYouPostAsyncTask(map, filterNotice, listener);
        task.execute();
    }

    /**
     * 游戏广告数据
     */
    public void reportGetInfo(final Context context, String ad_id, final DouYouPostAsyncTask.HttpGetDataListener listener) {
        // GET request carrying only ad_id to the report/getInfo path.
        Map<String, String> map = new HashMap<String, String>();
        map.put("ad_id", ad_id);
        DouYouGetAsyncTask task = new DouYouGetAsyncTask(map, reportGetInfo, listener);
        task.execute();
    }

}
