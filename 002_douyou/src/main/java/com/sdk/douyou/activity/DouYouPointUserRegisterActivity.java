/*
 * Registers a new account on a screen prefilled with a server-suggested username and password,
 * then logs that account in. On start, getregMemberInfo fills the two inputs. The register button
 * submits only while the agreement toggle is on, and handleSubmitEvent then checks the lengths and
 * calls regMember. On success the form is hidden and the account and password are shown, and a
 * one-second Timer counts down from 5 before logging in through accountPasswordDoLogin, unless
 * dy_screen_btn starts the login first. h5ReportClick turns the codes "5", "2" and "21" into
 * opening the login screen, logging in, or closing this one.
 */
package com.sdk.douyou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.douyou.DouYou;
import com.sdk.douyou.DouYouManage;
import com.sdk.douyou.bean.LoginSuccessBean;
import com.sdk.douyou.bean.UserInfoBean;
import com.sdk.douyou.util.DouYouSDKTools;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.SpUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;
import com.sdk.douyou.util.toast.Toasty;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every tap on the registered views arrives at the single onClick below, which tells the views
 * apart by comparing ids looked up by name.
 */
public class DouYouPointUserRegisterActivity extends Activity implements View.OnClickListener{

    private LinearLayout register_ll;
    private EditText dy_activity_username_register_point, dy_activity_password_register_point;     //输入用户名、密码
    private CheckBox dy_activity_cb_password_register_point;             //显示密码选择框
    private ImageView dy_activity_agree_register_point,bale_user_customer_iv;                         //用户协议选择按钮
    private TextView dy_activity_register_agreement_point;                //用户协议和隐私协议文字显示
    private TextView dy_activity_btn_register_point;                      //注册按钮
    private LinearLayout dy_activity_login_register_ll;                   //已有账号去登录
    private CountDownTimer ToastcountDownTime;

    private LinearLayout save_ll;
    private TextView tvAccount;
    private TextView tvPassword;

    private TextView timeTv;
    /**
     * Created only after a successful registration; it drives the countdown and is cancelled
     * either when the count reaches zero or when dy_screen_btn is tapped.
     */
    private Timer timer;
    /**
     * Seconds left before the automatic login; each tick decrements it before drawing, so the
     * label reads 4, 3, 2, 1, 0 and the login fires at 0.
     */
    private int time = 5;

    private Button dy_screen_btn;
    /**
     * The register button refuses to submit while this is false.
     */
    private boolean isAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view id are resolved by resource name through ResourceUtil rather
        // than through generated R constants.
        setContentView(ResourceUtil.getLayoutId(this, "douyou_activity_point_user_register"));
        register_ll = findViewById(ResourceUtil.getId(this,"register_ll"));
        dy_activity_username_register_point = (EditText) findViewById(ResourceUtil.getId(this, "dy_activity_username_register_point"));
        dy_activity_password_register_point = (EditText) findViewById(ResourceUtil.getId(this, "dy_activity_password_register_point"));
        dy_activity_cb_password_register_point = (CheckBox) findViewById(ResourceUtil.getId(this, "dy_activity_cb_password_register_point"));
        dy_activity_cb_password_register_point.setOnClickListener( this);
        dy_activity_agree_register_point = (ImageView) findViewById(ResourceUtil.getId(this, "dy_activity_agree_register_point"));
        dy_activity_agree_register_point.setOnClickListener(this);
        bale_user_customer_iv = (ImageView) findViewById(ResourceUtil.getId(this, "bale_user_customer_iv"));
        bale_user_customer_iv.setOnClickListener(this);
        dy_activity_register_agreement_point = (TextView) findViewById(ResourceUtil.getId(this, "dy_activity_register_agreement_point"));
        DouYouSDKTools.showAgreement(this, dy_activity_register_agreement_point, "已阅读并同意《用户协议》和《隐私政策》");
        dy_activity_register_agreement_point.setOnClickListener(this);
        dy_activity_btn_register_point = (TextView) findViewById(ResourceUtil.getId(this, "dy_activity_btn_register_point"));
        dy_activity_btn_register_point.setOnClickListener(this);
        dy_activity_login_register_ll = (LinearLayout) findViewById(ResourceUtil.getId(this, "dy_activity_login_register_ll"));
        dy_activity_login_register_ll.setOnClickListener( this);

