/*
 * Builds the personal center screen from the login data held by the DouYou singleton and the
 * static fields in Constant. Most buttons finish the host activity and then open another DouYou
 * flow on the SDK context. Changing the avatar moves through several stages: a popup to pick
 * camera or gallery, a permission check, the system camera or picker, then the crop activity. The
 * crop result is uploaded as multipart form data on a background thread and also shown at once
 * from the local file. Request codes tie each stage's result back to the next step, and tempFile
 * carries the camera photo's location from gotoCamera to onActivityResult.
 */
package com.sdk.douyou.dialog.news.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.douyou.Constant;
import com.sdk.douyou.DouYou;
import com.sdk.douyou.activity.DouYouClipImageActivity;
import com.sdk.douyou.dialog.FloatBallResetPhoneDialog;
import com.sdk.douyou.util.DouYouSimulatorCheck;
import com.sdk.douyou.util.FileUtil;
import com.sdk.douyou.util.LogUtil;
import com.sdk.douyou.util.ResourceUtil;
import com.sdk.douyou.util.view.clip.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import jxp.android.support.v4.app.ActivityCompat;
import jxp.android.support.v4.app.Fragment;
import jxp.android.support.v4.content.ContextCompat;
import jxp.android.support.v4.content.FileProvider;

import org.json.JSONObject;

/**
 * 个人中心
 * 修改密码 切换用户 用户头像 绑定手机 实名认证等操作
 */
public class PersonalFragment extends Fragment implements View.OnClickListener {
    private TextView douyou_ball_rolename,douyou_ball_servername,dy_float_user_uids,dy_user_switch_accounts,dy_float_bingphone_context,dy_immediately_bing_phone,dy_change_psw_btn,dy_real_name_btn;
    private CircleImageView roundImageView;
    /**
     * These message codes are handled by handler below: LOAD_SUCCESS loads the saved image, and
     * LOAD_ERROR shows a toast.
     */
    private static final int LOAD_SUCCESS = 1;//头像加载成功
    private static final int LOAD_ERROR = -1;//头像加载失败
    private Activity activity;

