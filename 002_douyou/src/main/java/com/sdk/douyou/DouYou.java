/*
 * Serves as the single entry point a game calls for this SDK. init resolves the channel id, opens
 * the preference file for that channel, restores cached accounts and orders, collects device
 * identifiers and then activates against the server through BaLeApi. A successful activation sets
 * isInit. When the DY_THIRD_PLATFORM_OPEN meta-data is "1" it also sets third, which sends login,
 * logout, payment, float ball, questionnaire, exit and role reports to DouyouUser and DouyouPay
 * instead of the built-in dialogs and activities. The host activity and application forward their
 * lifecycle calls here, and these are passed on to registered DouyouActivityCallback and
 * DouyouApplicationListener objects. Permission answers loop back into init, and results reach the
 * game through onResult and onPayResult.
 */
package com.sdk.douyou;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.meituan.android.walle.WalleChannelReader;
import com.sdk.douyou.activity.DouYouExitActivity;
import com.sdk.douyou.activity.DouYouPointLoginActivity;
import com.sdk.douyou.activity.DouYouPointPhoneLoginActivity;
import com.sdk.douyou.activity.DouYouPointShanYanLoginActivity;
import com.sdk.douyou.activity.DouYouPointUserRegisterActivity;
import com.sdk.douyou.bean.LoginSuccessBean;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.bean.RoleInfoBean;
import com.sdk.douyou.bean.ShareBean;
import com.sdk.douyou.bean.UserInfoBean;
import com.sdk.douyou.data.DouYouDataCollection;
import com.sdk.douyou.dialog.DouYouQuickLoginDialog;
import com.sdk.douyou.dialog.FloatBallBindPhoneDialog;
import com.sdk.douyou.dialog.FloatBallDialog;
import com.sdk.douyou.dialog.FloatBallFuncDialog;
import com.sdk.douyou.dialog.FloatBallPasswordDialog;
import com.sdk.douyou.dialog.FloatBallRealNameDialog;
import com.sdk.douyou.dialog.PaymentDialog;
import com.sdk.douyou.dialog.RealNameAuthDialog;
import com.sdk.douyou.fun.DouYouGroMore;
import com.sdk.douyou.fun.DouYouShare;
import com.sdk.douyou.fun.DouyouPay;
import com.sdk.douyou.fun.DouyouPluginFactory;
import com.sdk.douyou.fun.DouyouUser;
import com.sdk.douyou.fun.TouTiaoSDK;
import com.sdk.douyou.listen.ActiveGameInterface;
import com.sdk.douyou.listen.AppIdsUpdater;
import com.sdk.douyou.listen.DouYouSDKListener;
import com.sdk.douyou.listen.DouyouActivityCallback;
import com.sdk.douyou.listen.DouyouApplicationListener;
import com.sdk.douyou.listen.EnterGameInterface;
import com.sdk.douyou.listen.ProgressDialogAfterDoListener;
import com.sdk.douyou.listen.SwitchAccountInterface;
import com.sdk.douyou.util.DeviceUtil;
import com.sdk.douyou.util.DouYouSDKParams;
import com.sdk.douyou.util.DouYouSDKTools;
import com.sdk.douyou.util.DouYouSimulatorCheck;
import com.sdk.douyou.util.GameCofigUtil;
import com.sdk.douyou.util.JavaBeamToJsonUtils;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.PermissionsChecker;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.SpUtil;
import com.sdk.douyou.util.ball.DYFloatViewManager;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import jxp.android.support.v4.app.ActivityCompat;
import jxp.android.support.v4.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  DouYou {
    /**
     * Requested together by doCheckPermission under PERMISSION_REQUEST_CODE; one denied entry
     * among the three counts as a denial in onRequestPermissionResult.
     */
    final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * Created lazily by getInstance; volatile so a thread reading it after another thread's
     * assignment sees the finished object.
     */
    private static volatile DouYou dy;
    /**
     * Host Activity assigned by init; it is null before init, and nearly every dialog, activity
     * launch and permission request below goes through it.
     */
    public Activity context;

    //用户缓存
    private ArrayList<UserInfoBean> users = new ArrayList<>();
    /**
     * Cached orders matched by getXxx; setOrders and removeOrderById rewrite the whole list to the
     * "dy_order_info" preference, and init restores it from there.
     */
    private ArrayList<OrderInfoBean> orders = new ArrayList<>();

    /**
     * Channel id resolved by init: the packaged channel from getAd, else the value passed to init,
     * with the DY_CHANNEL parameter overriding both.
     */
    private String adId;
    public EnterGameInterface gameCallback;
    public SwitchAccountInterface gameHomeCallback;
    public ActiveGameInterface activesuccessCallBack;
    public LoginSuccessBean loginSuccessBean;
    /**
     * Copied from the activation reply's indulge_switch, 0 when that field is absent.
     */
    public int authStatus = 0;

    /**
     * Request code shared by init's first-run gate and by showLogin; onRequestPermissionResult
     * tells the two apart by isInit.
     */
    private static final int SHANYAN_READ_PHONE_STATE = 1000111;
    /**
     * Request code for the three PERMISSIONS asked for by doCheckPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 555444;

    private boolean isRequireCheck = false;

    /**
     * Checked by onResume: when true and activation hasn't succeeded yet, onResume clears it and
     * runs init again.
     */
    public boolean toSetpremission = false;

    /**
     * Only the value 1 sends showLogin to the phone-state path; any other value opens account
     * login.
     */
    public int phone_number_login_status = 0;

    /**
     * Meta-data bundle loaded in onAppAttachBaseContext; its DY_Game_Application entry names the
     * game's application listener class.
     */
    public Bundle metaData;


    //是否初始化
    private Boolean isInit = false;
    /**
     * Stops SDKActive from sending a second request while one is pending or after success. isInit,
     * in contrast, turns true only inside the success callback, so init keeps repeating its steps
     * until activation succeeds.
     */
    private Boolean isSDKActive = false;

    /**
     * Set by onResume; if the host resumed before activation finished, the success callback
     * replays onResume to the callbacks, and isDouyouActivityCallback keeps that replay from
     * happening twice.
     */
    private Boolean isonResume = false;
    private Boolean isDouyouActivityCallback = false;
    /**
     * Parameters loaded in onAppAttachBaseContext; init reads DY_CHANNEL from it without a null
     * check, so the attach call has to come before init.
     */
    public DouYouSDKParams developInfo;

    public ScheduledExecutorService executorService;
    private List<DouyouActivityCallback> activityCallbacks;
    private List<DouyouApplicationListener> applicationListeners;
    private List<DouYouSDKListener> douYouSDKListeners;
    private DouYou(){
        activityCallbacks = new ArrayList<>();
        applicationListeners = new ArrayList<>(2);
        douYouSDKListeners = new ArrayList<>();
    }

    /**
     * Takes the class lock on every call, not only the first; CheckOrder holds the same monitor,
     * so getInstance on another thread waits while an order is being checked.
     */
    public static DouYou getInstance(){
        synchronized (DouYou.class){
             if (dy == null){
                 dy = new DouYou();
             }
        }
        return dy;
    }

    //开发者回调
    public void setSDKListener(DouYouSDKListener douYouSDKListener){
        // Null and an already registered listener (compared by equals) are ignored, so registering
        // twice doesn't double the callbacks.
        if (!douYouSDKListeners.contains(douYouSDKListener) && douYouSDKListener != null) {
            douYouSDKListeners.add(douYouSDKListener);
        }
    }

    public void onResult(int code, String msg) {
        // Each registered listener receives the code, in registration order.
        LogUtil.debug("code: " + code + "msg: " + msg);
        for (DouYouSDKListener sdklis : douYouSDKListeners) {
            sdklis.onResult(code, msg);
        }
    }

    public void onPayResult(int code, OrderInfoBean params) {
        // params must not be null, because its toString runs for the log before any listener is
        // reached.
        LogUtil.debug("code: " + code + "OrderInfoBean: " + params.toString());
        for (DouYouSDKListener sdklis : douYouSDKListeners) {
            sdklis.onPayResult(code, params);
        }
    }

    public void setActivesuccessCallBack(ActiveGameInterface callback){
        this.activesuccessCallBack = callback;
    }

    /**
     * 保存用户账号密码
     */
    public void setUser(UserInfoBean user){
        // The newest account goes to index 0, the entry showAccountLogin checks for quick login.
        // The whole list is then written back as a JSON array of {"account","password"} objects
        // under "dy_user_info".
        users.add(0,user);

        ArrayList<UserInfoBean> sub = new ArrayList<>();
        sub.addAll(users);
        try {
            JSONArray jsonArray = new JSONArray();
            for (UserInfoBean userInfoBean:sub){
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("account",userInfoBean.getUsername());
                jsonObject.putOpt("password",userInfoBean.getPassword());
                jsonArray.put(jsonObject);

            }
            String s = jsonArray.toString();
            SpUtil.getInstance().putString("dy_user_info",s);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public void setAllUserToService(ArrayList<UserInfoBean> sub){
        // Merges accounts from the server. An empty cache takes the list as it is; otherwise only
        // usernames not already cached are appended after the existing ones. Example: cache [a, b]
        // and sub [b, c] give [a, b, c], so b keeps its cached password.
        if (users.size() == 0){
            users.addAll(sub);
        }else{
            // 过滤
            ArrayList<UserInfoBean> newUser = new ArrayList<>();
            for (UserInfoBean userInfoBean:sub){
                boolean isCun = false;
                for (UserInfoBean u:users){
                        // A null username in sub throws NullPointerException here, before anything
                        // is saved.
                        if (userInfoBean.getUsername().equals(u.getUsername())){
                            isCun = true;
                        }
                }
                if (!isCun){
                    newUser.add(userInfoBean);
                }
            }
            users.addAll(newUser);
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (UserInfoBean userInfoBean:users){
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("account",userInfoBean.getUsername());
                jsonObject.putOpt("password",userInfoBean.getPassword());
                jsonArray.put(jsonObject);

            }
            String s = jsonArray.toString();
            SpUtil.getInstance().putString("dy_user_info",s);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public void removeUserByAccount(String account){
        // Every entry with that username is dropped. The field then points to a new list, so a
        // list obtained earlier from getUser no longer tracks the cache.
        ArrayList<UserInfoBean> subList = new ArrayList<>();
        for (UserInfoBean row:users){
            if (! row.getUsername().equals(account)){
                subList.add(row);
            }
        }
        users = subList;

        try {
            JSONArray jsonArray = new JSONArray();
            for (UserInfoBean userInfoBean:users){
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("account",userInfoBean.getUsername());
                jsonObject.putOpt("password",userInfoBean.getPassword());
                jsonArray.put(jsonObject);

            }
            String s = jsonArray.toString();
            SpUtil.getInstance().putString("dy_user_info",s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    public ArrayList<UserInfoBean> getUser(){
        // Returns the live list; edits made through it are not written to preferences until one of
        // the setters above runs.
        return users;
    }


    public void setOrders(OrderInfoBean orderInfoBean){
        // Any cached order with the same getXxx is removed first, so the order is kept once and
        // moves to the end. The broad catch means a failure in OrderToJson leaves memory updated
        // but the stored JSON unchanged.
        Iterator<OrderInfoBean> iterator = orders.iterator();
        while(iterator.hasNext()){
            OrderInfoBean next = iterator.next();
            if(next.getXxx().equals(orderInfoBean.getXxx())){
                iterator.remove();
            }
        }

        orders.add(orderInfoBean);
        try {
            JSONArray jsonArray = new JSONArray();
            for (OrderInfoBean bean:orders){
                JSONObject jsonObject = JavaBeamToJsonUtils.OrderToJson(bean);
                jsonArray.put(jsonObject);
            }
            String s = jsonArray.toString();
            SpUtil.getInstance().putString("dy_order_info",s);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void removeOrderById(String id){
        // Keeps every order whose getXxx differs from id and swaps in the new list, the same way
        // removeUserByAccount does.
        ArrayList<OrderInfoBean> idList = new ArrayList<>();
        for (OrderInfoBean row:orders){
            if (! row.getXxx().equals(id)){
                idList.add(row);
            }
        }
        orders = idList;
        try {
            JSONArray jsonArray = new JSONArray();
            for (OrderInfoBean row:orders){
                JSONObject jsonObject = JavaBeamToJsonUtils.OrderToJson(row);
                jsonArray.put(jsonObject);
            }
            String s = jsonArray.toString();
            SpUtil.getInstance().putString("dy_order_info",s);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public ArrayList<OrderInfoBean> getOrders(){
        return orders;
    }


    /**
     * 处理订单
     * @param orderInfoBean
     */
    public void CheckOrder(OrderInfoBean orderInfoBean) {
        // Locking DouYou.class means two threads can never run DouYouManage.checkOrder at the same
        // time.
        synchronized (DouYou.class) {
            /**同一时间只允许一个线程处理订单*/
            LogUtil.debug("锁开始");
            DouYouManage.getInstance().checkOrder(orderInfoBean);
            LogUtil.debug("锁结束");
        }
    }

    public String getAdId(){
        return adId;
    }

    public void showProgressDialog(int longTime, final ProgressDialogAfterDoListener progressDialogAfterDoListener){
        // Shows a non-cancelable loading dialog for longTime milliseconds, then dismisses it and
        // calls AfterDo. onTick does nothing, so only onFinish matters. Example: longTime 3000
        // closes the dialog about 3 seconds later. Call this on the main thread, since it builds
        // and shows a Dialog.
        final Dialog progressDialog = new Dialog(context, ResourceUtil.getStyleId(context,"douyou_progress_dialog"));
        progressDialog.setContentView(ResourceUtil.getLayoutId(context,"douyou_load_dialog"));
        progressDialog.getWindow().setBackgroundDrawableResource(ResourceUtil.getColorId(context,"transparent"));
        TextView msg = (TextView) progressDialog.findViewById(ResourceUtil.getId(context,"dy_dialog_tv_loadingmsg"));
        msg.setText("加载中");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        countDownTimer = new CountDownTimer(longTime,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
                progressDialogAfterDoListener.AfterDo();
                countDownTimer.cancel();
            }
        }.start();
    }
    CountDownTimer countDownTimer;

    public void exit() {
        // third is only set by a successful activation with DY_THIRD_PLATFORM_OPEN "1"; before
        // that, the built-in exit screen opens.
        if (third) {
            DouyouUser.getInstance().exit();
        }else {
            getInstance().context.startActivity(new Intent(getInstance().context, DouYouExitActivity.class));
        }
    }

    public void showQuestionnaire(String cpQuestionnaireId,RoleInfoBean extraData){
        // Only the plugin path does anything here; the built-in path only logs.
        if (third) {
            DouyouUser.getInstance().showQuestionnaire(  cpQuestionnaireId, extraData);
        }else {
            LogUtil.debug("走自己的调查问卷，没有该功能");
        }
    }

    public void showLogout(Activity activity){
        // On the built-in path, logout happens only while Constant.isLogin is true, through
        // DouYouManage.homeBefore.
        if (third) {
            DouyouUser.getInstance().logout();
        }else {
            if (Constant.isLogin){
                DouYouManage.getInstance().homeBefore();
            }else {
                LogUtil.debug("未登录");
            }
        }
    }

    /**
     * false until activation sees DY_THIRD_PLATFORM_OPEN "1"; until then every method that checks
     * it takes the built-in branch.
     */
    private Boolean third = false;
    public String sdk_key = "";

    public void showLogin(Context context){
        LogUtil.debug("拉起登录isInit ："+isInit);
        // The login runs on a Handler bound to the calling thread's Looper, after DY_LOGIN_DELAYED
        // milliseconds. That meta-data value must parse as a long, or Long.parseLong throws before
        // anything is posted.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (third) {
                    LogUtil.debug("走第三方登录");
                    DouyouUser.getInstance().login();
                }else {
                    LogUtil.debug("拉起登录showLogin");
                    // Cleared before any built-in login UI opens. Methods that check
                    // Constant.isLogin (float ball, payment, role reports) then do nothing until
                    // it is set true again.
                    Constant.isLogin = false;
                    if (isInit){
                        LogUtil.debug("phone_number_login_status : " + phone_number_login_status);
                        if (phone_number_login_status == 1){
                            // When DY_TOUTIAO_OPEN isn't "0" and a permission answer was already
                            // recorded in no_open_power, the phone-state path is skipped and
                            // account login opens.
                            if (!"0".equals(DouYouSDKTools.getMetaData(context,"DY_TOUTIAO_OPEN"))){
                                if (SpUtil.getInstance().getBoolean("no_open_power",false)){
                                    showAccountLogin(DouYou.getInstance().context);
                                    return;
                                }
                            }
                            LogUtil.debug("闪验权限申请");
                            // Without READ_PHONE_STATE, login waits for the permission answer.
                            // Because isInit is already true, onRequestPermissionResult then opens
                            // the phone login when granted, or account login when denied.
                            if (ContextCompat.checkSelfPermission(DouYou.getInstance().context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
                                ActivityCompat.requestPermissions(DouYou.getInstance().context,new String[] {Manifest.permission.READ_PHONE_STATE},SHANYAN_READ_PHONE_STATE);
                            }else {
                                LogUtil.debug("闪验权限已有");
                                DouYou.getInstance().context.startActivity(new Intent(DouYou.getInstance().context, DouYouPointShanYanLoginActivity.class));
                            }
                        }else {
                            showAccountLogin(DouYou.getInstance().context);
                        }
                    }else {
                        LogUtil.debug("SDK 未初始化");
                        DouYouManage.getInstance().showNormalDialog(context,"SDK 未初始化");
                    }
                }
            }
        }, Long.parseLong(DouYouSDKTools.getMetaData(context,"DY_LOGIN_DELAYED")));


    }


    public void showAccountLogin(Context context){
        // Quick login needs the newest cached account to have a non-empty username and password,
        // with Constant.fromQieUser false. Entries restored by init come from optString, which
        // yields "" rather than null for a missing field, so those entries never give isEmpty a
        // null.
        if (DouYou.getInstance().getUser().size() > 0) {
            UserInfoBean userInfoBean = DouYou.getInstance().getUser().get(0);
            if (!userInfoBean.getUsername().isEmpty() && !userInfoBean.getPassword().isEmpty() && !Constant.fromQieUser) {
                DouYouQuickLoginDialog dialog = new DouYouQuickLoginDialog();
                dialog.show(DouYou.getInstance().context.getFragmentManager(),"DouYouQuickLoginDialog");
            }else {
                if (SpUtil.getInstance().getInt("user_login_time",0) == 0 && users.size() == 0){
                    DouYou.getInstance().context.startActivity(new Intent(DouYou.getInstance().context, DouYouPointUserRegisterActivity.class));
                }else {
                    DouYou.getInstance().context.startActivity(new Intent(DouYou.getInstance().context, DouYouPointLoginActivity.class));
                }
            }
        }else {
            // With no cached account, the choice rests on user_login_time: 0 opens registration,
            // any other value opens the login screen. Example: on a fresh install the preference
            // reads 0 and the cache is empty, so registration opens.
            if (SpUtil.getInstance().getInt("user_login_time",0) == 0  && users.size() == 0){
                DouYou.getInstance().context.startActivity(new Intent(DouYou.getInstance().context, DouYouPointUserRegisterActivity.class));
            }else {
                DouYou.getInstance().context.startActivity(new Intent(DouYou.getInstance().context, DouYouPointLoginActivity.class));
            }
        }
    }

    public void showPhoneRegister(Context context){
        // Launched from the singleton's activity, not from the context argument.
        DouYou.getInstance().context.startActivity(new Intent(DouYou.getInstance().context, DouYouPointPhoneLoginActivity.class));
    }

    private FloatBallDialog floatBallDialog = null;
    public void showFloatBall(Context context){
        if (third) {
            DouyouUser.getInstance().showAccountCenter();
        }else {
            if (Constant.isLogin) {
                // On the built-in path the float ball appears only while logged in; fetching user
                // info and showing the view are both posted to the UI thread of the singleton's
                // activity.
                getInstance().context.runOnUiThread(new Runnable() {
                    public void run() {
                        DouYouManage.getInstance().ballGetUserInfo();
                        DYFloatViewManager.getInstance(getInstance().context).showFloatView();
                    }
                });
            }
        }

    }

    public void hideFloatBall(){
        // There is no login or third check here, so the view is removed on either path.
        getInstance().context.runOnUiThread(new Runnable() {
            public void run() {
                DYFloatViewManager.getInstance(getInstance().context).removeFloatView();
            }
        });
    }



    private FloatBallFuncDialog floatBallFuncDialog = null;
    public void showFloatFunc(Context context){
        // A new dialog is built on each call: the caller's context hosts the window, and the style
        // is looked up through the singleton's activity. The password, bind-phone, real-name and
        // auth dialogs below follow the same pattern.
        floatBallFuncDialog = new FloatBallFuncDialog(context, ResourceUtil.getStyleId(getInstance().context,"CustomDialog"));

        floatBallFuncDialog.show();
    }

    private FloatBallPasswordDialog floatBallPassword = null;
    public void showFloatFuncModifyPassword(Context context){

        floatBallPassword = new FloatBallPasswordDialog(context, ResourceUtil.getStyleId(getInstance().context,"dy_main_dialog_theme"));
        floatBallPassword.show();
    }

    private FloatBallBindPhoneDialog floatBallBindPhoneDialog = null;
    public void showFloatFuncBindPhone(Context context){

        floatBallBindPhoneDialog = new FloatBallBindPhoneDialog(context, ResourceUtil.getStyleId(getInstance().context,"dy_main_dialog_theme"));
        floatBallBindPhoneDialog.show();
    }

    private FloatBallRealNameDialog floatBallRealNameDialog = null;
    public void showFloatFuncRealName(Context context){

        floatBallRealNameDialog = new FloatBallRealNameDialog(context, ResourceUtil.getStyleId(getInstance().context,"dy_main_dialog_theme"));
        floatBallRealNameDialog.show();
    }

    private static final int MIN_CLICK_DELAY_TIME = 700;
    private static  long lastClickTime;
    /**
     * lastClickTime is static, so this state is shared by every caller; a call within 700 ms of
     * the previous one returns true. The time is stored even when true is returned. Example: calls
     * at 0, 600 and 1200 ms report false, true, true, and a call at 2000 ms reports false.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    public void showSwitchPayment(final Context context, final OrderInfoBean data){
        // The guard runs before the branch, so it throttles both the plugin payment and the
        // built-in one.
        if (isFastClick()) {
            LogUtil.debug("请不要快速点击支付");
            return;
        }
        if (third) {
            DouyouPay.getInstance().pay(data);
        }else {
            // Without a login nothing reaches onPayResult; the call is only logged.
            if (Constant.isLogin){
                LogUtil.debug("****PayParams Print Begin****");
                LogUtil.debug("orderID="+data.getOrderID());
                LogUtil.debug("cpOrderMoney="+data.getCpOrderMoney());
                LogUtil.debug("roleId="+data.getRoleId());
                LogUtil.debug("roleLevel="+data.getRoleLevel());
                LogUtil.debug("roleServiceId="+data.getRoleServiceId());
                LogUtil.debug("roleName="+data.getRoleName());
                LogUtil.debug("productName="+data.getProductName());
                LogUtil.debug("other=" + data.getOther());
                LogUtil.debug("****PayParams Print End****");
                // The server reply completes the order: order_id goes into setXxx, and true_money
                // and discount_money are copied, each becoming "" when missing; only then does
                // PaymentDialog open. A reply that isn't JSON and a failed request both end in
                // CODE_PAY_FAIL, and a failed request also shows a toast.
                BaLeApi.getInstance().createOrder("5",data, new DouYouPostAsyncTask.HttpGetDataListener() {
                    @Override
                    public void getData(String returnData) {
                        try {
                            JSONObject objdata = new JSONObject(returnData);
                            String order_id = objdata.optString("order_id", "");
                            data.setXxx(order_id);
                            data.setTrue_money(objdata.optString("true_money", ""));
                            data.setDiscount_money(objdata.optString("discount_money", ""));

                            PaymentDialog dialog = new PaymentDialog(context, ResourceUtil.getStyleId(getInstance().context,"dy_main_dialog_theme"));
                            dialog.setOrderInfo(data);
                            dialog.show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onPayResult(DouYouSDKListener.CODE_PAY_FAIL, data);
                        }
                    }

                    @Override
                    public void Fail(String error) {
                        Toast.makeText(dy.context, "获取订单异常" + error, Toast.LENGTH_LONG).show();
                        LogUtil.debug("获取订单异常" + error);
                        onPayResult(DouYouSDKListener.CODE_PAY_FAIL, data);
                    }
                });
            }else {
                LogUtil.debug("未登录");
            }
        }

    }

    private RealNameAuthDialog authDialog = null;
    public void showRealNameAuth(Context context){

        authDialog = new RealNameAuthDialog(context, ResourceUtil.getStyleId(getInstance().context,"dy_main_dialog_theme"));
        authDialog.show();
    }


    /**
     * 设置Activity生命周期监听
     *
     * @param callback
     */
    public void setActivityCallback(DouyouActivityCallback callback) {
        // Null and already registered callbacks are ignored, so each callback receives each
        // lifecycle event once.
        if (!activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.add(callback);
        }
    }

    /**
     * 移除
     *
     * @param callback
     */
    public void removeActivityCallback(DouyouActivityCallback callback) {
        if (activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.remove(callback);
        }
    }
    public DouYouSDKParams getSDKParams() {
        return developInfo;
    }
    
    
    public void openGroMoreAD(String uid,String roleId){
        // Constant.openAD is only set by activation when DY_TAKUAD_OPEN is 1, so ads need both
        // that setting and a login.
        if (Constant.isLogin && Constant.openAD){
            DouYouGroMore.getInstance().showGroMoreAD("",uid,roleId);
        }else {
            LogUtil.debug("=========================未开启激励广告 or 未登录=========================");
        }
    }

    public void init(final Activity activity, String adId, boolean isDebug,EnterGameInterface callback,SwitchAccountInterface gameHomeCallback) {
        // Only a finished activation stops a repeat call here. Until then, each call reassigns the
        // context and callbacks, creates a new executor and repeats the steps below. This is how
        // the permission handlers restart initialisation.
        if (isInit) {
            return;
        }
        getInstance().context = activity;
        gameCallback = callback;
        this.gameHomeCallback = gameHomeCallback;
        getInstance().executorService = Executors.newSingleThreadScheduledExecutor();
        LogUtil.setDebug(isDebug);
        // A non-null GameCofigUtil debug value turns logging on, whatever isDebug says.
        if (GameCofigUtil.getIsDebug(context) != null) {
            LogUtil.setDebug(true);
        }

        Constant.UA = WebSettings.getDefaultUserAgent(activity);
        LogUtil.debug("ua ： " + Constant.UA);
        this.adId = getAd(activity);
       
        // Example of the order: getAd returns "", the caller passes "1001" and DY_CHANNEL is "",
        // giving "1001"; with DY_CHANNEL "2002" the result is "2002" whatever the other two hold.
        if (this.adId == null || "".equals(this.adId)) {
            this.adId = adId;
            LogUtil.debug("init adId cp传入 ： " + this.adId);
        }
        //判断是不是第三方的渠道号要用封死的
        String dy_channel = DouYou.getInstance().getSDKParams().getString("DY_CHANNEL");
        if (!"".equals(dy_channel) && dy_channel != null) {
            this.adId = dy_channel;
            LogUtil.debug("走第三方渠道用封死的 ： " + this.adId);
        }

        // Constant.adId is only filled when empty, so on a repeat init the first resolved value
        // stays; SDKActive reports Constant.adId, not this.adId.
        if (TextUtils.isEmpty(Constant.adId)) {
            Constant.adId = this.adId;
        }
        LogUtil.debug("最终的adid ： " + Constant.adId);
        SpUtil sp = SpUtil.getInstance();
        // The preference file name includes the channel, so users and orders cached under one
        // channel are not seen under another.
        sp.init(context, "douyou_" + this.adId);


        Log.d("DouYou", "MiitHelper----" + SpUtil.getInstance().getBoolean("no_open_power", false));

        // First-run gate: init stops here until a permission answer has been recorded in
        // no_open_power, unless DY_PERMISSION_OPEN is "0". The SHANYAN handler stores
        // no_open_power before calling init again, so the second pass gets through.
        if (!SpUtil.getInstance().getBoolean("no_open_power", false)) {
                if (!"0".equals(DouYouSDKTools.getMetaData(context, "DY_PERMISSION_OPEN"))) {
                    // 先申请权限，授权回调后再重新初始化
                    ActivityCompat.requestPermissions(
                            activity,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            SHANYAN_READ_PHONE_STATE);
                    return;
                }
        }

        // The cache is replaced only when the key exists. If parsing fails partway through the
        // array, the entries read before the bad one stay in users.
        String userStr = sp.getString("dy_user_info", null);
        if (null != userStr) {
            users.clear();
            //不为空可以转数据
            try {

                JSONArray jsonArray = new JSONArray(userStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUsername(jsonObject.optString("account"));
                    userInfoBean.setPassword(jsonObject.optString("password"));
                    users.add(userInfoBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String orderStr = sp.getString("dy_order_info", null);

        // Orders are restored the same way through JsonToOrder; the broad catch also covers
        // conversion errors.
        if (null != orderStr) {
            orders.clear();
            //不为空可以转数据
            try {
                JSONArray jsonArray = new JSONArray(orderStr);

                if (jsonArray.length() > 0) {
                    for (int i = 0; i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        OrderInfoBean orderInfoBean = JavaBeamToJsonUtils.JsonToOrder(jsonObject);
                        orders.add(orderInfoBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Constant.isSimulator = DouYouSimulatorCheck.getInstance().readSysProperty(getInstance().context);
        LogUtil.debug("isSimulator "+ Constant.isSimulator);

        Constant.androidId = DeviceUtil.getAndroidId(context);
        // Falls back to the Android ID when getIMEI returns null or an empty string.
        Constant.imei = (TextUtils.isEmpty(DeviceUtil.getIMEI(getInstance().context)))?Constant.androidId:DeviceUtil.getIMEI(getInstance().context);

        LogUtil.debug("imei "+ Constant.imei);
        LogUtil.debug("androidId "+ Constant.androidId);

        try {
            LogUtil.debug("oaid 反射 strar---- ");
            // The helper is loaded by name, so its absence or any reflective failure is only
            // logged. The identifier arrives through appIdsUpdater, so the oaid in the closing log
            // is whatever Constant.oaid holds at that moment.
            Class clz = Class.forName("com.sdk.douyou.util.MiitHelper");
            Constructor constructor = clz.getConstructor(AppIdsUpdater.class);
            Object o = constructor.newInstance(appIdsUpdater);
            Method method = clz.getMethod("getDeviceIds", Context.class);
            method.invoke(o, activity.getApplicationContext());
            LogUtil.debug("oaid 反射 end---- " + Constant.oaid);
        } catch (Exception e) {
            LogUtil.debug("oaid 反射 异常---- " + Constant.oaid);
            e.printStackTrace();
        }

        // Activation runs last, after the channel, caches and device identifiers are in place.
        SDKActive(DouYou.getInstance().context);
    }

    /**
     * Receives the result of getDeviceIds: success overwrites Constant.oaid, while failure only
     * logs and leaves the earlier value.
     */
    private AppIdsUpdater appIdsUpdater = new AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String ids) {
            Constant.oaid = ids;
            Log.d("DouYou", "oaid:" + Constant.oaid);
        }

        @Override
        public void onFailed(String error) {
            Log.d("DouYou", "oaid获取失败 " + Constant.oaid);
        }
    };

    public void reportActive(Activity activity,final String AdID) {
    }

    /**
     * 获取渠道号
     * @param activity
     * @return
     */
    public String getAd(Context activity){
       String value ="";
        // DY_TOUTIAO_OPEN selects the channel reader: "1" uses HumeSDK, "2" TurboHelper and "3"
        // ChannelReaderUtil; any other value leaves "".
        String douyou_channel = DouYouSDKTools.getMetaData(activity,"DY_TOUTIAO_OPEN");
        LogUtil.debug("init getAd douyou_channel： " + douyou_channel);
        if ("1".equals(douyou_channel)) {
            value = HumeSDK.getChannel(activity);
        }else if ("2".equals(douyou_channel)) {
            value = TurboHelper.getChannel(activity);
        }else if ("3".equals(douyou_channel)) {
            value = ChannelReaderUtil.getChannel(activity);
        }

        LogUtil.debug("init getAd ： " + value);
        // A null, empty or "bytedance_hume" result falls back to WalleChannelReader. Example: "2"
        // with TurboHelper returning null ends with the Walle channel.
        if (value == null || "".equals(value) || value.equals("bytedance_hume")) {
            value = WalleChannelReader.getChannel(activity);
            LogUtil.debug("init adId sdk Walle ： "+value);
        }


       return value;
    }



    /**
     * 激活sdk
     */
    private void SDKActive(final Activity activity) {
        LogUtil.debug("init SDKActive-------------- ");
        // Once the flag is set, only the Fail callback clears it.
        if (isSDKActive) {
            return;
        }
        isSDKActive = true;
        BaLeApi.getInstance().init(Constant.adId, activity, new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                try {
                    // A reply that isn't a JSON object throws here, before isInit is set. The
                    // exception is only printed, so isInit stays false while isSDKActive stays
                    // true, and later init calls return at the guard above.
                    JSONObject objdata = new JSONObject(returnData);
                    // isInit turns true before the optional fields are read, so a later
                    // JSONException, such as one from ad_param, leaves the SDK initialised but
                    // skips the steps after it.
                    isInit = true;

                    Constant.kf_link = objdata.optString("kf_url", "");
                    Constant.indulge_switch = objdata.optInt("indulge_switch",0);

                    DouYou.this.authStatus = objdata.optInt("indulge_switch",0);
                    //初始化sdk
                    if (!"0".equals(DouYouSDKTools.getMetaData(DouYou.this.context, "DY_TOUTIAO_OPEN"))) {
                        //激活成功后-调用-媒体sdk初始化
                            LogUtil.debug("媒体SDK-初始化");
                            TouTiaoSDK.getInstance().init();

                    }


                    //走第三方切换
                    if ("1".equals(DouYouSDKTools.getMetaData(activity,"DY_THIRD_PLATFORM_OPEN"))){
                        Constant.third_platform_sdk_config = objdata.optString("platform_param","");
                        third = true;
                        try {
                            DouyouUser.getInstance().init();
                            DouyouPay.getInstance().init();
                        }catch (Exception e){
                            e.printStackTrace();
                            LogUtil.debug("功能插件初始化失败");
                        }

                    }else {
                        if (activesuccessCallBack != null){
                            activesuccessCallBack.Activesuccess();
                            LogUtil.debug("DouYouSDK-初始化成功");
                        }
                    }

                    // ad_param arrives as a JSON string inside the reply, "{}" when absent; each
                    // Taku value becomes "" when missing.
                    JSONObject ad_param = new JSONObject(objdata.optString("ad_param","{}")) ;
                    Constant.DY_TAKU_APPID = ad_param.optString("TakuAppId","");
                    Constant.DY_TAKU_APPKEY = ad_param.optString("TakuAppKey","");
                    Constant.DY_TAKU_ADID = ad_param.optString("TakuAdId","");

                    // Replays onResume for a host that resumed before activation finished, so
                    // callbacks registered by then still see a resume.
                    if (isonResume && !isDouyouActivityCallback) {
                        if (activityCallbacks != null) {
                            for (DouyouActivityCallback callback : activityCallbacks) {
                                LogUtil.debug("走激活的 onResume");
                                callback.onResume();
                                isDouyouActivityCallback = true;
                            }
                        }
                    }

                    // Bundle.getInt yields 0 for a missing or non-int entry, so ads start only
                    // when DY_TAKUAD_OPEN is the integer 1.
                    if (DouyouPluginFactory.getInstance().getMetaData(context).getInt("DY_TAKUAD_OPEN") == 1){
                        Log.d("DouYou", "taku sdk-初始化---------------------------");
                        Constant.openAD = true;
                        DouYouGroMore.getInstance().init();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Fail(String error) {
                LogUtil.debug("激活："+error);
                // Not activated: the next init call asks again.
                isSDKActive = false;
            }
        });
    }

    private void gameAdvert(){


    }

    public void share(final Activity context, final ShareBean shareBean){
        DouYouShare.share(context,shareBean);
    }

    /**
     * 跳转信息
     */
    public void jumpInfo(Activity activity) {
        LogUtil.debug("============ 跳转信息 ============");
        DouYouManage.getInstance().jumpInfo(activity);
    }


    public void reportRole(Context context, RoleInfoBean roleInfo) {
        if (third) {
            DouyouUser.getInstance().submitExtraData(roleInfo);
        }else {
            // On the built-in path the role is kept in DouYouDataCollection, listeners get
            // CODE_EXTRA_DATA, the nickname and server name go to Constant, and the upload result
            // is only logged.
            if (Constant.isLogin){
                DouYouDataCollection.getInstance().setRoleInfoBean(roleInfo);
                getInstance().onResult(DouYouSDKListener.CODE_EXTRA_DATA, "研发 submitExtraData");
                Constant.wsj_rolename = roleInfo.getNickname();
                Constant.wsj_servername = roleInfo.getServerName();
                BaLeApi.getInstance().upRoleInfo(roleInfo, new DouYouPostAsyncTask.HttpGetDataListener() {
                    @Override
                    public void getData(String returnData) {
                        LogUtil.debug("角色上报成功:");
                    }

                    @Override
                    public void Fail(String error) {
                        LogUtil.debug("角色上报失败:" + error);
                    }
                });
            }else {
                LogUtil.debug("未登录");
            }
        }
    }

    public void reportRoleLogin(Context context, RoleInfoBean roleInfo) {
        if (third) {
            DouyouUser.getInstance().submitExtraData(roleInfo);
        }else {
            // Same as reportRole, except that Constant.wsj_rolename and wsj_servername stay
            // unchanged.
            if (Constant.isLogin){
                DouYouDataCollection.getInstance().setRoleInfoBean(roleInfo);
                getInstance().onResult(DouYouSDKListener.CODE_EXTRA_DATA, "研发 submitExtraData");

                BaLeApi.getInstance().upRoleInfo(roleInfo, new DouYouPostAsyncTask.HttpGetDataListener() {
                    @Override
                    public void getData(String returnData) {
                        LogUtil.debug("角色上报成功:");
                    }

                    @Override
                    public void Fail(String error) {
                        LogUtil.debug("角色上报失败:" + error);
                    }
                });
            }else {
                LogUtil.debug("未登录");
            }
        }
    }

    public boolean doCheckPermission() {
        // Returns true without asking when DY_TOUTIAO_OPEN isn't "0" and a permission answer was
        // already recorded. Otherwise, any missing PERMISSIONS entry triggers a request for all
        // three and returns false; the answer arrives in onRequestPermissionResult under
        // PERMISSION_REQUEST_CODE.
        if (!"0".equals(DouYouSDKTools.getMetaData(context, "DY_TOUTIAO_OPEN"))) {
            if (SpUtil.getInstance().getBoolean("no_open_power",false)){
                return true;
            }
        }

        PermissionsChecker mPermissionsChecker = new PermissionsChecker(getInstance().context);
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            ActivityCompat.requestPermissions(getInstance().context, PERMISSIONS, PERMISSION_REQUEST_CODE);
            return false;
        }

        return true;
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array counts as all granted; a single PERMISSION_DENIED gives false.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /********************************生命周期*********************************/
    public void onCreate(Activity activity,Bundle savedInstanceState) {
        // The lifecycle methods below work only if the host activity forwards each of its own
        // callbacks here; each one passes the event to every registered DouyouActivityCallback, in
        // registration order.
        LogUtil.debug("Douyou onCreate");
        if (activityCallbacks != null) {
            for (DouyouActivityCallback callback : activityCallbacks) {
                callback.onCreate(savedInstanceState);
            }
        }
    }


    public void onStart(Activity activity) {
        LogUtil.debug("Douyou onStart");
        if (activityCallbacks != null) {
            for (DouyouActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onPause(Activity activity) {
        LogUtil.debug("Douyou onPause");
        if (activityCallbacks != null) {
            for (DouyouActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    public void onResume(Activity activity) {
        LogUtil.debug("Douyou onResume");
        // Recorded so that an activation finishing later knows to replay onResume.
        isonResume = true;
        if (activityCallbacks != null) {
            // Iterates over a copy, so a callback may add or remove callbacks during onResume
            // without breaking the loop.
            for (DouyouActivityCallback callback : new ArrayList<>(activityCallbacks)) {
                callback.onResume();
                isDouyouActivityCallback = true;
            }
        }

        if (toSetpremission){
            if (!isInit){
                toSetpremission = false;
                init(getInstance().context, getInstance().adId, true,gameCallback,gameHomeCallback);
            }
        }
    }

    public void onStop(Activity activity) {
        LogUtil.debug("Douyou onStop");
        if (activityCallbacks != null) {
            for (DouyouActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    public void onDestroy(Activity activity) {
        LogUtil.debug("Douyou onDestroy");
        if (activityCallbacks != null) {
            for (DouyouActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    public void onRestart(Activity activity) {
        LogUtil.debug("Douyou onRestart");
        if (activityCallbacks != null) {
            for (DouyouActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    private long mPressedTime = 0;
    public void onBackPressed() {
        LogUtil.debug("Douyou onBackPressed");
        if (activityCallbacks != null) {
            for (DouyouActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }

        long mNowTime = System.currentTimeMillis();//获取本次按键时间
        // Two back presses within 2000 ms trigger exit. Example: presses at 10000 and 11500 ms
        // exit on the second; mPressedTime isn't updated then, so a third press at 12500 ms (2500
        // ms after 10000) only records the new time.
        if ((mNowTime - mPressedTime) > 2000) {//比较两次按键时间差
            mPressedTime = mNowTime;
        } else {//退出程序
            int douyou_exit = 1;
            try{
                int value = DouYou.getInstance().getSDKParams().getInt("Douyou_EXIT");
                // Any non-zero value maps to 1, and a missing or unreadable Douyou_EXIT keeps the
                // default 1; only 0 turns exit off.
                douyou_exit = value == 0 ? value : 1;
            }catch (Exception e){
                LogUtil.debug("配置文件没有 Douyou_EXIT 值");
            }

            if (douyou_exit != 0){
                exit();
            }
        }
    }

    public void onNewIntent(Intent newIntent) {
        LogUtil.debug("Douyou onNewIntent");
        if (activityCallbacks != null) {
            for (DouyouActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(newIntent);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.debug("Douyou onConfigurationChanged");
        if (activityCallbacks != null) {
            for (DouyouActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }


    public void onSaveInstanceState(Bundle paramBundle) {
        LogUtil.debug("Douyou onSaveInstanceState");
        if (activityCallbacks != null) {
            for (DouyouActivityCallback callback : activityCallbacks) {
                callback.onSaveInstanceState(paramBundle);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        LogUtil.debug("Douyou onActivityResult");
        if (activityCallbacks != null) {
            for (DouyouActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    public void onRequestPermissionResult(Activity activity,int requestCode, String[] permissions, int[] grantResults) {

        LogUtil.debug("Douyou onRequestPermissionResult requestCode ：" + requestCode);
        // Callbacks see every result first, including codes the SDK handles itself below.
        if (activityCallbacks != null) {
            for (DouyouActivityCallback callback : activityCallbacks) {
                callback.onRequestPermissionsResult(requestCode,permissions,grantResults);
            }
        }
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Stored before the result is checked, so either answer opens init's first-run
                // gate and the no_open_power checks in showLogin and doCheckPermission.
                SpUtil.getInstance().putBoolean("no_open_power",true);
                // A grant runs init again. A denial shows the missing-permission dialog only when
                // DY_TOUTIAO_OPEN is "0"; otherwise init runs again anyway.
                if (hasAllPermissionsGranted(grantResults)) {
                    isRequireCheck = true;
                    init(getInstance().context, getInstance().adId, true,gameCallback,gameHomeCallback);
                } else {
                    isRequireCheck = false;
                    if ("0".equals(DouYouSDKTools.getMetaData(context, "DY_TOUTIAO_OPEN"))){
                        DouYouManage.getInstance().showMissingPermissionDialog();
                    }else {
                        isRequireCheck = true;
                        init(getInstance().context, getInstance().adId, true,gameCallback,gameHomeCallback);
                    }
                }
                break;

            case SHANYAN_READ_PHONE_STATE:
                LogUtil.debug("SHANYAN_READ_PHONE_STATE");
                SpUtil.getInstance().putBoolean("no_open_power",true);
                // Asked by showLogin after activation: open the login it was asked for.
                if (isInit) {
                    if (hasAllPermissionsGranted(grantResults)) {
                        context.startActivity(new Intent(context, DouYouPointShanYanLoginActivity.class));
                    } else {
                        showAccountLogin(context);
                    }
                    break;
                }
                // Reached when init's first-run gate asked; with no_open_power now stored, the new
                // init call passes the gate.
                init(getInstance().context, getInstance().adId, true,gameCallback,gameHomeCallback);
                    break;
            default:
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.debug("Douyou onWindowFocusChanged");
        if (activityCallbacks != null) {
            for (DouyouActivityCallback callback : activityCallbacks) {
                callback.onWindowFocusChanged(hasFocus);
            }
        }
    }


    public Application BaLe_application;

    public void onAppCreate(Application application) {
        Log.d("DouYou", "onAppCreate---------------------------");
        getInstance().BaLe_application = application;
        // A DY_TOUTIAO_OPEN value of 4 starts the media SDK as early as application creation; the
        // listeners built in onAppAttachBaseContext are then told about the creation.
        if (DouyouPluginFactory.getInstance().getMetaData(application).getInt("DY_TOUTIAO_OPEN") == 4) {
            Log.d("DouYou", "媒体SDK-初始化4---------------------------");
            TouTiaoSDK.getInstance().init();
        }

        for (DouyouApplicationListener lis : applicationListeners) {
            lis.onDyProxyCreate(application);
        }
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        // Clearing first keeps a repeated attach from stacking listeners. Parameters and meta-data
        // are loaded here, which is why this call has to come before onAppCreate and init.
        applicationListeners.clear();
        developInfo = DouyouPluginFactory.getInstance().getSDKParams(base);
        metaData = DouyouPluginFactory.getInstance().getMetaData(base);

        String gameAppName = null;
        if (metaData.containsKey("DY_Game_Application")) {
            gameAppName = metaData.getString("DY_Game_Application");
            DouyouApplicationListener listener = newApplicationInstance(application,gameAppName);
            if (listener != null) {
                Log.d("DouYou",  "add a game application listener:" + gameAppName);
                applicationListeners.add(listener);
            }
        }

        for (DouyouApplicationListener lis : applicationListeners) {
            lis.onDyProxyAttachBaseContext(application);
        }
    }

    public void onAppConfigurationChanged(Application application,Configuration newConfig) {
        // Application-level events reach only the listeners built in onAppAttachBaseContext, and
        // this holds for the terminate and memory callbacks below too.
        for (DouyouApplicationListener lis : applicationListeners) {
            lis.onDyProxyConfigurationChanged(newConfig);
        }
    }

    public void onAppTerminate(Application application) {
        for (DouyouApplicationListener lis : applicationListeners) {
            lis.onDyProxyTerminate(application);
        }
    }

    public void onAppLowMemory(Application application) {
        for (DouyouApplicationListener lis : applicationListeners) {
            lis.onDyProxyLowMemory();
        }
    }

    public void onAppTrimMemory(Application application,int Level) {
        for (DouyouApplicationListener lis : applicationListeners) {
            lis.onDyProxyTrimMemory(Level);
        }
    }

    private DouyouApplicationListener newApplicationInstance(Application application,String proxyAppName) {
        // A leading "." is expanded with "com.sdk.douyou", so ".GameApp" becomes
        // "com.sdk.douyou.GameApp". The class is built through its no-argument constructor, and
        // lookup or construction failures give null. A class that doesn't implement
        // DouyouApplicationListener raises ClassCastException, which isn't among the caught types.
        if (proxyAppName == null || DouyouPluginFactory.isNullOrEmpty(proxyAppName)) {
            return null;
        }
        DouyouApplicationListener appInstance = null;

        if (proxyAppName.startsWith(".")) {
            proxyAppName = "com.sdk.douyou"+proxyAppName;
        }
        try {
            Class<?> clazz = Class.forName(proxyAppName);
            appInstance = (DouyouApplicationListener) clazz.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }

        return appInstance;
    }
}
