/*
 * Shows an order's product name, price, coupon deduction and amount to pay, and starts payment
 * either through an H5PayActivity web page (the zfb route) or through a pay link returned by
 * BaLeApi.wxPay. onCreate reads payType and onStart reads orderInfo, so setPayType and
 * setOrderInfo must be called before the dialog is shown. Each payment path launches another
 * activity, sets isStartUp and hands the order to the DouYou singleton with a check count of 3. On
 * the next host resume after that, the activity callback registered in onCreate checks the order
 * once, unregisters itself and dismisses the dialog.
 */
package com.sdk.douyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.douyou.Constant;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.activity.H5PayActivity;
import com.sdk.douyou.adapter.DouyouActivityCallbackAdapter;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.listen.ZfbPaymentInterface;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouHttpUtil;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog 支付信息填写
 */
public class PaymentDialog extends Dialog {
    /**
     * Used for resource lookups, inflating the coupon rows, toasts and starting the payment
     * activities.
     */
    private Context mContext;
    private TextView tvProduct, tvMoney, dy_dialog_youhuijuan_deletion, douyou_pay_true_money_tv;
    private LinearLayout dy_dialog_youhuijuan_ll;
    private OrderInfoBean orderInfo;
    private ZfbPaymentInterface zfbCallback;
    private String is_use_coupon = "0";//是否使用了优惠券（0：不使用，1：使用）
    private String coupon_id = "0";//使用优惠券的标识
    /**
     * Becomes true only after a payment activity is started, so host resumes that happen before
     * the user pays leave the dialog open.
     */
    private boolean isStartUp = false;
    /**
     * Dropped to 0 after the first CheckOrder, so the order is queried at most once from the
     * resume callback.
     */
    private int resumeTime = 1;//首次检查一次订单，回到activity时检查一次订单
    private Spinner douyou_pay_coupon_spinner;
    private String[] items;
    /**
     * 0 means buying currency and is the only value that can show the goods row; it is read in
     * onCreate, so it must be set before show().
     */
    private int payType = 0;//道具购买active请求参数
    private RelativeLayout rl_goods;//道具购买部分

    public PaymentDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPayType(int type) {
        this.payType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel and outside-touch closing both off, the dialog ends only through the close
        // button or the payment flow.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(ResourceUtil.getLayoutId(mContext, "payment_dialog"));

        //关闭Dialog
        findViewById(ResourceUtil.getId(mContext, "payment_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 是否显示优惠券购买列表
        dy_dialog_youhuijuan_ll = findViewById(ResourceUtil.getId(mContext, "dy_dialog_youhuijuan_ll"));

        // 下拉框数据
        items = new String[]{"请选择", "不使用", "10元档位0.1折券", "10元档位0.2折券", "10元档位0.3折券"};
        douyou_pay_coupon_spinner = (Spinner) findViewById(ResourceUtil.getId(mContext, "douyou_pay_coupon_spinner"));
        DouYouCouponAdapter adapter = new DouYouCouponAdapter(items, mContext);
        douyou_pay_coupon_spinner.setAdapter(adapter);
        // 下拉框触发事件
        douyou_pay_coupon_spinner.setOnItemSelectedListener(new DouYouSelectedListener());

        // 优惠券减免金额显示
        dy_dialog_youhuijuan_deletion = findViewById(ResourceUtil.getId(mContext, "dy_dialog_youhuijuan_deletion"));

        tvProduct = findViewById(ResourceUtil.getId(mContext, "tv_productName"));
        tvMoney = findViewById(ResourceUtil.getId(mContext, "tv_orderMoney"));
        douyou_pay_true_money_tv = findViewById(ResourceUtil.getId(mContext, "douyou_pay_true_money_tv"));

        // 道具购买部分
        rl_goods = findViewById(ResourceUtil.getId(mContext, "rl_goods"));
        // The goods row is made visible and clickable only when both conditions hold; otherwise it
        // keeps whatever visibility the layout gives it.
        if (payType == 0 && Constant.platform_currency_status == 1) {// 购买币,且运营开
            rl_goods.setVisibility(View.VISIBLE);
            rl_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击弹出道具列表
                    douyouGoods();
                }
            });
        }

        // 微信支付
        RelativeLayout rl_wx = findViewById(ResourceUtil.getId(mContext, "rl_wx"));
        // 支付宝支付
        RelativeLayout rl_zfb = findViewById(ResourceUtil.getId(mContext, "rl_zfb"));