    public PersonalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View v = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "douyou_ball_personal_center"), null);
        LogUtil.debug("PersonalFragment-----------------");
        roundImageView = v.findViewById(ResourceUtil.getId(getActivity(), "dy_ball_personal_image"));
        roundImageView.setOnClickListener(this);
        // The avatar is loaded by URL only when a head URL is stored; otherwise the layout's
        // default image stays.
        if (!DouYou.getInstance().loginSuccessBean.getDy_user_head().isEmpty()) {
            roundImageView.setImageURL(DouYou.getInstance().loginSuccessBean.getDy_user_head());
        }
        douyou_ball_rolename = v.findViewById(ResourceUtil.getId(getActivity(), "douyou_ball_rolename"));
        if(!TextUtils.isEmpty(Constant.wsj_rolename)){
            douyou_ball_rolename.setText("角色名字："+ Constant.wsj_rolename);
        }
        douyou_ball_servername = v.findViewById(ResourceUtil.getId(getActivity(), "douyou_ball_servername"));
        if(!TextUtils.isEmpty(Constant.wsj_servername)){
            douyou_ball_servername.setText("角色区服："+ Constant.wsj_servername);
        }
        dy_float_user_uids = v.findViewById(ResourceUtil.getId(getActivity(), "dy_float_user_uids"));
        dy_float_user_uids.setText("账号:  "+DouYou.getInstance().loginSuccessBean.getUser_name());
        dy_user_switch_accounts = v.findViewById(ResourceUtil.getId(getActivity(), "dy_user_switch_accounts"));
        dy_user_switch_accounts.setOnClickListener(this);
        dy_float_bingphone_context = v.findViewById(ResourceUtil.getId(getActivity(), "dy_float_bingphone_context"));
        if(!TextUtils.isEmpty(Constant.user_info_phone)){
            // Masks the bound phone number by keeping its first three and last four characters,
            // e.g. "12345678901" becomes "123****8901". substring(7, 11) needs at least 11
            // characters.
            dy_float_bingphone_context.setText("手机号： "+Constant.user_info_phone.substring(0, 3)+"****"+ Constant.user_info_phone.substring(7, 11));
        }
        dy_immediately_bing_phone = v.findViewById(ResourceUtil.getId(getActivity(), "dy_immediately_bing_phone"));
        dy_immediately_bing_phone.setOnClickListener(this);
        if(!TextUtils.isEmpty(Constant.user_info_phone)){
            // Once a phone is bound, the label changes to the reset-phone text; onClick branches
            // on the same Constant.user_info_phone check.
            dy_immediately_bing_phone.setText(getString(ResourceUtil.getStringId(getActivity(), "bale_reset_phone_btn")));
        }
        dy_change_psw_btn = v.findViewById(ResourceUtil.getId(getActivity(), "dy_change_psw_btn"));
        dy_change_psw_btn.setOnClickListener(this);
        // Changing the password needs a bound phone, so the button is disabled and relabelled
        // until a phone is bound.
        if(TextUtils.isEmpty(Constant.user_info_phone)){
            dy_change_psw_btn.setText("需绑定手机");
            dy_change_psw_btn.setEnabled(false);
        }
        dy_real_name_btn = v.findViewById(ResourceUtil.getId(getActivity(), "dy_real_name_btn"));
        dy_real_name_btn.setOnClickListener(this);
        if(!TextUtils.isEmpty(Constant.user_info_idcard)){
            dy_real_name_btn.setText("已认证");
        }
        return v;
    }

    @Override
    public void onClick(View view) {
        // These branches finish the host activity first, then open the next flow using DouYou's
        // context instead of this activity.
        if (view.getId() == ResourceUtil.getId(getActivity(), "dy_change_psw_btn")) {//修改密码
            activity.finish();
            DouYou.getInstance().showFloatFuncModifyPassword(DouYou.getInstance().context);
        } else if (view.getId() == ResourceUtil.getId(getActivity(), "dy_immediately_bing_phone")) {//修改手机号
            activity.finish();
            if(TextUtils.isEmpty(Constant.user_info_phone)){//绑定手机
                DouYou.getInstance().showFloatFuncBindPhone(DouYou.getInstance().context);
            }else {//更换手机号
                new FloatBallResetPhoneDialog(DouYou.getInstance().context, ResourceUtil.getStyleId(DouYou.getInstance().context, "dy_main_dialog_theme")).show();
            }
        }else if (view.getId() == ResourceUtil.getId(getActivity(), "dy_real_name_btn")) {//实名认证
            activity.finish();
            if(TextUtils.isEmpty(Constant.user_info_idname)){//实名认证
                DouYou.getInstance().showRealNameAuth(DouYou.getInstance().context);
            }else {//已认证
                DouYou.getInstance().showFloatFuncRealName(DouYou.getInstance().context);
            }
        } else if (view.getId() == ResourceUtil.getId(getActivity(), "dy_ball_money_note")) {//充值记录

        } else if (view.getId() == ResourceUtil.getId(getActivity(), "dy_user_switch_accounts")) {//切换用户
            activity.finish();
            // This flag is set before logout is shown, so code outside this class can tell that a
            // user switch is under way.
            Constant.fromQieUser = true;
            DouYou.getInstance().showLogout(DouYou.getInstance().context);
        } else if (view.getId() == ResourceUtil.getId(getActivity(), "dy_ball_personal_image")) {//用户头像
            // Unlike the other branches, this one leaves the activity open, because the camera,
            // picker and crop results must come back to this fragment.
            changeIcon();
        } else if (view.getId() == ResourceUtil.getId(getActivity(), "dy_ball_personal_back")) {//返回上一级

        }
    }

    /**
     * When LOAD_SUCCESS arrives, pic.jpg is decoded from the root of external storage into the
     * avatar view; a missing file is only logged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_SUCCESS:
                    File file = new File(Environment.getExternalStorageDirectory(), "pic.jpg");
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file);
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        roundImageView.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    break;
                case LOAD_ERROR:
                    Toast.makeText(activity, "头像加载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Set by gotoCamera before the camera launches; the camera writes the photo here, and
     * onActivityResult reads it back for REQUEST_CAPTURE.
     */
    private File tempFile;
    private static final String nextLine = "\r\n";
    private static final String twoHyphens = "--";
    /**
     * The same boundary string must appear in the Content-Type header and in every delimiter that
     * upLoadFile writes into the body.
     */
    private static final String boundary = "android"; //数据分隔线
    /**
     * These codes route results in onActivityResult, and the permission codes below route them in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAPTURE = 100;// 拍照
    private static final int REQUEST_PICK = 101;// 相册
    private static final int REQUEST_CROP_PHOTO = 102;// 裁剪
    /**
     * 申请读取外部存储器权限调用
     */
    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 104;
    private void changeIcon() {
        View popupView = View.inflate(getActivity(), ResourceUtil.getLayoutId(activity, "douyou_dialog_select_photo"), null);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupView.findViewById(ResourceUtil.getId(activity, "dy_ball_tv_select_camera")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera path checks write permission because the photo is saved under
                // external storage. Without it, permission is requested, and gotoCamera runs later
                // from onRequestPermissionsResult if it is granted.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoCamera();
                }
                // The popup closes whether the camera opened or a permission request was shown.
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(ResourceUtil.getId(activity, "dy_ball_tv_select_gallery")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    gotoPhoto();
                }
                popupWindow.dismiss();
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Shown at the bottom of the screen, centered horizontally, with no offset.
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * 访问相册
     */
    private void gotoPhoto() {
        Log.d("dev", "*****************打开图库********************");
        //跳转到调用系统图库
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
    }

    /**
     * 打开相机
     */
    private void gotoCamera() {
        // Returns early with a toast when the emulator check succeeds, so no camera intent is
        // sent.
        if(DouYouSimulatorCheck.getInstance().readSysProperty(activity)){
            Toast.makeText(activity, "该模拟器无照相机功能", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("dev", "*****************打开相机********************");
        //用于保存调用相机拍照后所生成的文件
        tempFile = new File(FileUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * 跳转到crop截图页面
     */
    public void gotoClipActivity(Uri uri) {
        // A null URI is ignored, so no crop screen opens.
        if (uri == null) {
            return;
        }
        Intent ClipImageActivityIntent = new Intent();
        ClipImageActivityIntent.setClass(activity, DouYouClipImageActivity.class);
        // Passes type 1 and the image URI to the crop activity, whose result returns under
        // REQUEST_CROP_PHOTO.
        ClipImageActivityIntent.putExtra("type", 1);
        ClipImageActivityIntent.setData(uri);
        startActivityForResult(ClipImageActivityIntent, REQUEST_CROP_PHOTO);
    }

    /**
     * 上传图片
     */
    private void upLoadFile(final String url, final String filePath) {
        // The upload runs on its own thread because network I/O on the main thread throws
        // NetworkOnMainThreadException. Its result only updates the stored head URL and is never
        // posted back to the UI.
        new Thread() {
            @Override
            public void run() {
                super.run();
                File file = new File(filePath);
                HttpURLConnection connection = null;
                try {
                    URL url1 = new URL(url);
                    connection = (HttpURLConnection) url1.openConnection();
                    //设置是输出流
                    connection.setDoOutput(true);
                    //设置请求头参数
                    connection.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" +
                            boundary);
                    // The login token is sent as the Authorization header.
                    connection.setRequestProperty("Authorization", DouYou.getInstance().loginSuccessBean.getToken());
                    //获取上传图片的文件数据流
                    OutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                    // The body is "--android\r\n", then the Content-Disposition line naming field
                    // "image" and the file name, then a blank line, then the raw file bytes,
                    // "\r\n", and finally "\r\n--android--\r\n".
                    String head1 = twoHyphens + boundary + nextLine;
                    head1 += "Content-Disposition: form-data;" + "name=" + "\"image\"" + ";filename=" + "\"" +
                            file.getName() + "\"" + nextLine + nextLine;
                    outputStream.write(head1.getBytes());
                    //写入图片的字节数据
                    FileInputStream inputStream = new FileInputStream(file);
                    // The file is copied into the request in chunks of 1024 bytes.
                    byte[] bytes = new byte[1024];
                    int len;
                    while ((len = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes, 0, len);
                    }
                    inputStream.close();
                    outputStream.write(nextLine.getBytes());
                    //写入文件结束的数据
                    String end = nextLine + twoHyphens + boundary + twoHyphens + nextLine;
                    outputStream.write(end.getBytes());
                    outputStream.flush();
                    outputStream.close();
                    // getResponseCode sends the request and blocks until the server replies; only
                    // status 200 is read, and any other status is dropped silently.
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        //请求成功，解析返回数据
                        InputStream is = connection.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len1 = 0;
                        while ((len1 = is.read(buffer)) != -1) {
                            baos.write(buffer, 0, len1);
                        }
                        baos.close();
                        is.close();
                        byte[] byteArray = baos.toByteArray();
                        // The response bytes are decoded with the platform default charset.
                        String json = new String(byteArray);
                        LogUtil.debug("头像上传成功 ： "+json);
                        JSONObject jsonObject = new JSONObject(json);
                        String msg = jsonObject.optString("msg", "");
                        // The stored head URL changes only when msg is "success" and data is a
                        // non-empty JSON string holding "url"; any other reply leaves it as it
                        // was.
                        if ("success".equals(msg)) {
                            String data = jsonObject.optString("data", "");
                            if (!data.isEmpty()) {
                                JSONObject jsonObject1 = new JSONObject(data);
                                String dy_user_head = jsonObject1.optString("url", "");
                                DouYou.getInstance().loginSuccessBean.setDy_user_head(dy_user_head);
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The connection is released whether the upload succeeded or threw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CAPTURE: //调用相机后返回
                if (resultCode == Activity.RESULT_OK) {
                    // The camera returns no data URI, so the photo is read from tempFile, which
                    // gotoCamera filled in.
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            case REQUEST_PICK:  //调用相册后返回
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery picker returns the chosen image's URI in the result intent's
                    // data.
                    Uri uri = intent.getData();
                    gotoClipActivity(uri);
                }
                break;
            case REQUEST_CROP_PHOTO:  //剪切图片返回
                if (resultCode == Activity.RESULT_OK) {
                    final Uri uri = intent.getData();
                    if (uri == null) {
                        return;
                    }
                    // The crop result URI is turned into a file path, which is needed both for the
                    // upload and for decoding the bitmap.
                    final String cropImagePath = FileUtil.getRealFilePathFromUri(activity, uri);
                    // The upload starts in the background while the cropped bitmap is shown right
                    // away, so the avatar changes even if the upload later fails.
                    upLoadFile("https://api.game-sdk.example/ball/uploadImg", cropImagePath);
                    final Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
                    // Posting through the view runs setImageBitmap on the UI thread, in the view's
                    // message queue.
                    roundImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            roundImageView.setImageBitmap(bitMap);
                        }
                    });
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {  //相机权限
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoCamera();
            }
        } else if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {//相册权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoPhoto();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }
}
