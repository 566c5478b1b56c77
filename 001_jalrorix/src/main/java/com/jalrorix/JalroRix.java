/*
 * Shares a title, text and images to the app in package com.taptap, or opens a web page instead
 * when that app cannot take the share. share first runs verifyEnv, which asks JalroRixUtil whether
 * the package is installed and whether it accepts a multi-send image intent. On any non-zero code
 * it opens the builder's fail URL or a default page built from the app id. On success it sends the
 * builder's JSON as text and attaches the image URIs after granting read access.
 */
package com.jalrorix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * 分享功能实现类
 */
public class JalroRix {
	/**
	 * Holds a reference, not a copy, so edits to the builder after build() still show up when
	 * share runs.
	 */
	private JalroRixBuilder builder;
	
	/**
	 * 构造器，通常通过TapTapShareBuilder的build进行创建
	 */
	public JalroRix(JalroRixBuilder builder) {
		super();
		this.builder = builder;
	}



	/**
	 * 发起分享操作
	 * @return int类型 分享前环境的状态码。包含是否安装TapTap以及是否支持分享类型等
	 * <p>Success_Code = 0</p>
	 * <p>Error_NotInstall = -1</p> 
	 * <p>Error_NotSupport = -2</p>
	 * 
	 */
	public int share(Activity activity) {
		// Install is checked before share support, so a missing app reports -1 rather than -2.
		int code = verifyEnv(activity);
		if(code != JalroRixCode.Success_Code) {
			//设置打开跳转的地址
			Uri uri;
			// getFailUrl gives null when no fail URL was added, which selects the default page.
			if(builder.getFailUrl() != null) {
				uri = Uri.parse(builder.getFailUrl());
			}else {
				// The app id goes both into the path and, repeated, into the tracking source
				// parameter.
				String url = "https://m.taptap.cn/app/"+ builder.getAppId()+ "/?utm_medium=rep&utm_source=rep_share_sdk_"+builder.getAppId();
				uri = Uri.parse(url);
			}
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
		}else {
			Intent intent = new Intent();
	        intent.setAction(Intent.ACTION_SEND_MULTIPLE);  
	        intent.setPackage("com.taptap"); 
	        
	        if(this.builder != null) {
	        	intent.putExtra(Intent.EXTRA_TEXT, this.builder.getTapParamsString()); 
	        	
	        	// Access must be granted before startActivity so the receiving app can open
	        	// provider-backed URIs.
	        	this.checkUri(activity, this.builder.getImageUris());
	        	intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, this.builder.getImageUris());
	        }
	        // Must match the type checked in JalroRixUtil.checkTapTapSupportShare so the
	        // resolved activity accepts this intent.
	        intent.setType("image/*");
	        activity.startActivity(intent); 
	        
		}
		
		// The code is returned on both paths, so the caller can tell whether the fallback page was
		// shown.
		return code;
	}
	
	private void checkUri(Activity activity, ArrayList<Uri> uris) {
		if(uris == null) {
			return;
		}
		
		for(Uri uri : uris) {
			activity.grantUriPermission("com.taptap", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
	}
	
	private int verifyEnv(Activity activity) {
		if(!JalroRixUtil.checkTapTapInstall(activity)) {
			return JalroRixCode.Error_NotInstall;
		}
		if(!JalroRixUtil.checkTapTapSupportShare(activity)) {
			return JalroRixCode.Error_NotSupport;
		}
		
		return JalroRixCode.Success_Code;
	}

}
