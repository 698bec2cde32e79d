/*
 * Builds the "mine" tab of the home screen: it inflates fragment_mine, wires each row to its
 * activity, and shows or hides the membership card and partner rows from the group config cached
 * in Paper. Login state is judged by whether the "u_token" preference is non-empty, while some
 * rows instead ask the host activity's requireLogined. onResume first paints the header from the
 * UserInfo cached under "userInfo", then calls fetchUserInfo, whose callback rewrites that cache
 * and repaints through refreshUI. refreshGroupConfig runs only from onViewCreated, so config
 * changes appear only when the view is created again.
 */
package com.elnolio.yjy.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.tencent.bugly.beta.Beta
import com.elnolio.yjy.R
import com.elnolio.yjy.comment.CommentMyListActivity
import com.elnolio.yjy.commission.CommissionActivity
import com.elnolio.yjy.commission.VipBuyActivity
import com.elnolio.yjy.complain.MyComplaintListActivity
import com.elnolio.yjy.fav.FavListActivity
import com.elnolio.yjy.footprint.FootPrintActivity
import com.elnolio.yjy.framework.HomeBaseFragment
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.order.MyInvoiceActivity
import com.elnolio.yjy.order.OrderListActivity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyTransResponse
import com.elnolio.yjy.sys.GroupConfig
import com.elnolio.yjy.sys.SettingsActivity
import com.elnolio.yjy.user.LoginActivity
import com.elnolio.yjy.user.UserInfo
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.SharedPreferencesUtil
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.requireLogined
import com.elnolio.yjy.web.WebActivity
import de.hdodenhof.circleimageview.CircleImageView
import io.paperdb.Paper
import io.paperdb.PaperDbException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeMineFragment : HomeBaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentContainer = (requireView().findViewById<ScrollView>(R.id.fragment_container))
        requireView().findViewById<TextView>(R.id.tv_username)
            .setOnClickListener {
                // The token is read on each tap rather than when the view is built, so a login or
                // logout made elsewhere is honoured: a non-empty token opens settings, otherwise
                // login.
                val token = SharedPreferencesUtil.getString("u_token")

                if (token.isNotEmpty()) {
                    SettingsActivity.open(ctx)
                } else {
                    LoginActivity.open(ctx)
                }
            }

        // The avatar repeats the username label's rule, so both header elements lead to the same
        // screen.
        requireView().findViewById<CircleImageView>(R.id.civ_avatar)
            .setOnClickListener {
                val token = SharedPreferencesUtil.getString("u_token")

                if (token.isNotEmpty()) {
                    SettingsActivity.open(ctx)
                } else {
                    LoginActivity.open(ctx)
                }
            }
        requireView().findViewById<LinearLayout>(R.id.ll_order_list).setOnClickListener {
            OrderListActivity.open(ctx)
        }
        // A long press sets the "firstTimeToOpen" preference back to true; returning true consumes
        // the press, so the ordinary click that opens the order list does not also fire.
        requireView().findViewById<LinearLayout>(R.id.ll_order_list).setOnLongClickListener {
            SharedPreferencesUtil.setBoolean("firstTimeToOpen", true)
            true;
        }
        // The label is "V" followed by the version name, so version name 1.2.3 shows as "V1.2.3";
        // tapping it asks Beta.checkUpgrade for an update.
        requireView().findViewById<TextView>(R.id.tv_version).text =
            "V" + PhoneUtils.getAppVersionName(ctx)

        requireView().findViewById<TextView>(R.id.tv_version)
            .setOnClickListener {
                // 检查更新，如果需要
                Beta.checkUpgrade()
            }
        requireView().findViewById<RelativeLayout>(R.id.rl_card)
            .setOnClickListener {
                VipBuyActivity.open(ctx)
            }

        // A long press on the settings icon opens login whatever the token, while a plain click
        // opens settings.
        requireView().findViewById<ImageView>(R.id.iv_setting).setOnLongClickListener {
            LoginActivity.open(ctx)
            true
        }

        // Unlike the order, footprint and partner rows, this row and the invoice, favourites and
        // comment rows first call requireLogined on the host activity; if the fragment has no
        // activity or the check returns false, nothing opens.
        requireView().findViewById<LinearLayout>(R.id.ll_my_complain).setOnClickListener {
            val act = this.activity
            if (act != null && act.requireLogined()) {
                MyComplaintListActivity.open(ctx)
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            SettingsActivity.open(ctx)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_my_footprint).setOnClickListener {

            FootPrintActivity.open(ctx)
        }


        requireView().findViewById<LinearLayout>(R.id.ll_parterner).setOnClickListener {

            CommissionActivity.open(ctx)
        }
//我的票夹
        requireView().findViewById<LinearLayout>(R.id.ll_invoice).setOnClickListener {
            val act = this.activity
            if (act != null && act.requireLogined()) {
                MyInvoiceActivity.open(ctx)
            }
        }
        //我的投票
        requireView().findViewById<LinearLayout>(R.id.ll_invoice).setOnLongClickListener {
            // A long press on the invoice row opens a web page instead, with needLogin set to
            // true.
            WebActivity.open(
                ctx,
                "http://vote.example/travelone-admin/votelogin/vote/5",
                needLogin = true
            )
            true
        }
        requireView().findViewById<LinearLayout>(R.id.ll_my_fav).setOnClickListener {
            val act = this.activity
            if (act != null && act.requireLogined()) {
                FavListActivity.open(ctx)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_my_comment).setOnClickListener {
            val act = this.activity
            if (act != null && act.requireLogined()) {
                CommentMyListActivity.open(ctx)
            }
        }

        // Runs after every listener is set, because it only toggles visibility of rl_card and
        // ll_parterner, which now exist in the view.
        refreshGroupConfig()
    }

    /**
     * Shows a fixed toast saying the feature is still in development.
     */
    fun showInProgress() {
        ToastUtil.show(ctx, "功能正在开发中...")
    }

    /**
     * Both rows start hidden and become visible only when the cached list exists and the matching
     * entry's paraKeyValue is exactly "1"; a missing list, a missing key or a value such as "0"
     * leaves them hidden.
     */
    internal fun refreshGroupConfig() {
        requireView().findViewById<RelativeLayout>(R.id.rl_card)?.visibility = View.GONE

        var gcList = Paper.book().read<ArrayList<GroupConfig>>("group_config")
        if (gcList != null) {

            // firstOrNull picks the first entry with the key, so if a key appears twice the later
            // entries are ignored.
            val gc = gcList.firstOrNull { e -> e.paraKey == "trigger_hui_yuan" }
            if (gc?.paraKeyValue == "1") {
                requireView().findViewById<RelativeLayout>(R.id.rl_card)?.visibility =
                    View.VISIBLE
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_parterner)?.visibility = View.GONE

        var gcList2 = Paper.book().read<ArrayList<GroupConfig>>("group_config")
        if (gcList2 != null) {
            val gc = gcList2.firstOrNull { e -> e.paraKey == "trigger_fan_yong" }
            if (gc?.paraKeyValue == "1") {
                requireView().findViewById<LinearLayout>(R.id.ll_parterner)?.visibility =
                    View.VISIBLE
            }

            // Hide paid features while this version is under review on the huawei channel
            val reviewingVersion = gcList2.firstOrNull { e -> e.paraKey == "reviewing_version" }
            // This check compares paraKeyValue with the app's version code; when they match and
            // the UMENG_CHANNEL meta-data, read with "develop" as the fallback argument, equals
            // "huawei", both rows are forced back to GONE even if their flags were "1". It runs
            // only when the config list exists.
            if (reviewingVersion?.paraKeyValue == PhoneUtils.getAppVersionCode(ctx)) {
                if (PhoneUtils.getMetaDataValue(
                        "UMENG_CHANNEL",
                        "develop",
                        ctx
                    ) == "huawei"
                ) {

                    requireView().findViewById<RelativeLayout>(R.id.rl_card)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_parterner)?.visibility =
                        View.GONE
                }
            }

        }
    }

    /**
     * Runs on every return to this tab, so the header follows logins and logouts made in other
     * screens.
     */
    override fun onResume() {
        super.onResume()
        val token = SharedPreferencesUtil.getString("u_token")
        if (token.length > 0) {
            try {
                // The cache is read as Any; if it is not a UserInfo, including null, the entry is
                // overwritten with null, and if Paper throws PaperDbException the entry is
                // deleted. In every case the network refresh below still runs.
                val cInfo = Paper.book().read<Any>("userInfo", null)
                if (cInfo is UserInfo) {
                    requireView().findViewById<TextView>(R.id.tv_username).text =
                        if (cInfo.nickName.isNullOrEmpty()) cInfo.mobile.toString() else cInfo.nickName;
                    cInfo.photo?.let { url ->
                        var userAvatar = requireView().findViewById<CircleImageView>(R.id.civ_avatar)
                        userAvatar.loadImage(url)
                    }
                } else {
                    Paper.book().write<UserInfo>("userInfo", null)
                }
            } catch (e: PaperDbException) {
                Paper.book().delete("userInfo")
            }
            this.fetchUserInfo()
        } else {
            // The logged-out state resets the name, the avatar (to the launcher icon) and the card
            // text, replacing whatever an earlier login left on screen.
            requireView().findViewById<TextView>(R.id.tv_username).text = "未登录"
            requireView().findViewById<CircleImageView>(R.id.civ_avatar)
                .setImageResource(R.mipmap.ic_launcher)
            requireView().findViewById<TextView>(R.id.tv_card_info).text = "未登录"
        }
    }

    private fun fetchUserInfo() {
        YjyApi.api.serviceTrans.refreshUserInfo()
            .enqueue(object : Callback<YjyTransResponse<UserInfo>> {
                override fun onResponse(
                    call: Call<YjyTransResponse<UserInfo>>,
                    response: Response<YjyTransResponse<UserInfo>>
                ) {
                    // Only a response whose body and data are both non-null updates anything; a
                    // null body and onFailure both leave the cached header as it was.
                    response.body()?.data?.let {

                        Paper.book().write("userInfo", it)

                        // The reply can arrive after the view is destroyed, and refreshUI calls
                        // requireView, so the UI step is skipped then while the cache is still
                        // updated.
                        if (view != null) refreshUI(it)
                    }
                }

                override fun onFailure(call: Call<YjyTransResponse<UserInfo>>, t: Throwable) {}
            })
    }

    private fun refreshUI(cInfo: UserInfo) {
        cInfo.photo?.let { url ->
            var userAvatar = requireView().findViewById<CircleImageView>(R.id.civ_avatar)
            userAvatar.loadImage(url)
        }
        requireView().findViewById<TextView>(R.id.tv_username).text =
            if (cInfo.nickName.isNullOrEmpty()) cInfo.mobile.toString() else cInfo.nickName;

        // A null memberRank shows the buy prompt; otherwise the text is "有效期至:" plus the first 10
        // characters of memberLimitDate, so a 19-character value keeps characters 0 through 9.
        if (cInfo.memberRank == null) {
            requireView().findViewById<TextView>(R.id.tv_card_info).text = "点击购买"
        } else {
            requireView().findViewById<TextView>(R.id.tv_card_info).text =
                "有效期至:" + cInfo.memberLimitDate!!.substring(0, 10)
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments bundle.
         */
        @JvmStatic
        fun newInstance() =
            HomeMineFragment()

    }
}
