/*
 * Account-and-password login screen. onCreate finds each view by resource name, fills in the first
 * saved account and routes all clicks to onClick. onClick compares the clicked id against ids
 * looked up by name. A login request is sent only when the agreement flag is set and no request is
 * already pending. accountPasswordDoLogin posts the credentials through BaLeApi. A good reply is
 * stored on the DouYou singleton and saved to the account list, then the screen closes.
 * showMoreAccount lets the user pick a saved account to fill both fields, and the phone, register
 * and forgot-password buttons open another screen and close this one.
 */
package com.sdk.douyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.douyou.DouYou;
import com.sdk.douyou.DouYouManage;
import com.sdk.douyou.bean.LoginSuccessBean;
import com.sdk.douyou.bean.UserInfoBean;
import com.sdk.douyou.util.DouYouSDKTools;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.SpUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;
import com.sdk.douyou.util.toast.Toasty;

import java.util.ArrayList;

import jxp.android.support.v4.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class DouYouPointLoginActivity extends Activity implements View.OnClickListener {

    /**
     * View fields are all assigned in onCreate from ids looked up by name, so they must not be
     * used before setContentView and the lookups have run.
     */
    private EditText dy_activity_username_login_point;
    private EditText dy_activity_password_login_point;
    private CheckBox dy_activity_cb_account_login_point;
    private CheckBox dy_activity_cb_password_login_point;

    private LinearLayout dy_login_activity_forget_LL;
    private TextView dy_activity_btn_login_point;
    private LinearLayout dy_login_activity_phone_ll;
    private LinearLayout dy_login_activity_register_ll;
    private LinearLayout dy_activity_point_login_agree_LL;
    private ImageView dy_activity_point_login_agree;
    private ImageView bale_user_customer_iv;

    private TextView dy_activity_point_login_agreement;

    /**
     * Gate for the login button. It starts false and becomes true in onCreate when the
     * DY_TOUTIAO_OPEN meta-data is "0". After that it is flipped only by the agreement icon.
     */
    private Boolean loginAgree = false;

    /**
     * True while a login request is pending. accountPasswordDoLogin sets it before sending, and
     * its success, JSONException and Fail paths clear it, so the login button is ignored between
     * sending and any of those paths.
     */
    private boolean btnIsClick = false;

    private CountDownTimer ToastcountDownTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every id below are looked up by string name at runtime, so renaming a
        // resource makes the lookup fail at runtime, not at compile time.
        setContentView(ResourceUtil.getLayoutId(this, "douyou_activity_point_login"));
        dy_activity_username_login_point = (EditText) findViewById(ResourceUtil.getId(this, "dy_activity_username_login_point"));
        dy_activity_password_login_point = (EditText) findViewById(ResourceUtil.getId(this, "dy_activity_password_login_point"));
        dy_activity_cb_account_login_point = findViewById(ResourceUtil.getId(this, "dy_activity_cb_account_login_point"));
        dy_activity_cb_account_login_point.setOnClickListener(this);
        dy_activity_cb_password_login_point = findViewById(ResourceUtil.getId(this, "dy_activity_cb_password_login_point"));
        dy_activity_cb_password_login_point.setOnClickListener(this);
        dy_login_activity_forget_LL = (LinearLayout) findViewById(ResourceUtil.getId(this, "dy_login_activity_forget_LL"));
        dy_login_activity_forget_LL.setOnClickListener(this);
        dy_activity_btn_login_point = findViewById(ResourceUtil.getId(this, "dy_activity_btn_login_point"));
        dy_activity_btn_login_point.setOnClickListener(this);
        dy_login_activity_phone_ll = (LinearLayout) findViewById(ResourceUtil.getId(this, "dy_login_activity_phone_ll"));
        dy_login_activity_phone_ll.setOnClickListener(this);
        dy_login_activity_register_ll = (LinearLayout) findViewById(ResourceUtil.getId(this, "dy_login_activity_register_ll"));
        dy_login_activity_register_ll.setOnClickListener(this);
        bale_user_customer_iv = findViewById(ResourceUtil.getId(this, "bale_user_customer_iv"));
        bale_user_customer_iv.setOnClickListener(this);
        dy_activity_point_login_agree_LL = (LinearLayout) findViewById(ResourceUtil.getId(this, "dy_activity_point_login_agree_LL"));
        dy_activity_point_login_agree = (ImageView) findViewById(ResourceUtil.getId(this, "dy_activity_point_login_agree"));
        dy_activity_point_login_agree.setOnClickListener(this);

        dy_activity_point_login_agreement = (TextView) findViewById(ResourceUtil.getId(this, "dy_activity_point_login_agreement"));
        dy_activity_point_login_agreement.setOnClickListener(this);
        // Shows the agreement label text in the agreement TextView through the SDK helper. Tapping
        // that view opens DouYouAgreementActivity in onClick.
        DouYouSDKTools.showAgreement(this, dy_activity_point_login_agreement, "已阅读并同意《用户协议》和《隐私政策》");

        // When this meta-data is "0", the agreement counts as accepted without a tap, but the
        // checkbox icon is not changed here to match.
        if ("0".equals(DouYouSDKTools.getMetaData(this, "DY_TOUTIAO_OPEN"))) {
            loginAgree = true;
        }

        // Only the first entry of the saved account list fills the fields. The setText calls are
        // posted to each view's queue instead of run at once, so they happen later on the main
        // thread.
        if (!DouYou.getInstance().getUser().isEmpty()) {
            UserInfoBean userInfoBean = DouYou.getInstance().getUser().get(0);
            dy_activity_username_login_point.post(new Runnable() {
                @Override
                public void run() {
                    dy_activity_username_login_point.setText(userInfoBean.getUsername());
                }
            });
            dy_activity_password_login_point.post(new Runnable() {
                @Override
                public void run() {
                    dy_activity_password_login_point.setText(userInfoBean.getPassword());
                }
            });
        }
        // When the user name is cleared, the password is cleared too, so a filled-in password is
        // not left for whatever account is typed next.
        dy_activity_username_login_point.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().isEmpty()) {
                    dy_activity_password_login_point.setText("");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        // The ids come from ResourceUtil at runtime and are not compile-time constants, so a
        // switch cannot be used; hence this else-if chain, and each branch does a fresh lookup.
        if(view.getId() == ResourceUtil.getId(this, "dy_activity_cb_account_login_point")){  //弹出多账号
            showMoreAccount();
        }else if(view.getId() == ResourceUtil.getId(this, "dy_activity_cb_password_login_point")) { //显示或隐藏密码
            // Checked shows the password as plain text, and unchecked masks it again.
            if (dy_activity_cb_password_login_point.isChecked()) {
                dy_activity_password_login_point
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
            } else {
                dy_activity_password_login_point
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
            }
        }else if (view.getId() == ResourceUtil.getId(this, "dy_login_activity_forget_LL")) {  //忘记密码
            // Closes this screen after opening password recovery, so it is not left under the new
            // one.
            startActivity(new Intent(this, DouYouPointFindPSWActivity.class));
            finish();
        }else if(view.getId() == ResourceUtil.getId(this, "dy_activity_btn_login_point")){ //登录
            // Taps are dropped while a request is pending. Without the agreement they only show a
            // toast. The typed text is passed on as is, even if empty, with no check here.
            if(!btnIsClick) {
                if(loginAgree){
                    String account = dy_activity_username_login_point.getText().toString();
                    String password = dy_activity_password_login_point.getText().toString();
                    accountPasswordDoLogin(account, password);
                }else{
                    Toasty.normal(this,"请先同意用户协议和隐私协议").show();
                }
            }
        }else if(view.getId() == ResourceUtil.getId(this, "dy_login_activity_phone_ll")){  //手机登录
            // Phone login and quick register both go through h5ReportClick with codes "3" and "1".
            h5ReportClick("3");
        }else if(view.getId() == ResourceUtil.getId(this, "dy_login_activity_register_ll")){ //快速注册
            h5ReportClick("1");
        }else if(view.getId() == ResourceUtil.getId(this, "dy_activity_point_login_agree")){ //同意协议
            // Flips the flag and swaps the icon together, so the image always matches the flag
            // after a tap.
            if(loginAgree){
                loginAgree = false;
                dy_activity_point_login_agree.setImageResource(ResourceUtil.getDrawableId(this, "bale_agreement_check_no"));
            }else{
                loginAgree = true;
                dy_activity_point_login_agree.setImageResource(ResourceUtil.getDrawableId(this, "bale_agreement_check_yes"));
            }
        }else if(view.getId() == ResourceUtil.getId(this, "dy_activity_point_login_agreement")){ //查看协议
            startActivity(new Intent(this, DouYouAgreementActivity.class));
        }else if(view.getId() == ResourceUtil.getId(this, "bale_user_customer_iv")){ //客服
            // Hands the customer-service icon tap to DouYouManage.
            DouYouManage.getInstance().JustContactSetvice();
        }

    }


    /**
     * 账号密码登录
     */
    private void accountPasswordDoLogin(final String username, final String password) {
        // Set before the request so that a second tap during the network call cannot start a
        // second login.
        btnIsClick = true;
        BaLeApi.getInstance().balelogin(username, password,new DouYouPostAsyncTask.HttpGetDataListener(){
            @Override
            public void getData(String returnData) {
                try {
                    // member_info comes as a string field and is parsed as a second JSON object.
                    // optInt gives 0 for a missing key, so a reply with no indulge_switch goes to
                    // enterBefore.
                    JSONObject objdata = new JSONObject(returnData);
                    JSONObject member_info = new JSONObject(objdata.optString("member_info"));
                    int uid = member_info.optInt("members_id");
                    int real = member_info.optInt("indulge_switch");
                    int is_bind_phone = objdata.optInt("phone_switch");
                    String token = member_info.optString("token");
                    // Saves 1 under the key phone_login_habituation in the shared preferences
                    // helper.
                    SpUtil.getInstance().putInt("phone_login_habituation", 1);
                    LoginSuccessBean loginSuccessBean = new LoginSuccessBean();
                    loginSuccessBean.setMembers_id(uid);
                    loginSuccessBean.setIndulge_switch(real);
                    loginSuccessBean.setIs_bind_phone(is_bind_phone);
                    loginSuccessBean.setToken(token);
                    loginSuccessBean.setUser_name(member_info.optString("user_name"));
                    // The password stored here is the one the user typed; it is not read from the
                    // reply.
                    loginSuccessBean.setPassword(password);
                    DouYou.getInstance().loginSuccessBean = loginSuccessBean;
                    // Example: with indulge_switch 1 and authStatus 2 the real-name check is
                    // shown. With indulge_switch 0, or authStatus 0, enterBefore runs.
                    if(DouYou.getInstance().loginSuccessBean.getIndulge_switch() == 1 && DouYou.getInstance().authStatus > 0){
                        DouYou.getInstance().showRealNameAuth(DouYou.getInstance().context);
                    }else{
                        DouYouManage.getInstance().enterBefore();
                    }
                    btnIsClick = false;
                    // Removes any saved entry for this user name before adding the new one, so the
                    // same name is not saved twice and the new password replaces the old.
                    DouYou.getInstance().removeUserByAccount(member_info.optString("user_name"));
                    UserInfoBean userInfoBean=new UserInfoBean();
                    userInfoBean.setUsername(member_info.optString("user_name"));
                    userInfoBean.setPassword(password);
                    DouYou.getInstance().setUser(userInfoBean);
                    // The screen closes only after the reply parses. On JSONException the stack
                    // trace is printed, the button is enabled again and the screen stays.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    btnIsClick = false;
                }
            }

            @Override
            public void Fail(String error) {
                // The error text from the request is shown as a long toast, and login can be tried
                // again.
                Toast.makeText(DouYouPointLoginActivity.this, error, Toast.LENGTH_LONG).show();
                btnIsClick = false;
            }
        });
    }

    //显示多账号登录
    private void showMoreAccount() {
        // Builds an array of names in the same order as the saved list, so popup position i maps
        // straight to user.get(i) in the click handler.
        ArrayList<UserInfoBean> user = DouYou.getInstance().getUser();
        String[] userList = new String[user.size()];
        for (int j = 0; j < user.size(); j++) {
            UserInfoBean userInfoBean = user.get(j);
            userList[j] = userInfoBean.username;
        }
        final ListPopupWindow listPopupWindow = new ListPopupWindow(this);
        // Each name is shown with the SDK's own list-item layout on a solid background from the
        // named color resource.
        listPopupWindow.setAdapter(new ArrayAdapter(this, ResourceUtil.getLayoutId(this, "dy_simple_expandable_list_item_1"), userList));
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, ResourceUtil.getColorId(this, "mintcream"))));
        // The popup opens just below the user name field. Modal mode means a tap outside closes
        // it, which fires the dismiss listener.
        listPopupWindow.setAnchorView(dy_activity_username_login_point);
        listPopupWindow.setVerticalOffset(3);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking an entry fills both fields with that account. The caret goes to the end
                // of the name; the setText calls are posted like in onCreate.
                UserInfoBean userInfoBean = user.get(i);
                dy_activity_username_login_point.post(new Runnable() {
                    @Override
                    public void run() {
                        dy_activity_username_login_point.setText(userInfoBean.getUsername());
                        dy_activity_username_login_point.requestFocus();
                        dy_activity_username_login_point.setSelection(dy_activity_username_login_point.getText().length());
                    }
                });
                dy_activity_password_login_point.post(new Runnable() {
                    @Override
                    public void run() {
                        dy_activity_password_login_point.setText(userInfoBean.getPassword());
                    }
                });
                // Closing the popup fires the dismiss listener below, which unchecks the account
                // checkbox, so the checkbox shows whether the list is open.
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dy_activity_cb_account_login_point.setChecked(false);
            }
        });
        listPopupWindow.show();
    }


    /**
     * Code "3" opens phone login and "1" opens registration, each closing this screen. Any other
     * code does nothing.
     */
    private void h5ReportClick(String location_id) {
        if("3".equals(location_id)){ //手机登录
            startActivity(new Intent(this, DouYouPointPhoneLoginActivity.class));
            finish();
        }else if("1".equals(location_id)){ //快速注册
            startActivity(new Intent(this, DouYouPointUserRegisterActivity.class));
            finish();
        }
    }

    /**
     * Left empty so the back key does nothing. The screen closes only through its own buttons or a
     * good login.
     */
    @Override
    public void onBackPressed() {

    }
}
