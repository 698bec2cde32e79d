/*
 * Serves as the base screen for the app. onCreate sets up an edge-to-edge status bar, stores the
 * activity in ctx and sets the keyboard mode. The class keeps at most one loading spinner shown at
 * a time through showLoading and hideLoading. It also forwards permission results to
 * EasyPermissions and offers small click handlers for finishing the screen or saying a feature is
 * not ready. Fragments reach these helpers through ctx or by casting their host activity.
 */
package com.elnolio.yjy.framework

import android.app.ProgressDialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.elnolio.yjy.utils.ToastUtil
import pub.devrel.easypermissions.EasyPermissions

open class BaseActivity: AppCompatActivity() {

    lateinit var ctx: BaseActivity

    private var progressDialog: ProgressDialog? = null

    /**
     * Uses ctx, so it works only after onCreate has run. It shows the error toast and then closes
     * the screen.
     */
    fun dataFatalError() {
        ToastUtil.show(ctx, "数据错误")
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before ctx is assigned. It touches only the window, not ctx.
        transparentStatusBarFullScreen()
        ctx = this
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Combines resizing the window for the keyboard with keeping the keyboard hidden when the
        // screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing this as the receiver lets subclasses that implement EasyPermissions callbacks
        // get granted or denied results.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Clears the translucent flags so that statusBarColor takes effect. LAYOUT_FULLSCREEN draws
     * content under the status bar. With transparentNav true, content also extends behind a
     * transparent navigation bar. Otherwise LAYOUT_STABLE keeps the insets fixed.
     */
    protected fun transparentStatusBarFullScreen(transparentNav: Boolean = false) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = (if (transparentNav) View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION else View.SYSTEM_UI_FLAG_LAYOUT_STABLE) or option
            window.statusBarColor = Color.TRANSPARENT
            if (transparentNav) window.navigationBarColor = Color.TRANSPARENT
        }
    }

    fun showLoading(loadingText: String, cancelable: Boolean) {
        // Returns early if a dialog is already showing, so repeated calls never stack spinners.
        // Otherwise a fresh dialog replaces the old reference.
        if (progressDialog != null && progressDialog!!.isShowing) {
            return
        }
        progressDialog = ProgressDialog(this)
        progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog!!.setCancelable(cancelable)
        progressDialog!!.setMessage(loadingText)
        progressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog!!.show()
    }

    fun showLoading() {
        showLoading(true)
    }

    fun showLoading(cancelable: Boolean) {
        showLoading("载入中...", cancelable)
    }

    fun hideLoading() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            // dismiss throws IllegalArgumentException when the dialog's window is no longer
            // attached. Here that exception is only logged.
            try {
                progressDialog!!.dismiss()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The View parameter matches the signature of layout onClick handlers.
     */
    open fun finishThis(view: View) {
        finish()
    }

    open fun showInProgress(view: View) {
        ToastUtil.show(ctx, "功能正在开发中...")
    }


}
