/*
 * Collects share settings for JalroRix. String fields go into one JSONObject under fixed keys,
 * while image URIs are kept separately as a list. Each add method returns this so calls can chain,
 * and build hands this same instance to a new JalroRix. For example, addTitle("a").addAppId("7")
 * makes getTapParamsString return a JSON object holding title a and app_id 7. getFailUrl and
 * getAppId read back two of those keys, returning null when a key is absent.
 */
package com.jalrorix;

import android.net.Uri;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享功能创建类
 */
public class JalroRixBuilder {
	/**
	 * Null until addFooterImageUrls is called, and checkUri in JalroRix returns early on null.
	 */
	private ArrayList<Uri> imageUris;
	
	public ArrayList<Uri> getImageUris() {
		return this.imageUris;
	}
	
	public String getTapParamsString() { 
		if(jsonParams == null) {
			return null; 
		}
		
		return this.jsonParams.toString(); 
	}
	/**
	 * Calling an add method again with the same key overwrites the earlier value.
	 */
	private JSONObject jsonParams = new JSONObject();
	
	public JalroRix build() {
		JalroRix jalroRix = new JalroRix(this);
		return jalroRix;
	}
	
	
	public JalroRixBuilder addTitle(String title) {
		try {
			this.jsonParams.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	public JalroRixBuilder addContents(String contents) {
		try {
			this.jsonParams.put("contents", contents);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	/**话题ID
	 */
	public JalroRixBuilder addHashtagIds(String hashtag_ids) { 
		try {
			this.jsonParams.put("hashtag_ids", hashtag_ids);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	public JalroRixBuilder addAppId(String app_id) { 
		try {
			this.jsonParams.put("app_id", app_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	public JalroRixBuilder addGroupLabelId(String group_label_id) { 
		try {
			this.jsonParams.put("group_label_id", group_label_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	/**要分享的图片
	 */
	public JalroRixBuilder addFooterImageUrls(ArrayList<Uri> footer_image_urls) { 
		// The caller's list is kept as is, so later changes to it are seen when share runs.
		this.imageUris = footer_image_urls; 
		return this;
	}
	public JalroRixBuilder addFailUrl(String fail_url) { 
		try {
			this.jsonParams.put("fail_url", fail_url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	public String getFailUrl() {
		if(this.jsonParams != null) {
			try {
				// getString throws JSONException when the key was never added; returning null here
				// makes JalroRix use its default page.
				return this.jsonParams.getString("fail_url");
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}else {
			return null;
		}
	}
	public String getAppId() {
		if(this.jsonParams != null) {
			try {
				// A missing app_id likewise gives null here.
				return this.jsonParams.getString("app_id");
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}else {
			return null;
		}
	}
	

}
