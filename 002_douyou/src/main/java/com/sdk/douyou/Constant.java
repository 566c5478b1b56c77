/*
 * Holds the SDK's process-wide settings and runtime state as static fields: server addresses,
 * local storage key names, device identifiers, feature switches, ad and customer-service settings,
 * and values copied from server responses. Fields that are not final are written while the app
 * runs. DouYouManage, for example, sets the login flags, user_info_* values, notice fields and
 * jump-info fields from responses, and other screens later read whatever was last stored.
 */
package com.sdk.douyou;

public class Constant {
	/** 基础服务地址 */
	public static String BASE_URL = "https://api.gamesite.example/";//域名
	public static final String BASE_WEBURL = "https://web.gamesite.example/";//域名
	public static final Integer CONN_TIMEOUT = 3;
	/** 客服联系地址 */
	public static String CONTACT_WAY = "https://contact.example/wpa?_type=wpa&qidian=true";
	public static final String CONTACT_WAY_VIP = "https://contact.example/wpa?_type=wpa&qidian=true";
	
	/** 设备类型 1:Android */
	public static final String OS = "1";//参数os
	/** 本地缓存用户信息 */
	public static final String USER_INFO = "dy_user_info";
	/** 本地缓存订单信息 */
	public static final String ORDER_INFO = "dy_order_info";
	public static final int STORAGE_USER_NUM = 3;
	public static String adId = "";//组合广告ID
	public static String BaleKey = "YOUR_BALE_KEY";//加密key
	public static String UA = ""; //UA标识
	
	/**
	 * DouYouManage.register sets this to true and homeBefore resets it to false.
	 */
	public static boolean is_register = false;//注册
	/**
	 * Set to true in DouYouManage.enterBefore and reset to false in homeBefore.
	 */
	public static boolean isLogin = false;//登录
	public static boolean isSimulator = false;//是否模拟器
	public static String androidId = "";//androidId
	public static String imei = "";//imei串号
	public static String oaid = "";//下载后oaid
	/**
	 * Never initialised here, so Java gives it the default value false.
	 */
	public static boolean HeartbeatService;//是否开启心跳 true开启 默认false
	
	//聚合广告
	public static boolean openAD = false;//是否打开广告 true开启 默认false
	
	/**
	 * These ad identifiers have no initialiser, so they stay null until assigned and readers must
	 * allow for null.
	 */
	public static String ADadUnitIdVERTICAL;//激励广告id
	public static String ADadUnitIdHORIZONTAL;//激励广告id
	public static String DY_GROMORE_APPID;//二级聚合广告ID
	public static String DY_GROMORE_NAME;//二级聚合广告名字
	public static String DY_TAKU_APPID; //Taku广告appId
	public static String DY_TAKU_APPKEY; // Taku广告appKey
	public static String DY_TAKU_ADID; // Taku广告adId
	
	//插件类型
	public static final int PLUGIN_TYPE_USER = 1;
	public static final int PLUGIN_TYPE_PAY = 2;
	//闪验登录标识
	public static boolean isInitShanYan = false;
	
	/** 本地缓存用户账号除了上次登录手机号 */
	public static final String MEMBER_LOGIN_HABITUATION = "phone_login_habituation";
	/** 上次登录手机号 */
	public static final String REMEMBER_PHONE_LOGIN_NUMBER = "phone_login_number";
	/** 闪验本地存储账号 */
	public static final String SHANYAN_LOGIN_ACCOUNT = "shanyan_login_account";
	public static final String SHANYAN_LOGIN_PASSWORD = "shanyan_login_password";
	/** 标识当前包改是否从渠道登录过 */
	public static final String USER_LOGIN_TIME = "user_login_time";
	/** 往闪验本地存储、本地登录时间写入数据登录时间 */
	public static final String SHANYAN_LOGIN_TIME = "shanyan_login_tiem";
	
	/** 开启主动忘记密码功能时，用于存储用户输入的手机号/邮箱 */
	public static final String FORGET_PHONE_NUMBER = "forget_phone_number";
	public static final String FORGET_PHONE_ACCOUNT = "forget_phone_account";
	public static final String FORGET_PHONE_CODE = "forget_phone_code";
	//未开启所需权限的标识
	public static final String NOOPENPOWER = "no_open_power";
	//更多游戏
	public static boolean openMoreGame = false;//是否开启跳转更多游戏
	public static String MoreGameUrl = "";//跳转更多游戏地址
	/** 客服类型 */
	public static int kf_type = 0;//客服类型
	/** 链接地址/交互URL */
	public static String kf_link = "";//客服内容
	/** 防沉迷是否开启 */
	public static int indulge_switch = 0;//防沉迷是否开启
	/** 交互：客服信息 */
	public static String kf_info = "";//客服信息 用于联系我们
	
	/** 是否使用平台币 */
	public static int platform_currency_status = 0;//当前是否使用平台币
	/** 交互信息：绑定的手机号交互 */
	public static String user_info_phone = "";
	/** 交互信息：绑定邮箱交互 */
	public static String user_info_email = "";
	public static String wsj_rolename = "";
	public static String wsj_servername = "";
	/** 交互信息：实名姓名 */
	public static String user_info_idname = "";
	/** 交互信息：实名证件 */
	public static String user_info_idcard = "";
	/** 交互信息：可用平台币 */
	public static String platform_currency = "0";
	/*** 文字提示 */
	public static String platform_currency_tips = "0";
	/** 公告信息 */
	public static String douyou_notice_title = "";
	public static String douyou_notice_id = "";
	public static String douyou_notice_content = "";
	/** 登录公告列表信息 */
	public static String douyou_more_notice_msg = "";
	/** 进游戏时防沉迷弹窗提醒内容 */
	public static String douyou_antiaddiction_show_msg = "";
	/** 跳转信息弹窗 */
	public static int douyou_jumpInfo_show = 0;
	public static String douyou_jumpInfo_img_url = "";
	public static String douyou_jumpInfo_jump_url = "";
	/** 进游戏时防沉迷弹窗状态 */
	public static int douyou_antiaddiction_show_tip = 0;
	/** 第三方平台sdk配置 */
	public static String third_platform_sdk_config = "";
	/** 是否时切号回调 */
	public static boolean fromQieUser = false;
	
	/** 头条sdk隐私弹窗 */
	public static String IsFirstTTAgree = "IsTTAgree";
	public static Boolean IsFirstTBall = false;
	/** 唯一标识uuid **/
	public static String DOUYOU_UUID = "douyou_uuid";
	/** 平台登录 */
	public static int GO_LOGIN = 0;
	/** 打开游戏首页加载的url */
	public static String GAME_INDEX = "";
	/** sdk版本号 */
	public static String sdkBan = "3.8.1";
}