        rl_wx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both payment rows are disabled before either request starts, so a second tap
                // cannot start a second payment. Nothing in this class turns them back on; a
                // failure dismisses the dialog instead.
                rl_wx.setClickable(false);
                rl_zfb.setClickable(false);
                wechatPayment(is_use_coupon, coupon_id);
            }
        });
        rl_zfb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rl_wx.setClickable(false);
                rl_zfb.setClickable(false);
                zfbPayment(is_use_coupon, coupon_id);
            }
        });

        // Register activity callback
        douyouActivityCallbackAdapter = new DouyouActivityCallbackAdapter() {
            @Override
            public void onResume() {
                if (isStartUp) {
                    if (resumeTime == 1) {
                        // 回到页面后查询一次订单状态
                        DouYou.getInstance().CheckOrder(orderInfo);
                        resumeTime = 0;
                    }
                    // Unregistering before dismissing stops the singleton from calling back into a
                    // closed dialog on later resumes.
                    DouYou.getInstance().removeActivityCallback(douyouActivityCallbackAdapter);
                    PaymentDialog.this.dismiss();
                }
            }
        };
        DouYou.getInstance().setActivityCallback(douyouActivityCallbackAdapter);


    }

    /**
     * 点击道具部分，弹出对话框
     */
    private void douyouGoods() {

    }

    /**
     * 优惠券的适配器
     */
    class DouYouCouponAdapter extends BaseAdapter {

        private String[] _myDataList;

        private Context _context;

        /**
         * Keeps a reference to the array passed in; positions map one-to-one onto that array,
         * which onItemSelected relies on.
         */
        public DouYouCouponAdapter(String[] myDataList, Context context) {

            this._myDataList = myDataList;

            this._context = context;

        }

        @Override

        public int getCount() {

            return _myDataList.length;

        }

        @Override

        public Object getItem(int i) {

            return _myDataList[i];

        }

        @Override

        public long getItemId(int i) {

            return i;

        }

        @Override

        public View getView(int i, View convertView, ViewGroup viewGroup) {

            // 初始化单个条目中的所有控件

            ViewHolder viewHolder = null;

            // New rows are inflated once and their child views are cached in a ViewHolder tag;
            // recycled rows reuse that tag instead of calling findViewById again.
            if (convertView == null) {

                convertView = LayoutInflater.from(_context).inflate(ResourceUtil.getLayoutId(_context, "douyou_custom_spinner_layout"), viewGroup, false);

                viewHolder = new ViewHolder();

                viewHolder.douyou_couponlist_icon = convertView.findViewById(ResourceUtil.getId(_context, "douyou_couponlist_icon"));

                viewHolder.douyou_couponlist_txt = convertView.findViewById(ResourceUtil.getId(_context, "douyou_couponlist_txt"));

                viewHolder.douyou_couponlist_tip = convertView.findViewById(ResourceUtil.getId(_context, "douyou_couponlist_tip"));

                convertView.setTag(viewHolder);

            } else {

                viewHolder = (ViewHolder) convertView.getTag();

            }

            // 为每个控件指定相应的数据并作出相应的设置

            if (i == 0) { // 如果是第一项
                viewHolder.douyou_couponlist_icon.setVisibility(View.VISIBLE);

                viewHolder.douyou_couponlist_txt.setText(_myDataList[i]);

                viewHolder.douyou_couponlist_tip.setVisibility(View.VISIBLE);

            } else {
                viewHolder.douyou_couponlist_icon.setVisibility(View.GONE);

                viewHolder.douyou_couponlist_txt.setText(_myDataList[i]);

                viewHolder.douyou_couponlist_tip.setVisibility(View.GONE);
                //如果不是第一项，则将点击图标的样式换成向上的
                if (viewHolder.douyou_couponlist_icon.getVisibility() == View.GONE) {
                    // Gives the hidden icon the up-arrow drawable; onItemSelected later shows the
                    // icon on the selected view and switches it to account_down.
                    viewHolder.douyou_couponlist_icon.setBackground(mContext.getDrawable(ResourceUtil.getDrawableId(mContext, "account_up")));
                }
            }

            return convertView;

        }

        class ViewHolder {

            ImageView douyou_couponlist_icon;

            TextView douyou_couponlist_txt;

            TextView douyou_couponlist_tip;

        }

    }

    /**
     * Handles selection changes on the coupon spinner by updating the icon and tip on the selected
     * view and logging the choice.
     */
    class DouYouSelectedListener implements AdapterView.OnItemSelectedListener {

        //要重写的方法

        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // 选中后显示提示和向下的图标
            view.findViewById(ResourceUtil.getId(mContext, "douyou_couponlist_tip")).setVisibility(View.VISIBLE);
            view.findViewById(ResourceUtil.getId(mContext, "douyou_couponlist_icon")).setVisibility(View.VISIBLE);
            view.findViewById(ResourceUtil.getId(mContext, "douyou_couponlist_icon")).setBackground(mContext.getDrawable(ResourceUtil.getDrawableId(mContext, "account_down")));

            // Because the adapter was built from the same items array, position i indexes it
            // directly. For example, i = 2 logs the 10元 0.2 coupon label.
            LogUtil.debug("onItemSelected：" + items[i]);
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
            LogUtil.debug("onNothingSelected：" + adapterView.getCount());
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each text update is posted to its view's queue, so it runs after onStart returns.
        // orderInfo must be non-null by then.
        tvProduct.post(new Runnable() {
            @Override
            public void run() {
                tvProduct.setText(orderInfo.getProductName());
            }
        });
        tvMoney.post(new Runnable() {
            @Override
            public void run() {
                // Appends 元 to whatever the getter returns, so a money value of 6 is shown as
                // "6元".
                tvMoney.setText(orderInfo.getCpOrderMoney() + "元");
            }
        });

        // 新增优惠券减免金额和实际支付金额
        dy_dialog_youhuijuan_deletion.post(new Runnable() {
            @Override
            public void run() {
                // The deduction and the amount to pay are shown with a leading ¥ and a trailing 元,
                // for example "¥5元".
                dy_dialog_youhuijuan_deletion.setText("¥" + orderInfo.getDiscount_money() + "元");
            }
        });

        douyou_pay_true_money_tv.post(new Runnable() {
            @Override
            public void run() {
                douyou_pay_true_money_tv.setText("¥" + orderInfo.getTrue_money() + "元");
            }
        });
    }

    /**
     * 支付宝支付
     */
    private void zfbPayment(String is_use_coupon, String coupon_id) {
        // The URL is built as the fixed host, then the aliPay path from BaLeApi, then "?", then
        // the query string that DouYouHttpUtil.getBody builds from the map.
        String payUrl = "";
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "1");
        map.put("ad_id", Constant.adId);
        map.put("order_id", orderInfo.getXxx());
        map.put("token", DouYou.getInstance().loginSuccessBean.getToken());
        map.put("members_id", String.valueOf(DouYou.getInstance().loginSuccessBean.getMembers_id()));
        // The timestamp is in milliseconds since the epoch, taken when the button is tapped.
        map.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        payUrl = "https://api.paysdk.example/" + BaLeApi.getInstance().aliPay + "?" + DouYouHttpUtil.getBody(map);
        // 地址中带有登录令牌，只记录接口路径
        LogUtil.debug(BaLeApi.getInstance().aliPay);
        // H5PayActivity receives the full URL in its extras under the key "url".
        Intent intent = new Intent(mContext, H5PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", payUrl);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        // Set only after the activity has been started, so the resume callback acts when the user
        // returns from the pay page.
        isStartUp = true;
        // The order's check count is set to 3 before the order is registered with the DouYou
        // singleton.
        orderInfo.setCheckTimes(3);

        DouYou.getInstance().setOrders(orderInfo);

    }


    /**
     * 微信充值
     */
    private void wechatPayment(String is_use_coupon, String coupon_id) {
        boolean isHaveAPP = true; //true:设备上安装有微信app，false:没有微信app
        if (isHaveAPP) {
            // The request sends only the order id. A successful response is expected to be JSON
            // that carries the link in "pay_url".
            BaLeApi.getInstance().wxPay(orderInfo.getXxx(), new DouYouPostAsyncTask.HttpGetDataListener() {
                @Override
                public void getData(String returnData) {
                    try {
                        JSONObject objdata = new JSONObject(returnData);
                        // optString returns "" when the key is absent, so a response without a
                        // link falls into the empty branch and nothing happens.
                        String url = objdata.optString("pay_url");
                        LogUtil.debug(url);
                        if (!url.equals("")) {
                            // URI_INTENT_SCHEME lets intent: URIs be parsed. A bad URI
                            // (URISyntaxException) or a link no installed app can handle
                            // (ActivityNotFoundException) ends in the generic catch, which shows
                            // the toast and dismisses.
                            Intent payIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            payIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // With the component and selector cleared, the intent resolves only by
                            // its action, data and categories. The BROWSABLE category then limits
                            // it to activities that accept browsable intents.
                            payIntent.setComponent(null);
                            payIntent.setSelector(null);
                            mContext.startActivity(payIntent);
                            isStartUp = true;
                            orderInfo.setCheckTimes(3);
                            DouYou.getInstance().setOrders(orderInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                }

                @Override
                public void Fail(String error) {
                    // A network or server failure closes the dialog without showing a message.
                    dismiss();
                }
            });

        } else {
            Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    /**
     * Declared here but assigned in onCreate; the anonymous callback refers back to this field
     * when it unregisters itself.
     */
    private DouyouActivityCallbackAdapter douyouActivityCallbackAdapter = null;

    public void setZfbCallback(ZfbPaymentInterface callback) {
        zfbCallback = callback;
    }

    private void goodsPayment(int payType) {

    }

}
