/*
 * Base class for item detail screens: its onCreate reads an optional sec-sale object and referer
 * string from the launching intent, then wires the sec-sale countdown, the favourite button, the
 * commission banner and the share button, in that order. Subclasses supply the item's favourite
 * request body, type, image and name, and the id field. onResume re-reads favourite state from the
 * server each time a logged-in user returns. The id, isFaved, ivFav and secSale fields are shared
 * by the share, commission, favourite and countdown paths.
 */
package com.elnolio.yjy.framework

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.elnolio.aq.wxapi.WXShareCenter
import com.elnolio.yjy.R
import com.elnolio.yjy.custom.CountDownView
import com.elnolio.yjy.fav.UserOperation
import com.elnolio.yjy.fav.UserOperationEntity
import com.elnolio.yjy.retrofit.SimpleIdEntity
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.secsale.SecSale
import com.elnolio.yjy.sys.GroupConfig
import com.elnolio.yjy.user.UserInfo
import com.elnolio.yjy.utils.getRestTime
import com.elnolio.yjy.utils.getStatusString
import com.elnolio.yjy.utils.isLogined
import com.elnolio.yjy.utils.requireLogined
import com.elnolio.yjy.utils.toSimpleHms
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.SharedPreferencesUtil
import com.elnolio.yjy.utils.ToastUtil

import io.paperdb.Paper

