package com.jalrorix;

/**
 * 分享前的条件校验状态码
 */
public class JalroRixCode {
	
	/**
	 * 当前环境正常
	 */
	public static final int Success_Code = 0;
	
	/**
	 * 当前环境未安装TapTap
	 */
	public static final int Error_NotInstall = -1;
	
	/**
	 * 当前环境的TapTap不支持分享功能
	 */
	public static final int Error_NotSupport = -2;
}
