/*
 * Runs a login screen where the user signs in with a phone number and an SMS code, and links to
 * the register, password-recovery, account-login and agreement screens. The get-code button calls
 * sendVerifyByPhone, which asks the server for a code and starts a 60-second countdown on a Timer
 * thread. The login button, allowed only while the agreement box is ticked, calls login. login
 * posts the phone and code, turns the reply into a LoginSuccessBean on the DouYou singleton, and
 * hands control to DouYouManage or the real-name check. The countdown state in time is shared
 * between the UI thread and the Timer thread.
 */
package com.sdk.douyou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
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

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DouYouPointPhoneLoginActivity extends Activity implements View.OnClickListener {

    private ImageView dy_activity_phone_login_customer;
    private EditText dy_activity_phone_register_login_phone;
    private EditText dy_activity_phone_register_login_message;
    private TextView dy_activity_phone_register_login_get_message;
    private TextView dy_activity_phone_register_login_btn;
    private LinearLayout dy_phone_activity_register_ll;
    private LinearLayout dy_phone_activity_forget;
    private LinearLayout dy_activity_phone_user_login_layout;
    private ImageView dy_activity_phone_register_login_agree;
    /**
     * Gates login: the login button only calls login while this is true, and the agreement icon
     * toggles it.
     */
    private boolean isAgree = false;
    private TextView dy_activity_phone_register_login_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this,"douyou_activity_point_phone_login"));
        dy_activity_phone_login_customer = findViewById(ResourceUtil.getId(this,"dy_activity_phone_login_customer"));
        dy_activity_phone_login_customer.setOnClickListener(this);
        dy_activity_phone_register_login_phone = findViewById(ResourceUtil.getId(this,"dy_activity_phone_register_login_phone"));
        dy_activity_phone_register_login_message = findViewById(ResourceUtil.getId(this,"dy_activity_phone_register_login_message"));
        dy_activity_phone_register_login_get_message = findViewById(ResourceUtil.getId(this,"dy_activity_phone_register_login_get_message"));
        dy_activity_phone_register_login_get_message.setOnClickListener(this);
        dy_activity_phone_register_login_btn = findViewById(ResourceUtil.getId(this,"dy_activity_phone_register_login_btn"));
        dy_activity_phone_register_login_btn.setOnClickListener(this);
        dy_phone_activity_forget = findViewById(ResourceUtil.getId(this,"dy_phone_activity_forget"));
        dy_phone_activity_forget.setOnClickListener(this);
        dy_phone_activity_register_ll = findViewById(ResourceUtil.getId(this,"dy_phone_activity_register_ll"));
        dy_phone_activity_register_ll.setOnClickListener(this);
        dy_activity_phone_user_login_layout = findViewById(ResourceUtil.getId(this,"dy_activity_phone_user_login_layout"));
        dy_activity_phone_user_login_layout.setOnClickListener(this);
        dy_activity_phone_register_login_agree = findViewById(ResourceUtil.getId(this,"dy_activity_phone_register_login_agree"));
        dy_activity_phone_register_login_agree.setOnClickListener(this);
        dy_activity_phone_register_login_agreement = findViewById(ResourceUtil.getId(this,"dy_activity_phone_register_login_agreement"));
        DouYouSDKTools.showAgreement(this,dy_activity_phone_register_login_agreement,"已阅读并同意《用户协议》和《隐私政策》");
        dy_activity_phone_register_login_agreement.setOnClickListener(this);
        // Prefills the last number used, which both sendVerifyByPhone and a successful login store
        // under the same key.
        String phone_login_number = SpUtil.getInstance().getString("phone_login_number","");
        dy_activity_phone_register_login_phone.setText(phone_login_number);
        // When the DY_TOUTIAO_OPEN meta-data is exactly "0", the agreement starts ticked; any
        // other value, or none, leaves it unticked.
        if("0".equals(DouYouSDKTools.getMetaData(this,"DY_TOUTIAO_OPEN"))){
            isAgree = true;
            dy_activity_phone_register_login_agree.setImageResource(ResourceUtil.getDrawableId(this,"bale_agreement_check_yes"));
        }
    }
    @Override
    public void onBackPressed() { }
    @Override
    public void onClick(View v) {
        if(v.getId()==ResourceUtil.getId(this,"dy_activity_phone_login_customer")){
            DouYouManage.getInstance().JustContactSetvice();
        }else if(v.getId()==ResourceUtil.getId(this,"dy_activity_phone_register_login_get_message")){
            // A value of 60 means no countdown is running, so taps during a countdown are ignored
            // here before sendVerifyByPhone even checks.
            if(time == 60) {
                sendVerifyByPhone();
            }
        }else if(v.getId()==ResourceUtil.getId(this,"dy_activity_phone_register_login_btn")){
            if(isAgree){
                login();
            }else {
                Toasty.normal(this,"请先同意用户协议和隐私协议").show();
            }
        }else if(v.getId()==ResourceUtil.getId(this,"dy_activity_phone_register_login_agree")){//同意协议
            if(isAgree){
                isAgree = false;
                dy_activity_phone_register_login_agree.setImageResource(ResourceUtil.getDrawableId(this,"bale_agreement_check_no"));
            }else {
                dy_activity_phone_register_login_agree.setImageResource(ResourceUtil.getDrawableId(this,"bale_agreement_check_yes"));
                isAgree = true;
            }
        }else if(v.getId() == ResourceUtil.getId(this,"dy_activity_phone_register_login_agreement")){//用户协议
            startActivity(new Intent(this,DouYouAgreementActivity.class));
        }else if(v.getId() == ResourceUtil.getId(this,"dy_phone_activity_register_ll")){
            startActivity(new Intent(this,DouYouPointUserRegisterActivity.class));
            // Each link that opens another login-flow screen also finishes this one, so only one
            // of them stays on the back stack; the agreement screen is opened on top instead.
            finish();
        }else if(v.getId() == ResourceUtil.getId(this,"dy_activity_phone_user_login_layout")){
            startActivity(new Intent(this,DouYouPointLoginActivity.class));
            finish();
        }else if(v.getId() == ResourceUtil.getId(this,"dy_phone_activity_forget")){
            startActivity(new Intent(this, DouYouPointFindPSWActivity.class));
            finish();
        }
    }
    private void login(){
        String phone = dy_activity_phone_register_login_phone.getText().toString().trim();
        String code = dy_activity_phone_register_login_message.getText().toString();
        // The phone must be exactly 11 characters after trimming, and the code exactly 4
        // characters, or a toast is shown and nothing is sent.
        if(phone.length()!=11){
            Toast.makeText(this,"手机号码长度不正确!!!",Toast.LENGTH_LONG).show();
            return;
        }
        if(code.length()!=4){
            Toast.makeText(this,"验证码不正确!!!",Toast.LENGTH_LONG).show();
            return;
        }
        BaLeApi.getInstance().regMobile(phone,code, new DouYouPostAsyncTask.HttpGetDataListener(){
            @Override
            public void getData(String returnData) {
                try {
                    // h5ReportClick acts only on "41", so this call does not close the screen.
                    h5ReportClick("4");
                    JSONObject objdata = new JSONObject(returnData);
                    // member_info arrives as a JSON string that is parsed a second time. If it is
                    // missing, optString gives "", the parse throws JSONException, and none of the
                    // steps below run.
                    JSONObject member_info = new JSONObject(objdata.optString("member_info"));
                    int uid = member_info.optInt("members_id");
                    int real = member_info.optInt("indulge_switch");
                    int is_bind_phone = member_info.optInt("phone_switch");
                    String token = member_info.optString("token");
                    LogUtil.debug(uid+"");
                    SpUtil.getInstance().putInt("phone_login_habituation",2);
                    LoginSuccessBean loginSuccessBean = new LoginSuccessBean();
                    loginSuccessBean.setMembers_id(uid);
                    loginSuccessBean.setIndulge_switch(real);
                    loginSuccessBean.setIs_bind_phone(is_bind_phone);
                    loginSuccessBean.setToken(token);
                    loginSuccessBean.setUser_name(phone);
                    loginSuccessBean.setShow_official_link(objdata.optInt("show_official_link",0));
                    loginSuccessBean.setBind_phone(objdata.optInt("bind_phone",0));
                    loginSuccessBean.setOfficial_link(objdata.optString("official_link",""));
                    DouYou.getInstance().loginSuccessBean = loginSuccessBean;
                    // For a new account (is_register == 1), register() is called first, before the
                    // real-name check or enterBefore.
                    int is_register = objdata.optInt("is_register");
                    if(is_register == 1){
                        DouYouManage.getInstance().register();
                    }
                    // Real-name auth is shown only when the server sets indulge_switch to 1 and
                    // DouYou.authStatus is positive; otherwise the flow goes straight to
                    // enterBefore.
                    if (DouYou.getInstance().loginSuccessBean.getIndulge_switch() == 1 && DouYou.getInstance().authStatus > 0) {//需要防沉迷认证
                        DouYou.getInstance().showRealNameAuth(DouYou.getInstance().context);
                    } else {//无需防沉迷认证
                        DouYouManage.getInstance().enterBefore();
                    }
                    SpUtil.getInstance().putString("phone_login_number",phone);
                    // The phone is passed to removeUserByAccount before a new UserInfoBean with
                    // this phone and an empty password is given to setUser.
                    DouYou.getInstance().removeUserByAccount(phone);
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setUsername(phone);
                    userInfoBean.setPassword("");
                    DouYou.getInstance().setUser(userInfoBean);
                    // Location "41" finishes the activity, so the screen closes only after every
                    // step above has run.
                    h5ReportClick("41");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Fail(String error) {
                // On failure the server's error text is shown as is and the screen stays open for
                // another try.
                Toast.makeText(DouYouPointPhoneLoginActivity.this,error,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Seconds left in the resend countdown. It is written by the Timer thread and read on the UI
     * thread; 60 means idle.
     */
    private int time = 60;
    private Timer timer;
    private CountDownTimer ToastcountDownTime;
    private void sendVerifyByPhone(){
        // Second guard against re-sending while a countdown is running; for example, after one
        // tick time is 59 and this toast is shown.
        if(time!=60){
            Toast.makeText(this,"信息已发送!!!",Toast.LENGTH_LONG).show();
            return;
        }
        String phone = dy_activity_phone_register_login_phone.getText().toString();
        if(phone.length()!=11){
            Toast.makeText(this,"手机号码长度不正确!!!",Toast.LENGTH_LONG).show();
            return;
        }
        // The number is saved before the request, so it is prefilled next time even if sending
        // fails.
        SpUtil.getInstance().putString("phone_login_number",phone);
        BaLeApi.getInstance().sendSmsCode(phone,"1", new DouYouPostAsyncTask.HttpGetDataListener(){
            @SuppressLint("SetTextI18n")
            @Override
            public void getData(String returnData) {
                Toast.makeText(DouYouPointPhoneLoginActivity.this,"已发送",Toast.LENGTH_LONG).show();
                // A new Timer is created per successful send. It replaces a countdown that an
                // earlier send started, and stops at 0 or when the screen is destroyed.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // With delay 0 and period 1000 ms, the first tick runs at once and shows "59s".
                // Tick n leaves time at 60 - n, so the 60th tick reaches 0 about 59 seconds after
                // the send.
                timer.schedule(new TimerTask() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        time--;
                        // run() executes on the Timer's background thread, so the label is changed
                        // through post to run on the view's UI thread.
                        dy_activity_phone_register_login_get_message.post(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                dy_activity_phone_register_login_get_message.setText(time+"s");
                            }
                        });
                        if(time==0){
                            dy_activity_phone_register_login_get_message.post(new Runnable() {
                                @SuppressLint("SetTextI18n")
                                @Override
                                public void run() {
                                    dy_activity_phone_register_login_get_message.setText("获取验证码");
                                }
                            });
                        }
                        // At zero the timer cancels itself from inside its own task and restores
                        // time to 60, which lets both send guards pass again.
                        if (time == 0) {
                            timer.cancel();
                            time = 60;
                        }
                    }
                }, 0, 1000);
            }

            @Override
            public void Fail(String error) {
                Toast.makeText(DouYouPointPhoneLoginActivity.this,error,Toast.LENGTH_LONG).show();

            }
        });
    }
    /**
     * Only "41" has an effect: it finishes this activity. Any other id does nothing.
     */
    private void h5ReportClick(String location_id){
        if("41".equals(location_id)){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from posting to a destroyed view. time is not reset here; that field
        // belongs to this activity instance.
        if (timer != null) {
            timer.cancel();
        }
    }
}
