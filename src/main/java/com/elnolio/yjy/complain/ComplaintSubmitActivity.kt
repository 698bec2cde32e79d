/*
 * Shows a complaint form that collects a location, target, content, contact name and phone, plus
 * an optional picked image, and posts them all in one multipart request. Tapping the image opens
 * the gallery, and onActivityResult stores the chosen file in path and previews it. submitData
 * later reads path to build the file part. The location button runs loc, which checks or requests
 * fine-location permission and then starts a one-shot location client, built in onCreate, whose
 * listener fills the location field. A server code of "111" closes the screen, and anything else
 * shows a failure toast.
 */
package com.elnolio.yjy.complain

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.elnolio.yjy.R
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.Constants
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.utils.getValue
import com.elnolio.yjy.utils.requireLogined
import com.elnolio.yjy.utils.FileUtils
import com.elnolio.yjy.utils.SharedPreferencesUtil
import com.elnolio.yjy.utils.ToastUtil

import java.io.File
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_complaint_submit.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ComplaintSubmitActivity : BaseActivity() {
  /**
   * Created in onCreate and only started from loc, so it exists before any location request.
   */
  lateinit var mLocationClient: AMapLocationClient
  /**
   * Stays empty until an image is picked; an empty path gives an empty file name, and submitData
   * then sends a placeholder part instead of a file.
   */
  var path: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_complaint_submit)
    findViewById<TextView>(R.id.tv_title).text = "一键投诉"
    iv_upload.setOnClickListener {
      val intent = Intent(Intent.ACTION_PICK)
      intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
      // The request code must match the check in onActivityResult.
      startActivityForResult(intent, Constants.RC_ALBUM)
    }
    mLocationClient = AMapLocationClient(applicationContext)
    // One-shot mode, so each startLocation call delivers a single fix to the listener below.
    mLocationClient.setLocationOption(AMapLocationClientOption().setOnceLocation(true))
    //设置定位回调监听
    mLocationClient.setLocationListener(object : AMapLocationListener {
      override fun onLocationChanged(location: AMapLocation) {
        // Replaces whatever the user typed with the fix's address text.
        et_loc.setText(location.address.toString())
      }
    })
  }

  fun submit(view: View) {
    // Stops silently when requireLogined returns false; nothing is validated or sent.
    if (!requireLogined(this)) {
      return
    }

    submitData()
  }


  fun generateRequestBody(item: String): RequestBody {
    // The string is sent as is under a JSON media type, not JSON-encoded.
    return RequestBody.create(MediaType.parse("application/json"), item)
  }

  fun submitData() {
    // Fields are checked top to bottom, and only the first empty one gets focus and a toast, so
    // each attempt shows at most one message.
    if (et_loc.getValue().isEmpty()) {
      et_loc.requestFocus()
      ToastUtil.show(ctx, "请输入事发地")
      return
    }
    if (et_target.getValue().isEmpty()) {
      et_target.requestFocus()
      ToastUtil.show(ctx, "请输入投诉对象")
      return
    }
    if (et_content.getValue().isEmpty()) {
      et_content.requestFocus()
      ToastUtil.show(ctx, "请输入内容")
      return
    }
    if (et_contactor.getValue().isEmpty()) {
      et_contactor.requestFocus()
      ToastUtil.show(ctx, "请输入联系人")
      return
    }
    if (et_phone.getValue().isEmpty()) {
      et_phone.requestFocus()
      ToastUtil.show(ctx, "请输入联系方式")
      return
    }
    var file = File(path)
    val requestFile = RequestBody.create(MediaType.parse("image/png"), file)
// MultipartBody.Part is used to send also the actual file name
    var body = MultipartBody.Part.createFormData("resourceFile", file.name, requestFile)

    // With no picked image the file part is swapped for an empty-named field, so submitComplain
    // still receives a part.
    if (file.name.isEmpty()) {
      body = MultipartBody.Part.createFormData("", "")
    }
    // Both callback paths below call hideLoading, which pairs with this call.
    showLoading()
    var service = YjyApi.api.service
    val map = HashMap<String, RequestBody>();
    map.put("customerId", generateRequestBody(SharedPreferencesUtil.getString("user_id")))
    map.put("address", generateRequestBody(et_loc.getValue()  ))
    map.put("target", generateRequestBody(et_target.getValue()  ))
    map.put("reason", generateRequestBody(et_content.getValue()  ))
    map.put("username", generateRequestBody(et_contactor.getValue()   ))
    map.put("userphone", generateRequestBody(et_phone.getValue()   ))
    service.submitComplain( body, map).enqueue(object : Callback<YjyResponse<String>> {
      override fun onResponse(call: Call<YjyResponse<String>>, response: Response<YjyResponse<String>>) {
        hideLoading()
        // A missing body falls back to "0", so it counts as a failure; only "111" is treated as
        // success.
        val code: String = response.body()?.code ?: "0"
        if (code == "111") {
          ToastUtil.show(ctx, "提交成功，我们会尽快处理！")
          finish()
        } else {
          ToastUtil.show(ctx, "提交失败")
        }
      }

      // Network or conversion errors show the same message as a rejected submission.
      override fun onFailure(call: Call<YjyResponse<String>>, t: Throwable) {
        hideLoading()
        ToastUtil.show(ctx, "提交失败")
      }
    })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Cancelled picks and other request codes leave path unchanged.
    if (requestCode == Constants.RC_ALBUM && resultCode == Activity.RESULT_OK) {
      // The path that FileUtils resolves from the returned URI is the file that submitData later
      // uploads.
      path = FileUtils.getRealFilePath(ctx, data!!.data)
      iv_upload.setImageBitmap(BitmapFactory.decodeFile(path))
    }

  }

  fun startLocal(view: View) {
    loc()
  }

  /**
   * Tells EasyPermissions to run loc again once the RC_LOCALE request is granted, so the first
   * branch then starts location.
   */
  @AfterPermissionGranted(Constants.RC_LOCALE)
  fun loc() {
    if (EasyPermissions.hasPermissions(ctx, Manifest.permission.ACCESS_FINE_LOCATION)) {
      mLocationClient.startLocation()
    } else {
      EasyPermissions.requestPermissions(this, "请求定位您的位置", Constants.RC_LOCALE, Manifest.permission.ACCESS_FINE_LOCATION)
    }
  }


  companion object {

    /**
     * Opens the screen with no extras, so the form always starts empty.
     */
    fun open(ctx: Activity) {
      ctx.startActivity(Intent(ctx, ComplaintSubmitActivity::class.java))
    }

  }
}
