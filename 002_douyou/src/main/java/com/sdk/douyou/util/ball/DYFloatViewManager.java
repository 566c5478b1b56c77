/*
 * Floating ball shown over an activity as a TYPE_APPLICATION window that wraps an inflated
 * float_ball_dialog layout. Dragging moves the window with the finger, and on release the ball
 * snaps to the left or right edge and a three-second CountDownTimer starts. When the timer ends,
 * the handler plays a left or right docking animation, while a tap without movement starts
 * DouYouBallFuncWsjActivity instead. The window manager, layout params, content view and singleton
 * are static and shared, so removeFloatView clears them and the next getInstance builds a fresh
 * view.
 */
package com.sdk.douyou.util.ball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sdk.douyou.Constant;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.activity.DouYouBallFuncWsjActivity;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.ResourceUtil;

import java.lang.reflect.Field;

public class DYFloatViewManager extends RelativeLayout {
	
	private static DYFloatViewManager instance;
	/**
	 * Set by any ACTION_MOVE that changes the touch point, read on ACTION_UP to tell a drag from a
	 * tap, and cleared after every release.
	 */
	private boolean isMove = false;
	 
	 // 声明mWindowManager 用来控制通过addView(View view)将试图具体显示在Window上
	 private static WindowManager mWindowManager;
	 private static WindowManager.LayoutParams mLayoutParams;
	 /**
	  * Boxed flag that stays null until showFloatView or removeFloatView first runs.
	  */
	 public static Boolean isShow;
	 private static Activity mActivity;
	 // 用来表示imageview 如需要自定义可使用标签自己设置
	 private static ImageView dy_float_ball_img;
	 private static View contentView;
	 //宽高
	 private int measureWidth;
	 private int measureHeight;
	
	 private static final int MOBILE_QUERY = 0x101; //计时结束后播放停靠动画

