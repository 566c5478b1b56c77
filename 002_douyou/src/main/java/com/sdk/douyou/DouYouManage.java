/*
 * Drives the SDK's login lifecycle, order verification and server-driven popups through one shared
 * instance. After login, enterBefore marks the user as logged in, shows the float ball, starts
 * checking the first stored order, notifies the game, and then sends the notice, phone-binding and
 * anti-addiction requests. Order checking is a loop: checkOrder asks the server for the order
 * state, and if the order is unpaid it decrements the order's remaining check count and calls
 * pollingCheckOrder, whose timer calls DouYou.CheckOrder again. Orders that are paid or out of
 * checks are removed, and the next stored order is checked. Response data is written into Constant
 * fields, which the activities and dialogs started here then read.
 */
package com.sdk.douyou;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;

import com.sdk.douyou.activity.DouYouLoginMoreNoticecActivity;
import com.sdk.douyou.activity.DouYouNoticeContentActivity;
import com.sdk.douyou.activity.DouYouSwitchRealNameActivity;
import com.sdk.douyou.bean.OrderInfoBean;
import com.sdk.douyou.dialog.DouYouJumpInfoDialog;
import com.sdk.douyou.fun.DouYouGroMore;
import com.sdk.douyou.listen.DouYouSDKListener;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.SpUtil;
import com.sdk.douyou.util.net.BaLeApi;
import com.sdk.douyou.util.net.DouYouPostAsyncTask;
import com.sdk.douyou.util.view.TipDialog;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DouYouManage {
	private static DouYouManage instance;
	public DouYouManage() {

	}
	/**
	 * Creates the instance on the first call and returns it afterwards, but the constructor is
	 * public, so only callers that use getInstance share the one instance.
	 */
	public static  DouYouManage getInstance() {
		if (instance==null) {
			instance = new DouYouManage();
		}
		return instance;
	}
	 /** 退出登录返回首页前的处理 */
    public void homeBefore(){
    		
    	 // The ad shutdown is wrapped in a try block so that an exception from the ad SDK cannot
    	 // stop the logout steps below.
    	 if (Constant.openAD) {
    		 //注销聚合广告
    		 try {
    			 DouYouGroMore.getInstance().closeGroMoreAD();
			} catch (Exception e) {
				LogUtil.debug("聚合广告 问题可忽略");
			}
		}
    	 
		// The flags are cleared before gameHomeCallback.home() runs, so Constant already reads as
		// logged out when the game handles the callback.
		Constant.is_register = false;
		Constant.isLogin = false;
		DouYou.getInstance().hideFloatBall();
        // Clearing loginSuccessBean makes checkOrder return early, so no new order queries are
        // sent after logout.
        DouYou.getInstance().loginSuccessBean = null;
        DouYou.getInstance().gameHomeCallback.home();
    }
    public void enterBefore(){
        
        Constant.isLogin = true;
        DouYou.getInstance().showFloatBall(DouYou.getInstance().context);
       
        // Only the first stored order is checked here; the callbacks in checkOrder start the check
        // for the next order once this one is settled.
        if (DouYou.getInstance().getOrders().size() > 0) {
			final OrderInfoBean orderInfoBean = DouYou.getInstance().getOrders().get(0);//默认取出第一个
			DouYou.getInstance().CheckOrder(orderInfoBean);
		}
        
        SpUtil.getInstance().putInt(Constant.USER_LOGIN_TIME,1);
        // loginSuccessBean must already be set when enterBefore runs, because both this line and
        // the game callback dereference it.
        LogUtil.debug("登录成功通知研发 ： "+ DouYou.getInstance().loginSuccessBean.getMembers_id());
        DouYou.getInstance().gameCallback.enter(DouYou.getInstance().loginSuccessBean.getMembers_id(), DouYou.getInstance().loginSuccessBean.getToken());
       
        // These three requests are started without waiting for one another, and each callback
        // handles its own result independently.
        getLoginNotice();
        showBingPhone();
        AntiAddiction();
        
    }
    
    //登录后查询防沉迷弹窗
    private void AntiAddiction() {
    	try {
			BaLeApi.getInstance().AntiAddiction(new DouYouPostAsyncTask.HttpGetDataListener() {
				@Override
				public void getData(String returnData) {
					try {
	                    JSONObject jsonObject = new JSONObject(returnData);
	                     // 提取json字段值1 弹窗状态
                        int show_tips = jsonObject.optInt("show_tips", 0);
						Constant.douyou_antiaddiction_show_tip = show_tips;
                        // With state 1 the query is scheduled again every 300 seconds for as long
                        // as the server keeps answering 1, while state 2 shows the prompt once and
                        // does not schedule another query.
                        if(show_tips == 1) {
                            //提取json字段值2 弹窗内容
                            String show_msg = jsonObject.optString("show_msg", "");
	                        Constant.douyou_antiaddiction_show_msg = show_msg;
	                        DouYou.getInstance().context.startActivity(new Intent(DouYou.getInstance().context,DouYouSwitchRealNameActivity.class));
	                        
	                        // 300秒后再次查询
	                        DouYou.getInstance().executorService.schedule(new Runnable() {
	        					@Override
	        					public void run() {
	        						AntiAddiction();
	        					}
	        				}, 300, TimeUnit.SECONDS);
                        } else if(show_tips == 2) {
                            //提取json字段值2 弹窗内容
                            String show_msg = jsonObject.optString("show_msg", "");
	                        Constant.douyou_antiaddiction_show_msg = show_msg;

	                        DouYou.getInstance().context.startActivity(new Intent(DouYou.getInstance().context,DouYouSwitchRealNameActivity.class));

                        }                           	
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
				}
				@Override
				public void Fail(String error) {
					LogUtil.debug(error);
				}
			});
		} catch (Exception e) {
			LogUtil.debug("Error in AntiAddiction method:"+ e);
		}   	
    
    }
    
    private void showBingPhone() {
        if (DouYou.getInstance().loginSuccessBean.getIs_bind_phone() != 0) {
            DouYou.getInstance().showFloatFuncBindPhone(DouYou.getInstance().context);
        }
    }

    /** 注册回调 */
    public void register(){
        Constant.is_register = true;
        // Sets the registered flag before reporting CODE_REGISTER_SUCCESS through the SDK result
        // callback.
        DouYou.getInstance().onResult(DouYouSDKListener.CODE_REGISTER_SUCCESS, "注册成功");
    }
    
	
    /**
     * 订单轮询查询
     * @param orderInfoBean
     */
    CountDownTimer countDownTimer;
    /**
     * Waits before the next check according to the order's remaining check count: 1 or 2 waits 30
     * s, 3 waits 1 s, and any other value gives 0 ms, so the timer finishes right away. For
     * example, an order stored with 4 checks that stays unpaid drops to 3 and waits 1 s, then
     * drops to 2 and waits 30 s, then drops to 1 and waits 30 s, and is then reported as failed.
     */
    public void pollingCheckOrder(final OrderInfoBean orderInfoBean)
    {
    	
    	int times = 0;
    	switch (orderInfoBean.getCheckTimes()) {
		case 1:
			times = 30 * 1000;//30 second
			break;
		case 2:
			times = 30 * 1000;//30 second
			break;
		case 3:
			times = 1000;
			break;
		default:
			break;
		}
    	// The 1 s tick interval does nothing because onTick is empty; only onFinish starts the
    	// next check.
    	countDownTimer = new CountDownTimer(times,1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			
			@Override
			public void onFinish() {
				countDownTimer.cancel();
				DouYou.getInstance().CheckOrder(orderInfoBean);// 轮询调用
				
			}
		};
		countDownTimer.start();
    	
    }

	/**
     * 订单校验
     * @param orderInfoBean
     */
    public void checkOrder(final OrderInfoBean orderInfoBean){
        LogUtil.debug("校验订单 : " + orderInfoBean.toString());
        // The order is identified by the value of getXxx, and the same value is used to remove it
        // later.
        final String orderID = orderInfoBean.getXxx();
        // When no user is logged in, no request is sent and the order stays stored until a later
        // login checks it again.
        if(DouYou.getInstance().loginSuccessBean == null){
            return;
        }
        BaLeApi.getInstance().checkOrder(orderID, new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData){
                try{
                    JSONObject jsonObject = new JSONObject(returnData);
                    //state   充值状态 2：已支付
                    int is_pay = jsonObject.optInt("state", 0);
                    // 是否支付成功
                    if (is_pay == 2 ) {
                        DouYou.getInstance().onPayResult(DouYouSDKListener.CODE_PAY_SUCCESS, orderInfoBean);
                        //获取支付后的公告
                        getPayNotice();
                        DouYou.getInstance().removeOrderById(orderID);

                        //查询是否还有其它订单需要校验
                        if(DouYou.getInstance().getOrders().size() > 0){
                            OrderInfoBean orderInfoBean = DouYou.getInstance().getOrders().get(0);//默认取出第一个
                            DouYou.getInstance().CheckOrder(orderInfoBean);
                        }
                    } else {
                        // 订单次数自减1
                        int value = orderInfoBean.getCheckTimes() - 1;
                        if (value > 0) {
                            orderInfoBean.setCheckTimes(value);
                            // 重新更新内存和本地订单
                            DouYou.getInstance().setOrders(orderInfoBean);

                            // 订单继续轮询直到校验成功或失败
                            pollingCheckOrder(orderInfoBean);
                        } else {
                            DouYou.getInstance().onPayResult(DouYouSDKListener.CODE_PAY_FAIL, orderInfoBean);
                            DouYou.getInstance().removeOrderById(orderID);

                            // 次数遍历到0，查询是否还有其它订单需要校验
                            if(DouYou.getInstance().getOrders().size() > 0){
                                OrderInfoBean orderInfoBean = DouYou.getInstance().getOrders().get(0);//默认取出第一个
                                DouYou.getInstance().CheckOrder(orderInfoBean);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.debug("订单查询异常");
                }
            }
            
            @Override
            public void Fail(String error){
                LogUtil.debug(error);
                // Only this exact error text removes the order; any other failure leaves it stored
                // with no further check scheduled.
                if ("找不到该订单".equals(error)) {
                    DouYou.getInstance().removeOrderById(orderID);
                }
            }
        });
    }
    
    public void ballGetUserInfo(){
        // Copies the phone number, real name and ID card number from the nested member_info object
        // into Constant for later screens to read.
        BaLeApi.getInstance().membersInfo(new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData){
                try {
                    JSONObject jsonObject = new JSONObject(returnData);
                    //获取账号信息
                    JSONObject member_info = new JSONObject(jsonObject.optString("member_info"));
                    String mobile = member_info.optString("mobile", "");
                    // optString returns its default rather than null, so these checks always pass
                    // and a missing field stores an empty string.
                    if(mobile != null){
                        Constant.user_info_phone = mobile;
                    }
                    //获取实名相关信息
                    String true_name = member_info.optString("true_name","");
                    if(true_name != null){
                        Constant.user_info_idname = true_name;
                    }
                    String id_card = member_info.optString("id_card","");
                    if(id_card != null){
                        Constant.user_info_idcard = id_card;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void Fail(String error) {
                LogUtil.debug(error);
            }
        });
    }
    
    public void showMissingPermissionDialog(){
        // The dialog cannot be dismissed with the back key, so the user has to choose either to
        // exit or to open the settings.
        AlertDialog.Builder builder  = new AlertDialog.Builder(DouYou.getInstance().context);  
        builder.setTitle("帮助");  
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。最后点击两次后退按钮，即可返回");  
              
        // 拒绝, 退出应用  
        builder.setNegativeButton("退出",     
           new DialogInterface.OnClickListener() {  
                      
               @Override  
               public void onClick(DialogInterface dialog, int which) {
        		   // Finishes the current activity and then ends the whole process with exit
        		   // status 1.
        		   DouYou.getInstance().context.finish();  
                     
                   System.exit(1);
                   
               }  
           });  
         
        builder.setPositiveButton("设置",   
            new DialogInterface.OnClickListener() {  
      
                @Override  
                public void onClick(DialogInterface dialog, int which) {
                    
                    // The flag is set before the settings screen opens, so it is already true when
                    // the user comes back to the app.
                    DouYou.getInstance().toSetpremission = true;
                    
                    startAppSettings();  
                       
                }  
            });  
          
        builder.setCancelable(false);  
          
        builder.show();      

    }
    // 启动应用的设置  
    private void startAppSettings() {
        // Opens the system's application details page for this package, where the user can grant
        // permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);  
        intent.setData(Uri.parse("package:" + DouYou.getInstance().context.getPackageName()));  
        DouYou.getInstance().context.startActivity(intent);  
    }  
    
    
    public void showNormalDialog(Context activity, String msg){
        Dialog dialog = new TipDialog(activity, msg);
        dialog.show();
    }

    //登录后获取公告
    public void getLoginNotice(){
        // Sends the ad id with the request; the raw notice_list text is stored even when no screen
        // ends up being shown.
        BaLeApi.getInstance().LoginNotice(DouYou.getInstance().getAdId(), new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                try {
                    JSONObject objdata = new JSONObject(returnData);

                    //解析公告列表
                    String msg = objdata.optString("notice_list");
                    Constant.douyou_more_notice_msg = msg;
                    // The text must be longer than 5 characters, so a short reply such as "[]"
                    // (length 2) opens no screen.
                    if(!TextUtils.isEmpty(msg) && Constant.douyou_more_notice_msg.length() > 5){
                        DouYou.getInstance().context.startActivity(new Intent(DouYou.getInstance().context,DouYouLoginMoreNoticecActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Fail(String error) {
                LogUtil.debug(error);
            }
        });
    }

    //支付成功后获取公告
    public void getPayNotice(){
        BaLeApi.getInstance().PayNotice(new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                try {
                    LogUtil.debug(returnData);
                    JSONObject objdata = new JSONObject(returnData);
                    // 获取信息
                    JSONObject noticeObject = new JSONObject(objdata.optString("notice"));
                    //标题
                    Constant.douyou_notice_title = noticeObject.optString("title","");
                    //内容
                    Constant.douyou_notice_content = noticeObject.optString("notice_url","");
                    //id
                    Constant.douyou_notice_id = noticeObject.optString("notice_id","");
                    // The title must be longer than 5 characters, so a title of exactly 5
                    // characters is stored but not shown.
                    if (!TextUtils.isEmpty(Constant.douyou_notice_title) && Constant.douyou_notice_title.length() > 5) {
                        Intent intent = new Intent(DouYou.getInstance().context,DouYouNoticeContentActivity.class);
                        intent.putExtra("url",Constant.douyou_notice_content);
                        DouYou.getInstance().context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Fail(String error) {
                LogUtil.debug(error);
            }
        });
    }

    public void JustContactSetvice() {
        try {
        		LogUtil.debug("DouYouManage-跳转客服地址:" +Constant.kf_link);
            // The link is parsed as an intent URI, and the component and selector are then
            // cleared, so the intent resolves by its action, data and the BROWSABLE category
            // rather than by a component named in the link; parse errors are caught below.
            Intent intent = Intent.parseUri(Constant.kf_link, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            DouYou.getInstance().context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jumpInfo(final Activity activity){
        BaLeApi.getInstance().jumpInfo(new DouYouPostAsyncTask.HttpGetDataListener() {
            @Override
            public void getData(String returnData) {
                try {
                    LogUtil.debug(returnData);
                    JSONObject jumpInfo_obj = new JSONObject(returnData);
                    //json字段：is_show 是否显示弹窗 1 显示
                    int is_show = jumpInfo_obj.optInt("is_show",0);
                    Constant.douyou_jumpInfo_show = is_show;
                    //json字段：img_url 获取弹窗信息图片地址
                    Constant.douyou_jumpInfo_img_url= jumpInfo_obj.optString("img_url","");
                    //json字段：jump_url 获取弹窗跳转链接
                    Constant.douyou_jumpInfo_jump_url = jumpInfo_obj.optString("jump_url","");

                    if (!TextUtils.isEmpty(Constant.douyou_jumpInfo_img_url) && Constant.douyou_jumpInfo_show == 1) {
                        // The dialog opens on the activity passed in, with a style looked up by
                        // name through ResourceUtil.
                        new DouYouJumpInfoDialog(activity, ResourceUtil.getStyleId(DouYou.getInstance().context, "CustomDialog")).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Fail(String error) {
                LogUtil.debug(error);
            }
        });
    }
}