        save_ll = findViewById(ResourceUtil.getId(this,"save_ll"));
        tvAccount = findViewById(ResourceUtil.getId(this,"tv_dy_screen_account"));
        tvPassword =  findViewById(ResourceUtil.getId(this,"tv_dy_screen_password"));
        timeTv = findViewById(ResourceUtil.getId(this,"timeTv"));
        dy_screen_btn = findViewById(ResourceUtil.getId(this,"dy_screen_btn"));
        dy_screen_btn.setOnClickListener(this);

        // Asks for suggested credentials at once; if the request fails, the inputs keep whatever
        // the layout put in them.
        getregMemberInfo();
        // When the DY_TOUTIAO_OPEN metadata equals "0", the agreement starts accepted and shows
        // the checked image; any other value, or none, leaves it unaccepted.
        if ("0".equals(DouYouSDKTools.getMetaData(this, "DY_TOUTIAO_OPEN"))){
            isAgree = true;
            dy_activity_agree_register_point.setImageResource(ResourceUtil.getDrawableId(this, "bale_agreement_check_yes"));
        }
    }

    /**
     * reg member info API : Obtain random account password
     */
    private void getregMemberInfo(){
        // The reply must carry a user_info field that is itself JSON text, and a missing user_name
        // or password inside it falls back to an eight-digit code from genCodes. If user_info is
        // absent, the empty string fails to parse, the JSONException is printed, and both inputs
        // keep their current text.
        BaLeApi.getInstance().regMemberInfo(new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                try {
                    JSONObject objdata = new JSONObject(returnData);
                    JSONObject user_info =new JSONObject(objdata.optString("user_info"));
                    dy_activity_username_register_point.setText(user_info.optString("user_name", genCodes()));
                    dy_activity_password_register_point.setText(user_info.optString("password", genCodes()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Fail(String error) {
                LogUtil.debug("getregMemberInfo:"+error);
            }
        });
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(this, "dy_activity_cb_password_register_point")) {          //密码的显示与隐藏
            if (dy_activity_cb_password_register_point.isChecked()) {
                dy_activity_password_register_point.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                dy_activity_password_register_point.setTransformationMethod(PasswordTransformationMethod.getInstance());    // 隐藏密码
            }
        }else if (v.getId() == ResourceUtil.getId(this, "dy_activity_agree_register_point")) {  //已同意用户协议按钮
            if (isAgree){ //已同意状态下点击时
                isAgree = false;
                dy_activity_agree_register_point.setImageResource(ResourceUtil.getDrawableId(this, "bale_agreement_check_no"));
            }else { //未同意状态下点击时
                dy_activity_agree_register_point.setImageResource(ResourceUtil.getDrawableId(this, "bale_agreement_check_yes"));
                isAgree = true;
            }
        }else if (v.getId() == ResourceUtil.getId(this, "bale_user_customer_iv")) {  //右上角客服按钮
            DouYouManage.getInstance().JustContactSetvice();
        }else if (v.getId() == ResourceUtil.getId(this, "dy_activity_register_agreement_point")) {   //注册协议
            startActivity(new Intent(this, DouYouAgreementActivity.class));
        }else if (v.getId() == ResourceUtil.getId(this, "dy_activity_btn_register_point")) {            //注册按钮
            // The button is made unclickable before submitting so repeated taps cannot send
            // several registrations; handleSubmitEvent makes it clickable again on each of its
            // failure paths, but not on success.
            if (isAgree) {
                dy_activity_btn_register_point.setClickable(false);
                handleSubmitEvent();
            } else {
                LogUtil.debug("isAgree ："+isAgree);
                Toasty.normal(this, "请先同意用户协议和隐私协议").show();
            }
        }else if (v.getId() == ResourceUtil.getId(this, "dy_activity_login_register_ll")) {            //已有账号去登录
            h5ReportClick("5");
        }else if (v.getId() == ResourceUtil.getId(this, "dy_screen_btn")) {            //点击登录
                // The tap logs in now, so the countdown must not log in again.
                timer.cancel();
                h5ReportClick("2");
        }
    }

    /**
     * 随机生成
     */
    public static String genCodes() {
        // Appends eight decimal digits, each from 0 to 9, so the result is always 8 characters
        // long and may start with 0, e.g. "04718263". That length passes both the username and the
        // password checks in handleSubmitEvent.
        SecureRandom random = new SecureRandom();
        String result = "";
        for (int i = 0; i < 8; i++) {
            result += random.nextInt(10);
        }
        return result;
    }
    /**
     * 处理点击事件
     */
    private void handleSubmitEvent() {
        final String username = dy_activity_username_register_point.getText().toString();    //获取到输入的账号
        final String password = dy_activity_password_register_point.getText().toString();    //获取到输入的密码
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(dy_activity_btn_register_point.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String tip = "";
        // A username must be 6 to 24 characters, counted by String.length(): 24 passes and 25
        // fails.
        if (username.equals("")) {
            tip = "请输入账号!!!";
        } else if (username.length() < 6) {
            tip = "账号长度必须大于等于6位!!!";
        } else if (username.length() > 24) {
            tip = "账号长度必须小于24位!!!";
        }
        // The password checks run after the username checks and overwrite tip, so when both fields
        // are wrong only the password message shows. For example, a 3-character username with an
        // empty password shows 请输入密码. An allowed password is 6 to 32 characters.
        if (password.equals("")) {
            tip = "请输入密码!!!";
        } else if (password.length() < 6) {
            tip = "密码长度必须大于等于6位!!!";
        } else if (password.length() > 32) {
            tip = "密码长度必须小于32位!!!";
        }

        // A non-empty tip means validation failed: the message is toasted through the SDK context
        // and the button is enabled again. Otherwise the exact typed text is sent to regMember.
        if (tip.length() > 0) {
            Toast.makeText(DouYou.getInstance().context, tip, Toast.LENGTH_LONG).show();
            dy_activity_btn_register_point.setClickable(true);
        } else {
            BaLeApi.getInstance().regMember(username, password, new DouYouPostAsyncTask.HttpGetDataListener() {
                @Override
                public void getData(String returnData) {
                    try {
                        JSONObject objdata = new JSONObject(returnData);
                        // A reply without member info re-enables the register button, as a
                        // failed request does.
                        JSONObject member_info =new JSONObject(objdata.optString("member_info"));
                        // members_id reads as 0 when absent. The typed credentials and the id are
                        // stored on the DouYou singleton before DouYouManage.register() reports
                        // the success.
                        int uid = member_info.optInt("members_id");
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.setUsername(username);
                        userInfoBean.setPassword(password);
                        DouYou.getInstance().setUser(userInfoBean);
                        LoginSuccessBean loginSuccessBean = new LoginSuccessBean();
                        loginSuccessBean.setMembers_id(uid);
                        DouYou.getInstance().loginSuccessBean = loginSuccessBean;

                        /** 注册成功 */
                        DouYouManage.getInstance().register();

                        Toast.makeText(DouYou.getInstance().context,"注册成功", Toast.LENGTH_LONG).show();
                        // The form is swapped for the saved-credentials panel; the hidden input
                        // fields are still read later by the login.
                        register_ll.setVisibility(View.GONE);
                        save_ll.setVisibility(View.VISIBLE);

                        tvAccount.post(new Runnable() {
                            @Override
                            public void run() {
                                tvAccount.setText("账号:"+username);
                            }
                        });

                        tvPassword.post(new Runnable() {
                            @Override
                            public void run() {
                                tvPassword.setText("密码:"+password);
                            }
                        });

                        // The first tick comes one second after scheduling and then one follows
                        // every second. TimerTask runs on the Timer's own thread, so each tick
                        // posts its work through timeTv.post, and time and timer are changed only
                        // inside that posted code.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                timeTv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        time--;
                                        timeTv.setText(time+"秒后游戏自动登录");
                                        // After five ticks time reaches 0: cancelling stops any
                                        // further ticks, and code "2" logs in with the text of the
                                        // input fields.
                                        if (time<=0){
                                            timer.cancel();
                                            h5ReportClick("2");
                                        }
                                    }
                                });
                            }
                        },1000,1000);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dy_activity_btn_register_point.setClickable(true);
                        Toast.makeText(DouYou.getInstance().context, "注册失败", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void Fail(String error) {
                    // A failed request re-enables the button and shows the callback's error text
                    // unchanged.
                    dy_activity_btn_register_point.setClickable(true);
                    Toast.makeText(DouYou.getInstance().context, error, Toast.LENGTH_LONG).show();
                }
            });

        }
    }
    /**
     * Logs in with the given credentials; on success it stores the session on the DouYou singleton
     * and then closes this screen through code "21".
     */
    private void accountPasswordDoLogin(final String username,final String password) {
        BaLeApi.getInstance().balelogin(username, password,new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                try {
                    JSONObject objdata = new JSONObject(returnData);
                    // Missing numeric fields read as 0 and missing strings as empty; the stored
                    // password comes from the argument, not from the reply.
                    JSONObject member_info =new JSONObject(objdata.optString("member_info"));
                    int uid = member_info.optInt("members_id");
                    int real = member_info.optInt("indulge_switch");
                    int is_bind_phone = member_info.optInt("phone_switch");

                    String token = member_info.optString("token");

                    // Writes 1 under phone_login_habituation in SpUtil on every parsed login
                    // reply.
                    SpUtil.getInstance().putInt("phone_login_habituation",1);

                    LoginSuccessBean loginSuccessBean = new LoginSuccessBean();
                    loginSuccessBean.setMembers_id(uid);
                    loginSuccessBean.setIndulge_switch(real);
                    loginSuccessBean.setIs_bind_phone(is_bind_phone);
                    loginSuccessBean.setToken(token);
                    loginSuccessBean.setUser_name(member_info.optString("user_name"));
                    loginSuccessBean.setPassword(password);
                    DouYou.getInstance().loginSuccessBean = loginSuccessBean;
                    /** 登录成功 */
                    if (DouYou.getInstance().loginSuccessBean.getIndulge_switch() == 1 && DouYou.getInstance().authStatus > 0){
                        DouYou.getInstance().showRealNameAuth(DouYou.getInstance().context);
                    }else {
                        DouYouManage.getInstance().enterBefore();
                    }
                    // The saved user is removed and then set again under the user_name returned by
                    // the server, not the typed one, together with the password used here.
                    DouYou.getInstance().removeUserByAccount(member_info.optString("user_name"));
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUsername(member_info.optString("user_name"));
                    userInfoBean.setPassword(password);
                    DouYou.getInstance().setUser(userInfoBean);
                   h5ReportClick("21");

                } catch (JSONException e) {
                    // An unparsable reply only prints the error and re-enables the button; no
                    // toast is shown, and the screen stays open.
                    e.printStackTrace();
                    dy_activity_btn_register_point.setClickable(true);

                }
            }
            @Override
            public void Fail(String error) {
                dy_activity_btn_register_point.setClickable(true);
                Toast.makeText(DouYou.getInstance().context,error, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * click report
     */
    private void h5ReportClick(String location_id) {
        // Only these three codes act, and any other code does nothing. Code "5" starts the login
        // activity and then finishes, so that screen replaces this one rather than stacking on it.
        if ("5".equals(location_id)){
            startActivity(new Intent(DouYouPointUserRegisterActivity.this, DouYouPointLoginActivity.class));
            finish();
        }else if ("2".equals(location_id)){
            // The credentials are read from the input fields at the time of the call, not from the
            // values captured at submission.
            accountPasswordDoLogin(dy_activity_username_register_point.getText().toString(), dy_activity_password_register_point.getText().toString());
        }else if ("21".equals(location_id)){
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored, so the screen closes only through the login paths or the link
        // to the login screen.
        return;
    }

}