import java.nio.charset.Charset

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ResDetailActivity : BaseActivity() {


    /**
     * Sec-sale status label and countdown view; both stay null when the layout lacks tv_time or
     * cdv, and every use goes through a safe call.
     */
    private var tvSecSaleStatus: TextView? = null
    private var cdV: CountDownView? = null
    /**
     * Assigned only in setupFavInfo when iv_fav exists; fav() and its callbacks read it, so
     * calling fav() before that assignment throws.
     */
    lateinit var ivFav: ImageView
    /**
     * Mirrors the favourite icon; fav() flips it before the server answers, and fetchFavStatus
     * only ever sets it to true.
     */
    protected var isFaved: Boolean = false
    lateinit var userInfo: UserInfo
    var secSale: SecSale? = null
    /**
     * Hooks each subclass must provide: the body sent to the favourite toggle and the type, image
     * and name used in share text and queries.
     */
    abstract fun generateFavEntity() : UserOperationEntity
    abstract fun getResType(): String
    abstract fun getResImage(): String
    abstract fun getResName(): String
    /** Whether the item has loaded; share and favourite do nothing until it has. */
    protected open fun isResLoaded() = true
    /**
     * Item id placed in the share URL, the commission query and the favourite status query; those
     * read whatever value it holds when they run.
     */
    var id = ""
    var refererString = ""

    companion object {
        /**
         * Intent extra key under which a parcelable SecSale is passed in.
         */
        const val SECSALE = "secsale"
    }

    /**
     * Hides the commission banner, then shows it and fetches the amount only when the cached
     * group_config list has a trigger_fan_yong entry whose value is "1"; a missing list leaves it
     * hidden.
     */
    private fun refreshCommissionConfig() {
        findViewById<ViewGroup>(R.id.ll_commission)?.visibility = View.GONE
        val list : ArrayList<GroupConfig>? = Paper.book().read("group_config")
        list?.let {
            val config = it.firstOrNull { it.paraKey.equals("trigger_fan_yong") }
            if (config != null && config.paraKeyValue.equals("1")) {
                findViewById<ViewGroup>(R.id.ll_commission)?.visibility = View.VISIBLE
                fetchCommissionAmount()
            }else {
                findViewById<ViewGroup>(R.id.ll_commission)?.visibility = View.GONE
            }
        }
    }

    /**
     * Intent extras are read before setup so that setupSecSaleInfo sees secSale; absent extras
     * keep the defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getParcelableExtra<SecSale?>(SECSALE)?.let {
            this.secSale = it
        }
        intent.getStringExtra("refererString")?.let {
            this.refererString = it
        }
        setupSecSaleInfo()
        setupFavInfo()
        refreshCommissionConfig()
        setupShareInfo()
    }



    private fun setupShareInfo() {
        findViewById<ImageView>(R.id.iv_share)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
               showShareDialog()
            }
        })
    }

    /**
     * Builds the share link from type and id, e.g. type "x" and id "12" give .../aqzy/x/12, and
     * offers WeChat friend, WeChat moment and the system share sheet, each dismissing the dialog
     * after use.
     */
    private fun showShareDialog() {
        if (!isResLoaded()) return
        val resName = getResName()
        val resUrl = "http://share.example/travelone-admin/aqzy/${getResType()}/${id}"
        val resImage = getResImage()
        val resDesc = " 我在安庆智游App里发现好东西：$resName 推荐给您： $resUrl 分享自安庆智游"
        val contentView = LayoutInflater.from(this).inflate(R.layout.share_pannel, null, false)
        //创建Dialog，同时设置style
        val dialog = Dialog(ctx, R.style.style_dialog)
        //将Dialog的布局设置为contentView,这样你之前在布局中写的布局就可以显示出来了
        dialog.setContentView(contentView)
        contentView.findViewById<ImageView>(R.id.iv_share_wechat_friend).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                WXShareCenter.getInstance(ctx).shareWebPageToWxFriend(resName,resUrl,resImage,resDesc)
                dialog.dismiss()
            }
        })
        contentView.findViewById<ImageView>(R.id.iv_share_wechat_moment).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                WXShareCenter.getInstance(ctx).shareWebPageTextToWxMoment(resName,resUrl,resImage,resDesc)
                dialog.dismiss()
            }
        })
        contentView.findViewById<ImageView>(R.id.iv_share_other).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The system path sends only the description text, which already contains the
                // link.
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享") //添加分享主题
                shareIntent.putExtra(Intent.EXTRA_TEXT, resDesc) //添加分享内容
                shareIntent.putExtra(Intent.EXTRA_TITLE, "分享") //添加主题
                shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ctx.startActivity(Intent.createChooser(shareIntent, "请选择"))
                dialog.dismiss()
            }
        })
        //显示dialog
        dialog.show()
    }

    /**
     * Asks for the highest commission for this item with query param "scenic,ticket,scenic,"+id,
     * e.g. id "7" gives "scenic,ticket,scenic,7".
     */
    private fun fetchCommissionAmount() {
        YjyApi.api.service.fetchCommissionAmount(
            SubjectPostEntity().apply {
                subjectAlias = "max_return_price_sce_hot"
                queryParam = "scenic,ticket,scenic," + id
            }).enqueue(object : Callback<YjyResponse<ArrayList<SimpleIdEntity>>> {
                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<SimpleIdEntity>>>,
                    response: Response<YjyResponse<ArrayList<SimpleIdEntity>>>
                ) {
                    val res = response.body()?.res
                    if (res != null && res.size > 0){
                        // Only the first row is used; a returnPrice of "12.5" shows as "最高12.5 元",
                        // while a null price, an empty list or a failed call hides the banner.
                        res[0].returnPrice?.let {
                            val returnPrice  = it.toDouble()
                            findViewById<TextView>(R.id.tv_commission_info)?.let { view ->
                                view.text = "分享得佣金：最高${returnPrice} 元"
                            }
                        }?: kotlin.run {
                            findViewById<ViewGroup>(R.id.ll_commission)?.visibility = View.GONE
                        }
                    }else {
                        findViewById<ViewGroup>(R.id.ll_commission)?.visibility = View.GONE
                    }
                }

                override fun onFailure(
                    call: Call<YjyResponse<ArrayList<SimpleIdEntity>>>,
                    t: Throwable
                ) {
                    findViewById<ViewGroup>(R.id.ll_commission)?.visibility = View.GONE
                }

            })
    }

    /**
     * No-op by default; fav() calls it with the new state on each optimistic toggle and on each
     * revert, so subclasses can adjust a displayed count.
     */
    protected open fun refreshCollectionCount(isLiked:Boolean) {

    }

    /**
     * The countdown view holds this activity (set in setupSecSaleInfo); here cdv is looked up
     * without a null check, unlike elsewhere.
     */
    fun onCountDownFinished() {
        findViewById<CountDownView>(R.id.cdv).visibility = View.GONE
        tvSecSaleStatus?.text = "秒杀已结束"
    }

    /**
     * Runs on every return to the screen, so a login made elsewhere shows the saved state on
     * coming back.
     */
    override fun onResume() {
        super.onResume()
        if (isLogined(this)) {
            fetchFavStatus()
        }
    }

    /**
     * Needs a cached userInfo; without it nothing is requested.
     */
    private fun fetchFavStatus() {
        Paper.book().read<UserInfo>("userInfo", null)?.let {
            userInfo = it
            YjyApi.api.service.fetchUserOpStatus(SubjectPostEntity().apply {
                subjectAlias = "check_customer_like"
                // Query param is userId,type,id,收藏, e.g. "5,x,12,收藏".
                queryParam = SharedPreferencesUtil.getString("user_id") + "," + getResType()+ "," + id + ",收藏"
            }).enqueue(object : Callback<YjyResponse<ArrayList<UserOperation>>> {
                override fun onResponse(
                    call: Call<YjyResponse<ArrayList<UserOperation>>>,
                    response: Response<YjyResponse<ArrayList<UserOperation>>>
                ) {
                    // The icon turns selected only if the first returned row with action 收藏 has a
                    // non-null id; other answers and failures change nothing.
                    val filter = response.body()?.res?.filter {
                        it.action == "收藏"
                    }
                    filter?.let {
                        if (it.size > 0) {
                            it[0].id?.let {
                                findViewById<ImageView>(R.id.iv_fav).setImageResource(R.drawable.ic_collection_selected)
                                isFaved = true
                            }
                        }
                    }
                }

                override fun onFailure(
                    call: Call<YjyResponse<ArrayList<UserOperation>>>,
                    t: Throwable
                ) {

                }

            })
        }
    }


    fun setupFavInfo() {
        // When the layout lacks iv_fav, ivFav stays unassigned and no click handler is set.
        findViewById<ImageView>(R.id.iv_fav)?.let {
            this.ivFav = it
            ivFav.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    fav()
                }
            })
        }
    }

    fun fav() {
        // requireLogined decides whether to go on. When it returns false, or the item has not
        // loaded, neither the icon nor the server changes.
        if (!requireLogined(this) || !isResLoaded()) {
            return
        }
        // The icon and count change at once, before the server answers. The reply then sets the
        // icon and isFaved again from the returned entity; a refusal or a failed call reverts them.
        this.isFaved = !this.isFaved
        ivFav.setImageDrawable(ContextCompat.getDrawable(ctx, if (!isFaved
                )R.drawable.ic_collection else R.drawable.ic_collection_selected))
        refreshCollectionCount(isFaved)
        // The request body is built at click time from the subclass hook, so it reflects the
        // current item state.
        YjyApi.api.serviceTrans.toggleSave(generateFavEntity()).enqueue(object : Callback<YjyTransResponse<UserOperation>> {
            override fun onResponse(
                call: Call<YjyTransResponse<UserOperation>>,
                response: Response<YjyTransResponse<UserOperation>>
            ) {
                // Elvis binds before ==, so a missing body counts as code 0 and takes the revert
                // branch; only 111 is accepted.
                if (response.body()?.code ?: 0 == 111) {
                    response.body()?.let {
                        it.data?.let {
                            // The returned entity decides the final state: a non-zero id means
                            // saved, null or 0 means not saved; the count is not refreshed here
                            // and keeps its optimistic value.
                            if (it.id != null && it.id != 0) {
                                ivFav.setImageResource(R.drawable.ic_collection_selected)
                                isFaved = true
                            }else {
                                ivFav.setImageResource(R.drawable.ic_collection)
                                isFaved = false
                            }
                        }
                    }
                }else {
                    // Flips the optimistic change back and restores icon and count before telling
                    // the user.
                    isFaved = !isFaved
                    ivFav.setImageResource(if (isFaved) R.drawable.ic_collection_selected else R.drawable.ic_collection)
                    refreshCollectionCount(isFaved)
                    ToastUtil.show(ctx,"操作失败")
                }
            }

            override fun onFailure(
                call: Call<YjyTransResponse<UserOperation>>,
                t: Throwable
            ) {
                // A network failure reverts the same way as a refusal.
                isFaved = !isFaved
                ivFav.setImageResource(if (isFaved) R.drawable.ic_collection_selected else R.drawable.ic_collection)
                refreshCollectionCount(isFaved)
                ToastUtil.show(ctx,"操作失败")
            }

        })
    }


    /**
     * Sets the label from the sec-sale status first, then the remaining time chooses a case:
     * positive starts the countdown, -2 means not started, -3 means ended, any other value hides
     * the view.
     */
    fun setupSecSaleInfo() {
        tvSecSaleStatus = findViewById<TextView>(R.id.tv_time)
        cdV = findViewById<CountDownView>(R.id.cdv)
        cdV?.activity = this
        tvSecSaleStatus?.text = secSale?.getStatusString()

        cdV?.let {
            val restTime = secSale.getRestTime()
            if (restTime > 0) {
                it.visibility = View.VISIBLE
                tvSecSaleStatus?.text = "秒杀剩余时间"
                val simpleHms = restTime.toSimpleHms()
                // Hours are capped at 59, so 75 remaining hours show as 59 while minutes and
                // seconds stay as computed.
                val hour = if (simpleHms.hour < 60) simpleHms.hour else 59
                val minute = simpleHms.minute
                val second = simpleHms.second
                it.setTime(hour, minute, second)
                it.start()
            }else if (restTime==-2L) {
                tvSecSaleStatus?.text = "秒杀还未开始"
                it.visibility = View.GONE
            }else if (restTime==-3L) {
                tvSecSaleStatus?.text = "秒杀已结束"
                it.visibility = View.GONE
            }else {
                it.visibility = View.GONE
            }
        }
    }


    /**
     * Shows a dialog with the item's image and name whose button copies a share phrase to the
     * clipboard.
     */
    protected fun showCommissionDialog(
        name: String,
        image: String,
        resString: String
    ) {
        // 资源串加上推荐人ID，Base64编码后作为口令
        val plainCode =  "$resString/r:${SharedPreferencesUtil.getString("user_id")}/e:0"
        // E.g. resString "a/1" with user id "5" gives "a/1/r:5/e:0" before encoding; NO_WRAP keeps
        // the Base64 on one line so the # marks enclose it whole.
        val enValue = Base64.encode(plainCode.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        // Base64 output is ASCII, so the default charset turns it back into the same characters.
        val encodeStr = String(enValue, Charset.defaultCharset())
        val shareStr = """我在「安庆智游」App上发现宝贝: _${name}_ 好东西一起分享！安装「安庆智游」App即可查看！
        #$encodeStr#
        """

        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_commission_dialog, null, false)
        //创建Dialog，同时设置style
        val dialog = Dialog(ctx, R.style.style_dialog)
        //将Dialog的布局设置为contentView,这样你之前在布局中写的布局就可以显示出来了
        dialog.setContentView(contentView)
        contentView.findViewById<ImageView>(R.id.iv).loadImage(image)
        contentView.findViewById<TextView>(R.id.tv_name).text = name
        contentView.findViewById<TextView>(R.id.btn_copy).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Copies the whole phrase, including the line break and indentation inside the raw
                // string.
                PhoneUtils.setSystemClipBoard(ctx, shareStr)
                ToastUtil.show(ctx, "已复制，快去粘贴发送给好友吧！")
                dialog.dismiss()
            }
        })
        //显示dialog
        dialog.show()
    }

}
