/*
 * Runs the app's main screen: a five-tab bottom bar drives a view pager of home fragments, and
 * startup work is started from onCreate. After the SDKs and UI are set up, an update check and two
 * async fetches run; their results are cached in Paper storage and pushed into fragments whose
 * views exist. On every resume the clipboard is read for a '#'-separated recommendation code,
 * which is decoded into one detail request per item type it names. Each reply opens a shared
 * dialog that, on confirm, opens the matching detail screen carrying referString. Back needs two
 * presses within two seconds to finish.
 */
package com.elnolio.yjy.home

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.tencent.bugly.beta.Beta
import com.elnolio.yjy.R
import com.elnolio.yjy.accommodation.Facility
import com.elnolio.yjy.accommodation.Hotel
import com.elnolio.yjy.accommodation.HotelDetailActivity
import com.elnolio.yjy.cate.Food
import com.elnolio.yjy.cate.FoodDetailActivity
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.HomeBaseFragment
import com.elnolio.yjy.framework.YjyApplication
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.route.Route
import com.elnolio.yjy.route.RouteDetailActivity
import com.elnolio.yjy.scenic.Scenic
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.specialty.Specialty
import com.elnolio.yjy.specialty.SpecialtyGoodsActivity
import com.elnolio.yjy.sys.GroupConfig
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.SharedPreferencesUtil

import io.paperdb.Paper

import java.nio.charset.Charset

import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.android.synthetic.main.layout_commission_captured_dialog.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Tab indexes are fixed by the add order in initUI, and getConfig, switchTab and findToilet
 * address fragments and tab views by those indexes.
 */
class HomeActivity : BaseActivity() {

    /**
     * Filled once in initUI in the order home, shopping, discovery, tour, mine; getConfig retitles
     * index 1, so reordering the adds changes which tab it affects.
     */
    private val bottomNavigationItems = ArrayList<AHBottomNavigationItem>()
    /**
     * Assigned at the end of initUI; onCreate calls initUI before getConfig, so the config
     * callback finds the adapter already set.
     */
    private lateinit var adapter: HomeViewPagerAdapter
    /**
     * Time in milliseconds of the last back press that only showed the hint; starting at 0 makes
     * the first press always show the hint.
     */
    private var exitTime: Long = 0
    /**
     * Fragment the tab listener treats as visible, re-read from the adapter after each page
     * switch.
     */
    private var currentFragment: HomeBaseFragment? = null
    /**
     * Kept so onDestroy can dismiss it.
     */
    var demoDialog: AlertDialog? = null
    /**
     * Also read by showCommissionCapturedDialog, which skips new recommendations while this one is
     * showing.
     */
    var commissionDialog: Dialog? = null

    /**
     * Set from a decoded clipboard code before its detail requests start; each dialog's open
     * action reads it at tap time, so a newer code parsed in between replaces it.
     */
    var referString = ""

    companion object {
        /**
         * Plain intent with no extras or flags.
         */
        fun open(ctx: Context) {
            ctx.startActivity(Intent(ctx, HomeActivity::class.java))
        }
    }

    /**
     * setContentView must come before initUI, which uses the synthetic bottomNavigation and
     * viewPager views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen()

        setContentView(R.layout.activity_home)
        YjyApplication.initSdks()
        initUI()
        checkUpdate()
        fetchHotelFacilities()
        getConfig()
    }

    /**
     * Dismisses any dialog still attached so it does not outlive this activity's window.
     */
    override fun onDestroy() {
        super.onDestroy()
        demoDialog?.dismiss()
        commissionDialog?.dismiss()
    }

    /**
     * Builds a new cancelable dialog on each call and replaces the reference; the positive
     * button's listener is empty, so tapping it only closes the dialog, as AlertDialog buttons do
     * by default.
     */
    private fun showDemoDialog() {
        demoDialog = AlertDialog.Builder(ctx)
                .setMessage("目前在测试阶段，所下订单均为测试数据，非真实购买。")
                .setCancelable(true)
                .setPositiveButton("") { dialog, which -> }
                .create()

        demoDialog?.show()
    }

