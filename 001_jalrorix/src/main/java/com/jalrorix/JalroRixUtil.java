/*
 * Static environment checks, each asking the package manager whether an activity in package
 * com.taptap resolves an intent, with null meaning no. JalroRix calls the first two before
 * sharing.
 */
package com.jalrorix;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * 外部分享功能工具类
 *
 */
public class JalroRixUtil {

	/**
	 * 检测当前环境是否已安装TapTap
	 * 
	 * @return boolean 是否安装了TapTap
	 */
	public static boolean checkTapTapInstall(Activity activity) {
		Intent intent = new Intent();
		intent.setPackage("com.taptap");
		return activity.getPackageManager().resolveActivity(intent, 0) != null;
	}
	
	
	/**
	 * 检测当前环境的TapTap版本是否支持分享功能
	 * 
	 * @return boolean 是否支持分享
	 */
	public static boolean checkTapTapSupportShare(Activity activity) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND_MULTIPLE);
		intent.setPackage("com.taptap");
		// Same action, package and type as the intent JalroRix.share sends, so true means that
		// intent has a target.
		intent.setType("image/*");
		return activity.getPackageManager().resolveActivity(intent, 0) != null;
	}
	
	/**
	 * 检测当前环境是否不低于Android 7
	 * 
	 * @return boolean 当前环境是否不低于Android 7
	 */
	public static boolean checkAndroidNotBelowN() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return true;
        } else {
            return false;
        }
	}

	
}
