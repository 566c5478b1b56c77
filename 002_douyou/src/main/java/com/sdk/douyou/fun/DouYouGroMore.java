/*
 * Lazily created singleton that loads an ad plugin by class name through DouyouPluginFactory and
 * falls back to DouYouGroMoreAdapter when loading yields null. showGroMoreAD and closeGroMoreAD
 * forward to whichever plugin init set, and do nothing if init has not run.
 */
package com.sdk.douyou.fun;

import com.sdk.douyou.adapter.DouYouGroMoreAdapter;
import com.sdk.douyou.listen.DYGroMore;

public class DouYouGroMore {
	
    private static DouYouGroMore instance;

    private DYGroMore groMorePlugin;
    
    private DouYouGroMore() {
    }

    public static DouYouGroMore getInstance() {
        if (instance == null) {
            instance = new DouYouGroMore();
        }
        return instance;
    }
   

	public void init() {
        groMorePlugin = (DYGroMore) DouyouPluginFactory.getInstance().initPlugin("com.sdk.douyou.gromoresdk.TaKuAdSdk");
        if (groMorePlugin == null) {
            groMorePlugin=new DouYouGroMoreAdapter();
        }
    }
	
	public void showGroMoreAD(String cpAdOrderId,String uid, String roleId) {
		// The plugin is null only before init, because init assigns the fallback adapter when
		// loading fails.
		if(groMorePlugin==null) {
			return;
		}
		groMorePlugin.showGroMoreAD(cpAdOrderId,uid,roleId);
	}
	
	public void closeGroMoreAD() {
		if(groMorePlugin==null) {
			return;
		}
		groMorePlugin.closeGroMoreAD();
	}
}