    /**
     * Fetches the promotion_android config group; on failure nothing is cached and nothing
     * changes.
     */
    private fun getConfig() {
        YjyApi.api.service.fetchGroupConfig(SubjectPostEntity().apply {
            subjectAlias = "get_config_by_group"
            queryParam = "promotion_android"
        }).enqueue(object : Callback<YjyResponse<ArrayList<GroupConfig>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<GroupConfig>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<GroupConfig>>>, response: Response<YjyResponse<ArrayList<GroupConfig>>>) {
                // A null body or null res skips caching, fragment refreshes and both checks below.
                response.body()?.res?.let {
                    // The full list is stored under group_config before the fragments are told to
                    // refresh; fragments without a view yet get no call here.
                    Paper.book().write("group_config", it)
                    (adapter.fragments[0] as? HomeFragment)?.takeIf { it.view != null }?.refreshCommissionConfig()
                    (adapter.fragments[1] as? HomeShoppingFragment)?.takeIf { it.view != null }?.refreshGroupConfig()
                    (adapter.fragments[4] as? HomeMineFragment)?.takeIf { it.view != null }?.refreshGroupConfig()

                    //是否正在审核中
                    if (it.firstOrNull {
                                // Only the first entry with this key counts; a missing entry
                                // yields null, which does not match a non-null version code, so
                                // the is_demo branch is tried instead.
                                it.paraKey == "reviewing_version"
                            }?.paraKeyValue == PhoneUtils.getAppVersionCode(ctx)
                    ) {
                        // In the review branch the demo dialog is never shown, even if is_demo is
                        // 1; when both checks here pass, tab 1 is retitled and refresh() redraws
                        // the bar so the change appears.
                        if (PhoneUtils.getMetaDataValue("UMENG_CHANNEL", "develop", ctx) == ""
                                && !SharedPreferencesUtil.getBoolean("")
                        ) {
                            bottomNavigationItems.get(1).title = ""
                            bottomNavigation.refresh()
                        }
                    } else if (it.firstOrNull { it.paraKey =="is_demo" }?.paraKeyValue == "1") {
                        // Reached only outside review and only when the first is_demo entry's
                        // value is exactly the string 1.
                        showDemoDialog()
                    }
                }
            }
        })
    }

    /**
     * Runs on every resume, including returns from detail screens; a code is not handled twice
     * because the dialog clears the clipboard and parseCommissionContent skips a code equal to the
     * stored refererString.
     */
    override fun onResume() {
        super.onResume()
        PhoneUtils.getSystemClip(ctx)?.let { clipString ->
            if (clipString.isNotEmpty() && clipString.contains("#")) {
                parseCommissionContent(clipString)
            }
        }
    }

    /**
     * For "a#b#c" split gives three parts and only the middle one is Base64-decoded with NO_WRAP
     * using the platform default charset; any other count of '#' ignores the string, and malformed
     * Base64 throws IllegalArgumentException, which returns silently.
     */
    private fun parseCommissionContent(c: String) {
        val arr = c.split('#')
        if (arr.size == 3) {
            val rawCommissionString = try {
                String(Base64.decode(arr[1], Base64.NO_WRAP), Charset.defaultCharset())
            } catch (ignored: IllegalArgumentException) {
                return
            }
            val detailArr = rawCommissionString.split(*charArrayOf())

            // The decoded text must yield exactly three entries, each split into a key and a
            // value.
            if (detailArr.size == 3) {
                val d = HashMap<String, String>()
                detailArr.forEach {
                    val keyValuePair = it.split(*charArrayOf())
                    // A repeated key overwrites the earlier value, so the d.size check below
                    // rejects inputs whose three entries share a key.
                    d[keyValuePair[0]] = keyValuePair[1]
                }
                if (d.size == 3) {
                    // The code is saved before any request starts, so a failed request is not
                    // retried for the same clipboard text.
                    if (SharedPreferencesUtil.getString("refererString") != c) {
                        SharedPreferencesUtil.setString("refererString", c)
                        if (d.containsKey("") && d[""].orEmpty().isNotEmpty()) {
                            //userId不允许是自己
                            if (d[""] != SharedPreferencesUtil.getString("user_id")) {
                                // Assigned before the requests so that every dialog they open
                                // passes this value on.
                                referString = d[""].toString()
                                // Keys 1 to 5 select scenic, hotel, route, specialty and food;
                                // each present non-empty value starts its own request, and because
                                // the dialog ignores calls while one is showing, usually only the
                                // first reply to arrive is offered.
                                if (d.containsKey("1") && d["1"].orEmpty().isNotEmpty()) {
                                    preFetchScenicDetail(d["1"].toString())
                                }

                                if (d.containsKey("2") && d["2"].orEmpty().isNotEmpty()) {
                                    preFetchHotelDetail(d["2"].toString())
                                }

                                if (d.containsKey("3") && d["3"].orEmpty().isNotEmpty()) {
                                    preFetchRouteDetail(d["3"].toString())
                                }

                                if (d.containsKey("4") && d["4"].orEmpty().isNotEmpty()) {
                                    preFetchSpecialtyDetail(d["4"].toString())
                                }

                                if (d.containsKey("5") && d["5"].orEmpty().isNotEmpty()) {
                                    preFetchFoodDetail(d["5"].toString())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun preFetchScenicDetail(s:String) {
        // Uses only the first result; an empty list or a null first element shows nothing, and
        // failures are ignored.
        YjyApi.api.service.fetchScenics(YjyService.scenicEntity.apply { queryParam = s}).enqueue(object : Callback<YjyResponse<ArrayList<Scenic>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Scenic>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Scenic>>>, response: Response<YjyResponse<ArrayList<Scenic>>>) {
                response.body()?.res?.let {
                    if (it.size > 0) {
                        it[0]?.let { scenic ->
                            showCommissionCapturedDialog(scenic.name.toString(), scenic.image.toString()) {
                                // Runs only when the user taps open in the dialog.
                                ScenicDetailActivity.open(ctx, scenic.id.toString(), refererString = referString)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun preFetchHotelDetail(s:String) {
        // Same pattern as the scenic request: the first hotel, if any, is offered in the dialog.
        YjyApi.api.service.fetchHotel(YjyService.hotelPostEntity.apply { queryParam = s }).enqueue(object : Callback<YjyResponse<ArrayList<Hotel>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Hotel>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Hotel>>>, response: Response<YjyResponse<ArrayList<Hotel>>>) {
                response.body()?.res?.let {
                    if (it.size > 0) {
                        it[0]?.let { hotel ->
                            showCommissionCapturedDialog(hotel.name, hotel.coverImage) {
                                HotelDetailActivity.open(ctx, hotel.id.toString(), refererString = referString)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun preFetchRouteDetail(s:String) {
        // Same pattern for routes, using the route's cover image.
        YjyApi.api.service.fetchRouteDetail(YjyService.routePostEntity.apply { queryParam = s }).enqueue(object : Callback<YjyResponse<ArrayList<Route>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Route>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Route>>>, response: Response<YjyResponse<ArrayList<Route>>>) {
                response.body()?.res?.let {
                    if (it.size > 0) {
                        it[0]?.let { route ->
                            showCommissionCapturedDialog(route.name.toString(), route.coverImage.toString()) {
                                RouteDetailActivity.open(ctx, route.id.toString(), refererString = referString)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun preFetchSpecialtyDetail(s:String) {
        // Builds a fresh request entity with its own subject alias, unlike the scenic, hotel and
        // route requests.
        YjyApi.api.service.fetchSpecialty(SubjectPostEntity().apply {
            subjectAlias = "goods_speciality_detail_api"
            queryParam = s
        }).enqueue(object : Callback<YjyResponse<ArrayList<Specialty>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Specialty>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Specialty>>>, response: Response<YjyResponse<ArrayList<Specialty>>>) {
                response.body()?.res?.let {
                    if (it.size > 0) {
                        it[0]?.let { su ->
                            showCommissionCapturedDialog(su.name.toString(), su.image.toString()) {
                                SpecialtyGoodsActivity.open(ctx, su.id.toString(), refererString = referString)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun preFetchFoodDetail(s:String) {
        // Same pattern for food items via fetchDeals with the goods_food_detail alias.
        YjyApi.api.service.fetchDeals(SubjectPostEntity().apply {
            subjectAlias = "goods_food_detail"
            queryParam = s
        }).enqueue(object : Callback<YjyResponse<ArrayList<Food>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<Food>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Food>>>, response: Response<YjyResponse<ArrayList<Food>>>) {
                response.body()?.res?.let {
                    if (it.size > 0) {
                        it[0]?.let { fd ->
                            showCommissionCapturedDialog(fd.name.toString(), fd.image.toString()) {
                                FoodDetailActivity.open(ctx, fd.id.toString(), refererString = referString)
                            }
                        }
                    }
                }
            }
        })
    }

    fun showCommissionCapturedDialog(name:String = "", image:String = "", open : (View)->Unit) {
        // A reply after this screen has closed, or while a recommendation is still showing, shows nothing.
        if (isFinishing || isDestroyed || commissionDialog?.isShowing == true) return
        // Inflated with no parent, so the dialog's content view is set from this detached layout.
        val d = LayoutInflater.from(this).inflate(R.layout.layout_commission_captured_dialog, null, false)
        // A new Dialog replaces the reference each time; the guard above ensures the previous one
        // is not still showing.
        commissionDialog = Dialog(ctx, R.style.style_dialog)
        commissionDialog?.setContentView(d)

        d.iv.loadImage(image)
        // Tells the user a friend recommended the named item and asks whether to open it.
        d.tv_name.text = "好友给您推荐了宝贝：${name}，打开看看？ "

        // The open action receives the clicked view and the dialog is dismissed after it runs.
        d.rl_open.setOnClickListener {
            open(it)
            commissionDialog?.dismiss()
        }

        d.rl_cancel.setOnClickListener {
            commissionDialog?.dismiss()
        }

        // After the guard the new dialog has not been shown, so this is true here; once shown, the
        // clipboard is cleared so the next onResume finds no '#' content.
        if (commissionDialog?.isShowing != true) {
            commissionDialog?.show()

            PhoneUtils.setSystemClipBoard(ctx, "")
        }
    }

    /**
     * Caches the facility list under facilities; on failure or a null result any earlier cached
     * list stays as it was.
     */
    private fun fetchHotelFacilities() {
        YjyApi.api.service.fetchFacilities(SubjectPostEntity().apply {
            subjectAlias = "hotel_facilities_api"
        }).enqueue(object : Callback<YjyResponse<ArrayList<Facility>>> {

            override fun onFailure(call: Call<YjyResponse<ArrayList<Facility>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<Facility>>>, response: Response<YjyResponse<ArrayList<Facility>>>) {
                response.body()?.res?.let {
                    Paper.book().write("facilities", it)
                }
            }
        })
    }

    /**
     * Starts the update library's upgrade check; public so other code can call it again.
     */
    fun checkUpdate() {
        Beta.checkUpgrade(false, false)
    }

    private fun initUI() {
        // Lets vector drawables load from resources on versions below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        val home = AHBottomNavigationItem("", R.drawable.sel_icon_home)
        val shopping = AHBottomNavigationItem("", R.drawable.sel_icon_shopping)
        val discovery = AHBottomNavigationItem("", R.drawable.sel_icon_discover)
        val tour = AHBottomNavigationItem("", R.drawable.sel_icon_tour)
        val mine = AHBottomNavigationItem("", R.drawable.sel_icon_mine)

        bottomNavigationItems.add(home)
        bottomNavigationItems.add(shopping)
        bottomNavigationItems.add(discovery)
        bottomNavigationItems.add(tour)
        bottomNavigationItems.add(mine)

        bottomNavigation.addItems(bottomNavigationItems)

        bottomNavigation.setTranslucentNavigationEnabled(true)
        bottomNavigation.isBehaviorTranslationEnabled = true

        // Selected tab items are tinted with this blue.
        bottomNavigation.accentColor = ContextCompat.getColor(ctx, R.color.blue)
        bottomNavigation.isForceTint = false

        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW)

        // Returns true in every branch; a reselected tab refreshes its fragment, while a new tab
        // hides the old fragment, jumps the pager without animation, then shows the new one; if no
        // current fragment can be found, the page switches without either callback.
        bottomNavigation.setOnTabSelectedListener { position, wasSelected ->
            if (currentFragment == null) {
                currentFragment = adapter.currentFragment
            }

            when {
                wasSelected -> {
                    currentFragment?.refresh()

                    true
                }
                else -> {
                    currentFragment?.willBeHidden()
                    viewPager.setCurrentItem(position, false)

                    if (currentFragment == null) {
                        true
                    } else {
                        currentFragment = adapter.currentFragment
                        currentFragment?.willBeDisplayed()

                        true
                    }
                }
            }

        }

        // Created after the listener is set but before any tab is selected.
        adapter = HomeViewPagerAdapter(this.supportFragmentManager)
        viewPager.adapter = adapter
        // With five tabs, a limit of 5 lets the pager keep every page alive once created instead
        // of destroying off-screen ones.
        viewPager.offscreenPageLimit = 5
        // Seeds the listener's reference; if the adapter has none yet, the listener fills it on
        // the first tab event.
        currentFragment = adapter.currentFragment
    }

    fun switchTab(index: Int) {
        // Goes through the tab listener, so hide and show callbacks run as for a user tap.
        bottomNavigation.getViewAtPosition(index).performClick()
    }

    fun findToilet() {
        // Switches to the tour tab first; the as cast throws if slot 3 is not a HomeTourFragment.
        bottomNavigation.getViewAtPosition(3).performClick()
        (adapter.fragments[3] as HomeTourFragment).findToilet()
    }

    /**
     * Never calls super, so back presses only go through doubleBackQuit.
     */
    override fun onBackPressed() {
        doubleBackQuit()
    }

    /**
     * With presses at 10000, 11500 and 12500 ms and exitTime 0: the first gap of 10000 shows the
     * hint and stores 10000, and the second gap of 1500 finishes; had the second press come at
     * 12500, the 2500 gap would show the hint again and reset the time.
     */
    private fun doubleBackQuit() {
        //两次返回间隔超过2秒时只提示，否则退出
        if (System.currentTimeMillis() - exitTime > 2000) {
            // 显示消息
            Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            //更新时间
            exitTime = System.currentTimeMillis()

        } else {
            // Closes only this activity.
            finish()
        }
    }

}
