/*
 * Lets a user view their profile and account settings, and change their avatar. onCreate wires the
 * click handlers once, and onResume fills the nickname, phone and avatar from the "userInfo" entry
 * stored with Paper each time the screen returns. Picking a new avatar goes through a chain of
 * steps: selectImage, onActivityResult stores the path, and upload sends the file. After that,
 * updateAvatar submits the returned URL, and refreshUserInfo writes fresh user info back to Paper.
 * Login state decides which fields show real values and whether the logout button is visible.
 */
package com.elnolio.yjy.sys

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.Constants
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.user.ChangePhoneActivity
import com.elnolio.yjy.user.CustomerInfo
import com.elnolio.yjy.user.LoginActivity
import com.elnolio.yjy.user.NicknameActivity
import com.elnolio.yjy.user.PhotoSubmitEntity
import com.elnolio.yjy.user.UserInfo
import com.elnolio.yjy.utils.BizUtil
import com.elnolio.yjy.utils.FileUtils
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.SharedPreferencesUtil
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.isLogined
import com.elnolio.yjy.utils.requireLogined
import com.elnolio.yjy.web.WebActivity

import de.hdodenhof.circleimageview.CircleImageView

import io.paperdb.Paper

import java.io.File

import androidx.appcompat.app.AlertDialog

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingsActivity : BaseActivity() {
    
    companion object {
        fun open(ctx: Activity) {
            ctx.startActivity(Intent(ctx, SettingsActivity::class.java))
        }
    }
    
    /**
     * Local file path of the last picked image; onActivityResult sets it and upload reads it, so
     * upload must not run before a pick.
     */
    var path:String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        val tvTitle: TextView = findViewById(R.id.tv_title)
        tvTitle.text = "设置"
        val tvVersion: TextView = findViewById(R.id.tv_version)
        // Joins the version name and code, so name 1.2 and code 5 show as "v 1.2(5)" after the
        // label.
        tvVersion.text = "测试版:v ${PhoneUtils.getAppVersionName(ctx)}(${PhoneUtils.getAppVersionCode(ctx)})"
        
        findViewById<TextView>(R.id.tv_phone).setOnClickListener {
            val u_token = SharedPreferencesUtil.getString("u_token")
            // A missing or empty stored token sends the user to login instead.
            if(u_token.isNullOrEmpty()){
                LoginActivity.open(ctx)
            }else{
                ToastUtil.show(ctx, "修改手机号")
            }
        }
    
        findViewById<Button>(R.id.btn_logout).setOnClickListener {
            val builder: AlertDialog.Builder = AlertDialog.Builder(ctx)
            builder.setMessage("确定登出帐号？ ")
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", DialogInterface.OnClickListener { _, _ ->
                    BizUtil.logout()
                    LoginActivity.open(ctx)
                }).show()
        }
        
        findViewById<LinearLayout>(R.id.ll_nickname).setOnClickListener {
            if(requireLogined()){
                // userInfo is loaded in onResume; if nothing is stored, the nickname screen gets
                // an empty string.
                NicknameActivity.open(ctx, userInfo?.nickName ?: "")
            }
        }
        
        findViewById<CircleImageView>(R.id.iv_avatar).setOnClickListener {
            if(requireLogined()){
                selectImage()
            }
        }
        
        findViewById<LinearLayout>(R.id.ll_phone).setOnClickListener {
            if(requireLogined()){
                ChangePhoneActivity.open(ctx)
            }
        }
    
    }
    
    /**
     * Cached profile from Paper, refreshed on every onResume; it stays null when logged out or
     * when nothing is stored.
     */
    private var userInfo:UserInfo? = null
    
    private fun selectImage() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // The request code must match the check in onActivityResult.
        startActivityForResult(intent, Constants.RC_ALBUM)
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick from the album request is handled, so a cancelled pick changes
        // nothing.
        if (requestCode == Constants.RC_ALBUM && resultCode == Activity.RESULT_OK) {
            // Turns the picked content URI into a file path, because upload builds a File from a
            // path.
            path = FileUtils.getRealFilePath(ctx, data!!.data)
            upload()
        }
    }
    
    fun upload() {
        val file = File(path)
        val fileBody: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The server receives the image as form field "file", using the file's own name.
        val image: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, fileBody)
        
        // The first call stores the image; only its returned URL is then submitted as the new
        // avatar.
        YjyApi.api.service.uploadImage(image).enqueue(object : Callback<UploadImageResult> {
            override fun onResponse(call: Call<UploadImageResult>, res: Response<UploadImageResult>) {
                // A missing body or URL ends the chain silently, with no toast and no avatar
                // change.
                val result = res.body() ?: return
                result.url ?: return
                val iv_avatar = findViewById<CircleImageView>(R.id.iv_avatar)
                // The avatar shows the uploaded image at once, before the server confirms the
                // profile change.
                iv_avatar.loadImage(result.url!!)
    
                val service = YjyApi.api.serviceTrans
                service.updateAvatar(PhotoSubmitEntity(result.url!!)).enqueue(object : Callback<YjyTransResponse<CustomerInfo>> {
                    override fun onResponse(call: Call<YjyTransResponse<CustomerInfo>>, res: Response<YjyTransResponse<CustomerInfo>>) {
                        val ret = res.body()
                        // Only a body whose code equals 111 counts as success; any other code or a
                        // null body reports failure.
                        if(ret!=null && ret.code==111){
                            ToastUtil.show(ctx, "修改成功")
                            // The refreshed info is only written to Paper; the nickname and phone
                            // fields update on the next onResume.
                            refreshUserInfo()
                        }else{
                            ToastUtil.show(ctx, "修改失败")
                        }
                    }
            
                    override fun onFailure(call: Call<YjyTransResponse<CustomerInfo>>, t: Throwable) {
                        ToastUtil.show(ctx, "修改失败")
                    }
                })
            }
            
            override fun onFailure(call: Call<UploadImageResult>, t: Throwable) {
                ToastUtil.show(ctx, "修改失败")
            }
        })
    }
    
    fun refreshUserInfo(){
        val service = YjyApi.api.serviceTrans
        service.refreshUserInfo().enqueue(object : Callback<YjyTransResponse<UserInfo>> {
            override fun onResponse(call: Call<YjyTransResponse<UserInfo>>, res: Response<YjyTransResponse<UserInfo>>) {
                val ret = res.body()
                if(ret!=null) {
                    // Null data leaves the stored info unchanged, and a failed request is ignored
                    // below.
                    ret.data?.let {
                        Paper.book().write("userInfo", it)
                    }
                }
            }
            override fun onFailure(call: Call<YjyTransResponse<UserInfo>>, t: Throwable) {}
        })
    }
    
    override fun onResume() {
        super.onResume()
        if(isLogined()){
            // Rereads on every resume, so info written to Paper while away, such as by
            // refreshUserInfo, shows up.
            userInfo = Paper.book().read("userInfo")
            if(userInfo!=null){
                findViewById<TextView>(R.id.tv_nickname).text = userInfo!!.nickName
                userInfo!!.mobile?.let { findViewById<TextView>(R.id.tv_phone).text = it }
                userInfo!!.photo?.let {
                    // An empty photo string keeps whatever image the view already shows.
                    if(it.length > 0 ){
                        findViewById<CircleImageView>(R.id.iv_avatar).loadImage(it)
                    }
                }

                // The button is shown only when logged in with stored info; logged in without
                // stored info leaves its visibility unchanged.
                findViewById<FrameLayout>(R.id.fl_btn).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tv_nickname).text = ""
                findViewById<TextView>(R.id.tv_phone).text = ""
            }
        }else{
            findViewById<TextView>(R.id.tv_nickname).text = "未登录"
            findViewById<TextView>(R.id.tv_phone).text = "未登录"
            // Hides the logout button whenever no user is logged in.
            findViewById<FrameLayout>(R.id.fl_btn).visibility = View.GONE
        }
    
    }

    /**
     * 显示声明
     */
    fun showStatement(view: View){
        // Opens the statement page inside the app's web screen.
        WebActivity.open(ctx, "http://news.example//travelone-admin/article/tpl/856")
    }
    /**
     * 显示关于
     */
    fun showAppinfo(view: View){
        AppinfoActivity.open(ctx)
    }
    /**
     * 显示注销帐号
     */
    fun showDeleteAccount(view: View){
        ToastUtil.show( "已提交注销申请，等待管理员后台审核")
    }

    fun logout(view: View){
    }
    
    
}