	 private static final int MOBILE_Image= 10000;
	 public DYFloatViewManager(Activity activity) {
		  this(activity, null);
	 }
	 public DYFloatViewManager(Activity activity, AttributeSet attrs) {
		  this(activity, attrs, 0);
	 }
	 public DYFloatViewManager(Activity activity, AttributeSet attrs, int defStyleAttr) {
		  super(activity, attrs, defStyleAttr);
		  mActivity = activity;
		  initView(activity);
	 }
	 /**
	  * The activity is used only when the instance is created, so later calls get the view bound
	  * to the first activity until removeFloatView clears the singleton.
	  */
	 public static synchronized DYFloatViewManager getInstance(Activity activity) {
		  if (instance == null) {
		   instance = new DYFloatViewManager(activity);
		  }
		  return instance;
	 }
	 /**
	  * Receives MOBILE_QUERY from the timer's onFinish and picks the docking animation from where
	  * the ball was last placed.
	  */
	 private Handler mHandler = new Handler() {
		  public void handleMessage(Message msg) {
		   switch (msg.what) {
		   case MOBILE_QUERY:
		    // The timer may finish after removeFloatView has run, so a removed, detached or cleared
		    // view is skipped.
		    if (instance == null || instance.getParent() == null || contentView == null) {
		     return;
		    }
		    Animation animation = null;
		    // xDownScreen - xInView is the window's left x, which after a drag is 0 or the full
		    // width. On a 1080-wide frame, 1080 > 540 picks the right animation and 0 picks the
		    // left. Before any touch both fields are 0, so the first timer after showFloatView
		    // plays the left one.
		    if (xDownScreen - xInView > getWidth(mActivity) / 2) {
		     // 向右滑动
		     animation = AnimationUtils.loadAnimation(mActivity,
		       ResourceUtil
		         .getAnim(mActivity,
		           "douyou_float_right_anim"));
		    } else {
		     // 向左滑动
		     animation = AnimationUtils.loadAnimation(mActivity,
		       ResourceUtil
		       .getAnim(mActivity,
				           "douyou_float_left_anim_notv"));
		    }
		    contentView.setAnimation(animation);
		    contentView.startAnimation(animation);

		    break;
		   case MOBILE_Image:
		    break;
		   default:
		    break;
		   }
		  }
	 };
	 // dy_float_ball_img相对于窗口位置的y坐标
	 private float yInView;
	 // dy_float_ball_img相对于窗口位置的x坐标
	 private float xInView;
	 // 手指移动dy_float_ball_img时dy_float_ball_img相对于屏幕的y坐标
	 private float yDownScreen;
	 // 手指移动dy_float_ball_img时dy_float_ball_img相对于屏幕的x坐标
	 private float xDownScreen;
	 @SuppressLint("InflateParams")
	 private void initView(Activity activity) {
		  // 获取窗口 用来添加子视图
		  mWindowManager = (WindowManager) activity
		    .getSystemService(Context.WINDOW_SERVICE);
		  // Sizes come from the activity's visible display frame, not the whole display, and
		  // onTouchEvent refreshes them on every event.
		  measureWidth = getWidth(activity);
		  measureHeight = getHeight(activity);
		  
		  // Runs 3000 ms in total with 1000 ms ticks. isStart is set in onTick and cleared only in
		  // onFinish.
		  mTimeCount = new TimeCount(3000, 1000);// 构造CountDownTimer对象
		  
		  // 创建LayoutParams 用来存储悬浮窗基本属性
		  mLayoutParams = new WindowManager.LayoutParams();
		  // 设置悬浮窗类型为普通应用窗口
		  mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		  // 设置悬浮窗显示的背景
		  mLayoutParams.format = PixelFormat.RGBA_8888;
		  // 设置当前悬浮窗的行为：不获取焦点，窗口外的触摸事件交给下层窗口处理
		  mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
		    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		  // 悬浮窗的对齐方式为左边对齐且上对齐
		  mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		  // 设置悬浮窗显示的宽度与高度
		  mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		  mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		  // 悬浮窗初始位置为屏幕左侧、垂直居中处
		  mLayoutParams.x = 0;
		  // WRAP_CONTENT is -2, so height / 2 is -1 and y is half the visible height plus one,
		  // which puts the window's top edge at the middle rather than its center.
		  mLayoutParams.y = measureHeight / 2 - mLayoutParams.height / 2;
		  // 创建的LayoutPrarams来初始化其内控件宽，高
		  ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mLayoutParams.width,
		    mLayoutParams.height);
		  // Inflated without a parent, so the WRAP_CONTENT params set next are the ones used when
		  // it is added to this layout.
		  contentView = LayoutInflater.from(mActivity).inflate(
			ResourceUtil.getLayoutId(mActivity, "float_ball_dialog"), null);
		  contentView.setLayoutParams(params);
		  dy_float_ball_img = (ImageView) contentView.findViewById(ResourceUtil.getId(
		      mActivity, "dy_float_ball_img"));
		  addView(contentView);
	 }
	 
	 /**
	  * Last touch point inside the view. ACTION_MOVE repositions only when the reported point
	  * differs from it, so moves with unchanged coordinates do not set isMove.
	  */
	 float newx=0;
	 float newy=0;
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
		  measureWidth = getWidth(mActivity);
		  measureHeight = getHeight(mActivity);
		  switch (event.getAction()) {
		  case MotionEvent.ACTION_DOWN: // 按下事件

		   // Stops any docking animation that is running, so the ball is drawn in place while it
		   // is dragged.
		   contentView.clearAnimation();
		   
		   //取消定时器
		   if(mTimeCount.isStart){
			   mTimeCount.cancel();
		   }
		   
		   newx = event.getX();
		   newy = event.getY();
		   xInView = event.getX();
		   yInView = event.getY();
		   xDownScreen = event.getRawX();
		   // The raw y is reduced by the status bar height, so yDownScreen - yInView gives a
		   // window y measured from below the status bar.
		   yDownScreen = event.getRawY() - getStatusBarHeight();
		   LogUtil.debug("ACTION_DOWN:{xInView:" + xInView + "\n"
		     + "yInView:" + yInView + "\n" + "xInScreen:"
		     + xDownScreen + "\n" + "yInScreen:" + yDownScreen
		     + "}");
		   break;
		  case MotionEvent.ACTION_MOVE: // 滑动事件
		   LogUtil.debug(newx + "");
		   LogUtil.debug(newy + "");
		   if(newx != event.getX() || newy != event.getY()){
		    newx = event.getX();
		    newy = event.getY();
		    LogUtil.debug("2newx:" + newx +"");
			   LogUtil.debug("2newy:" + newy +"");
		    isMove = true;
		    LogUtil.debug(getStatusBarHeight() + "");
		    xDownScreen = event.getRawX();
		    yDownScreen = event.getRawY() - getStatusBarHeight();
		    updateViewPosition();
		    LogUtil.debug("移动停止计时");
		    
		    if((xDownScreen - xInView == 0) || (xDownScreen - xInView == measureWidth - mLayoutParams.width) ){
		    }
		   }
		   break;
		  case MotionEvent.ACTION_UP: // 抬起事件

		   if(isMove){
			   
			   // Left and top edges the window had at the last move, before snapping.
			   float x = xDownScreen - xInView;
			   float y = yDownScreen - yInView;
			   
			   LogUtil.debug("ACTION_UP:{x:" + x + "}");
			   LogUtil.debug("ACTION_UP:{y:" + y + "}");
			   LogUtil.debug("ACTION_UP:{width:"
			     + (measureWidth - mLayoutParams.width + "}"));
			   LogUtil.debug((measureWidth - mLayoutParams.width) + "");
			   LogUtil.debug("x:" + x);
			   // 根据x坐标停靠到左边或右边
			   if (x <= measureWidth / 2) {
			    xDownScreen = 0;
			    xInView = 0;
			    
			   } else {
			    xDownScreen = measureWidth;
			    xInView = 0;
			   }
			   updateViewPosition();
			   
			 //如果图标移动到了边沿开始定时
			   if(mTimeCount.isStart){
			    mTimeCount.cancel();
			   }
			   // Restarted on every release after a drag, so the docking animation plays three
			   // seconds after the last drag ends.
			   mTimeCount.start();
		   }else{
			   // A release with no movement counts as a tap. The activity starts from DouYou's
			   // stored context, not mActivity.
			   Constant.IsFirstTBall=true;
			   DouYou.getInstance().context.startActivity(new Intent(DouYou.getInstance().context,
				     		DouYouBallFuncWsjActivity.class));

		   }
		   
		   isMove = false;
			   
		   break;
		  default:
		   break;
		  }
		  return false;
	 }

	 /**
	  * 显示此浮动窗口，已显示时更新其布局
	  */
	 public void showFloatView() {
		LogUtil.debug("显示悬浮窗");

		// Until DouYou holds login data, calls neither add the window nor start the timer.
		if(DouYou.getInstance().loginSuccessBean == null){
			 return ;
	    }
		// getParent is non-null once the window manager has attached this view, so repeated calls
		// update the layout instead of adding the view twice.
		if (this.getParent() == null) {
			  mWindowManager.addView(this, mLayoutParams);
		} else {
			 mWindowManager.updateViewLayout(this, mLayoutParams);
		}
		   //取消定时器
		if(mTimeCount.isStart){
			   mTimeCount.cancel();
		}
		   //初始化定时器
		mTimeCount.start();
		isShow = true;
	 }
	 /**
	  * 只记录日志，不改变浮动窗口
	  */
	 public void showFloatRedView() {
		LogUtil.debug("显示悬浮窗");

		if(DouYou.getInstance().loginSuccessBean == null){
			 return ;
	    }
	
	 }
	 /**
	  * 移除此浮动窗口并释放单例
	  */
	 public void removeFloatView() {
	  LogUtil.debug("移除悬浮窗");
	  if (this.getParent() != null) {
	   // removeViewImmediate detaches at once, so a MOBILE_QUERY that arrives later finds
	   // getParent null and is skipped by the handler.
	   mWindowManager.removeViewImmediate(this);
	  }
	  
	  // With the statics and instance cleared, the next getInstance builds a new view. This object
	  // cannot be shown again, because mWindowManager is now null.
	  mWindowManager = null;
	  mLayoutParams = null;
	  instance = null;
	  
	  if(contentView != null){
	   removeView(contentView);
	   contentView = null;
	  }
	  
	  //取消定时器
	  if(mTimeCount.isStart){
	   mTimeCount.cancel();
	  }
	  isShow = false;
	 }
	 /**
	  * 更新视图在窗口中的位置
	  */
	 private void updateViewPosition() {
	  //更新浮动窗口位置参数
	  mLayoutParams.x = (int) (xDownScreen - xInView);
	  mLayoutParams.y = (int) (yDownScreen - yInView);
	  //更新视图在窗口中的位置
	  mWindowManager.updateViewLayout(this, mLayoutParams);
	 }
	 private TimeCount mTimeCount;;
	 /* 定时器 */
	 /**
	  * 定义一个倒计时的内部类
	  *
	  */
	 private class TimeCount extends CountDownTimer {
	  boolean isStart = false;
	  public TimeCount(long millisInFuture, long countDownInterval) {
	   super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
	  }
	  @Override
	  public void onFinish() {// 计时完毕
	   // Posts to the handler instead of animating here, and the handler's checks skip the message
	   // if the view was removed in the meantime.
	   mHandler.sendEmptyMessage(MOBILE_QUERY);
	   isStart = false;
	  }
	  @Override
	  public void onTick(long millisUntilFinished) {// 计时过程
	   isStart = true;
	  }
	 }
	 /**
	  * 获取系统状态拦高度
	  */
	 private float getStatusBarHeight() {
	  // Reads the platform's internal status_bar_height dimension by reflection on every call,
	  // because the variable is local. On any failure the height stays 0 and y values are left
	  // unshifted.
	  int statusBarHeight = 0;
	  if (statusBarHeight == 0) {
	   try {
	    Class<?> c = Class.forName("com.android.internal.R$dimen");
	    Object o = c.newInstance();
	    Field field = c.getField("status_bar_height");
	    int x = (Integer) field.get(o);
	    statusBarHeight = getResources().getDimensionPixelSize(x);
	   } catch (Exception e) {
	    e.printStackTrace();
	   }
	  }
	  return statusBarHeight;
	 }
	 /**
	  * 根据dip或dp的值转成px值，保证尺寸大小不变
	  * 
	  * @param ctx 上下文
	  * @param dpValue dp值
	  * @return px值
	  */
	 private int dip2px(Context ctx, int dpValue) {
	  final float scale = ctx.getResources().getDisplayMetrics().density;
	  // Adding 0.5 rounds to the nearest pixel, so 10 dp at density 2.75 gives 27.5 + 0.5,
	  // truncated to 28 px.
	  return (int) (dpValue * scale + 0.5f);
	 }
	 
	 /**
	  * Measures mActivity's visible frame whatever ctx is passed. The log lines compare it with
	  * the full display width.
	  */
	 private int getWidth(Context ctx) {
		    Rect outRect = new Rect();
		    mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);  //取当前窗口的可见区域
		    Log.e("jxps","outRect.right-outRect.left : "+(outRect.right-outRect.left));
		    Log.e("jxps","Width : "+ mWindowManager.getDefaultDisplay().getWidth());
		    return outRect.right-outRect.left;
	 }
	 /**
	  * Same as getWidth but for height, using the frame's top and bottom.
	  */
	 private int getHeight(Context ctx) {
		    Rect outRect = new Rect();
		    mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);  //取当前窗口的可见区域
		    Log.e("jxps","outRect.bottom-outRect.top : "+(outRect.bottom-outRect.top));
		    Log.e("jxps","Height : "+ mWindowManager.getDefaultDisplay().getHeight());
		    return outRect.bottom-outRect.top;
	 }
	 /**
	  * After removeFloatView nulls mLayoutParams this returns at once. Otherwise it converts the
	  * dp sizes and adds or updates the window without the login check that showFloatView makes.
	  */
	 public void setFloatViewSize(Context context,int width,int height)
		{
			if(mLayoutParams == null){
				return;
			}
			mLayoutParams.width = dip2px(context, width);
			mLayoutParams.height = dip2px (context, height);

			if (this.getParent() == null) {
				  mWindowManager.addView(this, mLayoutParams);
			} else {
				 mWindowManager.updateViewLayout(this, mLayoutParams);
			}
		}
 }
