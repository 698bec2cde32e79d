/*
 * Shows the detail screen for one scenic spot, loaded by id from the intent. onCreate wires the
 * nearby-place lists and starts fetchScenic. That call's success assigns scenic, which drives
 * setupUI, the tab fragments and the nearby hotel and restaurant requests. Those requests append
 * to nHotels and nRestaurants, the same lists the two adapters display. A single MediaPlayer plays
 * the audio guide from the rcode paths, and isPlaying decides whether a tap pauses playback or
 * restarts it.
 */
package com.elnolio.yjy.scenic

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.animation.SlideInRightAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.accommodation.HotelDetailActivity
import com.elnolio.yjy.accommodation.NearbyRes
import com.elnolio.yjy.cate.RestaurantDetailActivity
import com.elnolio.yjy.fav.UserOperationEntity
import com.elnolio.yjy.footprint.FootprintTool
import com.elnolio.yjy.framework.BannerImageLoader
import com.elnolio.yjy.framework.BaseFragment
import com.elnolio.yjy.framework.ResDetailActivity
import com.elnolio.yjy.framework.SectionsPagerAdapter
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.map.MapUtil
import com.elnolio.yjy.order.OrderSubmitBaseActivity
import com.elnolio.yjy.retrofit.SubjectPostEntity
import com.elnolio.yjy.retrofit.YjyApi
import com.elnolio.yjy.retrofit.YjyResponse
import com.elnolio.yjy.retrofit.YjyService
import com.elnolio.yjy.secsale.SecSale
import com.elnolio.yjy.utils.PhoneUtils
import com.elnolio.yjy.utils.ToastUtil
import com.elnolio.yjy.utils.inSecSaleAndOutOfTime
import com.elnolio.yjy.utils.requireLogined
import com.elnolio.yjy.web.WebFragment

import java.io.IOException

import kotlinx.android.synthetic.main.activity_scene_detail.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScenicDetailActivity : ResDetailActivity() {

    companion object {

        const val SCENIC_ID = "scenicId"

        /**
         * Starts this screen; the secSale extra is only written when one is passed, so readers of
         * SECSALE see it as absent otherwise.
         */
        fun open(ctx: Activity, sId: String = "", secSale: SecSale? = null, refererString: String = "") {
            val intent = Intent(ctx, ScenicDetailActivity::class.java)
            intent.putExtra(SCENIC_ID, sId)
            if (secSale != null) {
                intent.putExtra(SECSALE, secSale)
            }
            intent.putExtra("refererString", refererString)
            ctx.startActivity(intent)
        }
    }

    /**
     * Assigned only by fetchScenic on a non-empty response; members reading it before then throw
     * UninitializedPropertyAccessException.
     */
    lateinit var scenic: Scenic

    override fun getResType(): String = "scenic"

    /**
     * toString on a null name yields the text "null" rather than an empty string.
     */
    override fun getResName(): String = scenic.name.toString()

    override fun getResImage(): String = scenic.image.toString()

    /**
     * Reports whether fetchScenic has assigned scenic, using the lateinit initialization check.
     */
    override fun isResLoaded() = ::scenic.isInitialized

    /**
     * Needs a loaded scenic, and id must parse as an Int, or toInt throws NumberFormatException.
     */
    override fun generateFavEntity(): UserOperationEntity {
        val entity = UserOperationEntity()
        entity.action = "收藏"
        entity.type = "scenic"
        entity.resId = id.toInt()
        entity.name = scenic.name.toString()
        entity.image = scenic.image.toString()
        entity.description = scenic.description.toString()
        return entity
    }

    /**
     * The layout is set and id taken from the extra before super.onCreate; a missing extra leaves
     * id unchanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_scene_detail)
        intent.getStringExtra(SCENIC_ID)?.let {
            id = it
        }
        super.onCreate(savedInstanceState)

        transparentStatusBarFullScreen(true)

        // The loading indicator stays up until fetchScenic's callback hides it on success or
        // failure.
        showLoading()
        fetchScenic()

        // requireLogined gates the dialog on a signed-in user. There is no dialog before the scenic
        // has loaded.
        ll_commission?.setOnClickListener {
            if(requireLogined(this) && ::scenic.isInitialized) {
                showCommissionDialog(
                        scenic.name.toString(),
                        scenic.image.toString(),
                        "1:${scenic.id}")
            }
        }

        // The adapter keeps nHotels itself, so later addAll calls in fetchNearBy only need
        // notifyDataSetChanged to show up.
        nearbyHotelAdapter = SimpleBrvahAdapter(R.layout.item_nearby_res, nHotels)
        rv_nearby_hotel.adapter = nearbyHotelAdapter
        rv_nearby_hotel.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
        nearbyHotelAdapter.openLoadAnimation(SlideInRightAnimation())
        // Position i indexes nHotels directly, which holds because the adapter displays that same
        // list.
        nearbyHotelAdapter.setOnItemClickListener { adapter, view, i ->
            HotelDetailActivity.open(ctx, nHotels[i].id.toString())
        }

        // Mirrors the hotel list setup but is backed by nRestaurants and opens the restaurant
        // detail screen.
        nearbyRestaurantAdapter = SimpleBrvahAdapter(R.layout.item_nearby_res, nRestaurants)
        rv_nearby_restaurant.adapter = nearbyRestaurantAdapter
        rv_nearby_restaurant.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
        nearbyRestaurantAdapter.openLoadAnimation(SlideInRightAnimation())
        nearbyRestaurantAdapter.setOnItemClickListener { adapter, view, i ->
            RestaurantDetailActivity.open(ctx, nRestaurants[i].id.toString())
        }
    }

    lateinit var nearbyHotelAdapter: SimpleBrvahAdapter
    lateinit var nearbyRestaurantAdapter: SimpleBrvahAdapter

    override fun onResume() {
        super.onResume()
        banner.startAutoPlay()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen also halts the audio guide; reset returns the player to its idle
        // state so a later playMusic can set a new data source.
        banner.stopAutoPlay()
        mPlayer.stop()
        mPlayer.reset()
    }

    /**
     * Sends both requests at once from the scenic's coordinates, with fixed trailing query
     * arguments; failures are ignored and leave the lists as they are.
     */
    private fun fetchNearBy() {
        YjyApi.api.service.fetchNearByHotels(SubjectPostEntity().apply {
            subjectAlias = "map_hotel_list_api2"
            queryParam = "${scenic.latitude},${scenic.latitude},${scenic.longitude},1,'',0,50"
        }).enqueue(object : Callback<YjyResponse<ArrayList<NearbyRes>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<NearbyRes>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<NearbyRes>>>, response: Response<YjyResponse<ArrayList<NearbyRes>>>) {
                response.body()?.let {
                    val res = it.res
                    if (res != null) {
                        // Results are appended, not replacing earlier entries; fetchScenic calls
                        // this method once per successful load.
                        nHotels.addAll(res)
                        nearbyHotelAdapter.notifyDataSetChanged()
                    }
                }
            }

        })

        YjyApi.api.service.fetchNearByRestaurants(SubjectPostEntity().apply {
            subjectAlias = "map_food_list_api2"
            queryParam = "${scenic.latitude},${scenic.latitude},${scenic.longitude},1,'',0,50"
        }).enqueue(object : Callback<YjyResponse<ArrayList<NearbyRes>>> {
            override fun onFailure(call: Call<YjyResponse<ArrayList<NearbyRes>>>, t: Throwable) {
            }

            override fun onResponse(call: Call<YjyResponse<ArrayList<NearbyRes>>>, response: Response<YjyResponse<ArrayList<NearbyRes>>>) {
                response.body()?.let {
                    val res = it.res
                    if (res != null) {
                        nRestaurants.addAll(res)
                        nearbyRestaurantAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Backing lists shared with the nearby adapters; each is only filled by fetchNearBy.
     */
    var nHotels = ArrayList<NearbyRes>()
    var nRestaurants = ArrayList<NearbyRes>()

    /**
     * Sets queryParam on YjyService.scenicEntity itself to the current id, then sends it; only the
     * first returned scenic is used.
     */
    private fun fetchScenic() {
        YjyApi.api.service.fetchScenics(YjyService.scenicEntity.apply { queryParam = "$id" })
                .enqueue(object : Callback<YjyResponse<ArrayList<Scenic>>> {
                    override fun onFailure(call: Call<YjyResponse<ArrayList<Scenic>>>, t: Throwable) {
                        hideLoading()
                    }

                    override fun onResponse(call: Call<YjyResponse<ArrayList<Scenic>>>, response: Response<YjyResponse<ArrayList<Scenic>>>) {
                        hideLoading()
                        response.body()?.let {
                            val res = it.res
                            // A null body, a null res or an empty list leaves scenic unassigned,
                            // so the page keeps its empty layout.
                            if (res != null && res.size > 0) {
                                scenic = res[0]
                                setupUI()
                                setupFragments()
                                // Nearby hotels and restaurants only make sense with known coordinates
                                if (((res[0].latitude ?: 0.0) * (res[0].longitude ?: 0.0)) > 0) {
                                    fetchNearBy()
                                } else {
                                    findViewById<LinearLayout>(R.id.ll_nearby_hotel).visibility = View.GONE
                                    findViewById<LinearLayout>(R.id.ll_nearby_restaurant).visibility = View.GONE
                                }
                            }
                        }
                    }
                })
    }

    lateinit var fragments: ArrayList<BaseFragment>

    /**
     * Tab titles; their order must match the fragment order built in setupFragments, since the
     * pager pairs them by index.
     */
    val categories = arrayListOf("景区介绍", "门票预订", "评价")

    /**
     * Needs scenic to be loaded. It builds one fragment per tab and then binds the indicator to
     * vp_scenic so that swiping and tapping titles stay in step.
     */
    private fun setupFragments() {
        val list = ArrayList<BaseFragment>()
        list.add(WebFragment.newInstance(articleId = scenic.refArticle))
        list.add(TicketFragment.newInstance(scenic.id.toString()))
        list.add(CommentsFragment.newInstance(scenic.id.toString()))
        fragments = list

        val commonNavigator = CommonNavigator(ctx)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = categories.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.GRAY
                simplePagerTitleView.selectedColor = Color.BLACK
                simplePagerTitleView.text = categories[index]
                simplePagerTitleView.textSize = 16f
                // Each title gets a third of the screen width; on a 1080 px wide screen that is
                // 360 px per tab.
                simplePagerTitleView.width = (PhoneUtils.getWidth(ctx) / 3).toInt()
                // Tapping a title moves the pager, and ViewPagerHelper.bind moves the indicator
                // back in step.
                simplePagerTitleView.setOnClickListener { vp_scenic.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                linePagerIndicator.setColors(ContextCompat.getColor(ctx, R.color.blue))
                return linePagerIndicator
            }
        }
        commonNavigator.scrollPivotX = 0.25f
        magic_indicator.navigator = commonNavigator

        ViewPagerHelper.bind(magic_indicator, vp_scenic)

        // The cast only compiles with a warning; it succeeds at runtime because generic types are
        // erased.
        val sectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager, fragments as ArrayList<Fragment>, categories)
        vp_scenic.adapter = sectionsPagerAdapter
        // A limit of 2 with three pages keeps every tab's fragment alive whichever page is
        // showing.
        vp_scenic.offscreenPageLimit = 2
        // Opens on the ticket tab, index 1, without a scroll animation.
        vp_scenic.setCurrentItem(1, false)
    }

    fun naviTo(view: View) {
        // Does nothing until the scenic has loaded, or when it lacks a coordinate.
        if (!::scenic.isInitialized || scenic.latitude == null || scenic.longitude == null) return
        MapUtil.openNavi(ctx, scenic.latitude!!.toFloat(), scenic.longitude!!.toFloat())
    }

    private fun setupUI() {
        tv_scenic_name.text = scenic.name
        tv_scenic_grade.text = scenic.gradeTitle
        tv_scenic_score.text = scenic.grade.toString()
        tv_scenic_address.text = scenic.address

        // An empty or missing field hides the whole row, which is the TextView's parent, instead
        // of showing a blank value.
        if (scenic.busiTime.isNullOrEmpty()) {
            (tv_scenic_time.parent as? ViewGroup)?.visibility = View.GONE
        } else {
            tv_scenic_time.text = "${scenic.busiTime}"
        }
        if (scenic.bestTour.isNullOrEmpty()) {
            (tv_scenic_season.parent as? ViewGroup)?.visibility = View.GONE
        } else {
            tv_scenic_season.text = "${scenic.bestTour}"
        }
        if (scenic.visitDays.isNullOrEmpty()) {
            (tv_scenic_duration.parent as? ViewGroup)?.visibility = View.GONE
            line_duration.visibility = View.GONE
        } else {
            tv_scenic_duration.text = "${scenic.visitDays}"
        }

        // The audio guide section only appears when rcode has content; rcode is a comma separated
        // list of paths.
        if (scenic.rcode.isNullOrEmpty()) {
            ll_interpretation.visibility = View.GONE
        } else {
            ll_interpretation.visibility = View.VISIBLE
            tv_scenic_interpretation_name.text = scenic.name
            iv_interpretation.setOnClickListener {
                // Plays the first non-empty audio path of the comma separated list
                scenic.rcode?.split(",")?.first { it.isNotEmpty() }?.let { playOrPause(it) }
            }
        }

        // images is split on commas, so "a.jpg,b.jpg" feeds two banner pages.
        scenic.images?.split(",")?.let {
            banner.setImages(it).setImageLoader(BannerImageLoader()).start()
        }

        // When scoreRate is present it replaces the grade text set above with the rate plus the
        // "分" suffix, for example 4.5 becomes "4.5分".
        scenic.scoreRate?.let {
            rb_scenic_score.rating = it.toFloat()
            tv_scenic_score.text = "${it.toFloat()}分"
        }

        FootprintTool.save(scenic)
    }

    /**
     * Uses the activity's loaded scenic, so it must not be called before fetchScenic succeeds.
     */
    fun showTicketInfo(ticket: Ticket) {
        showTicketDialog(ticket, scenic)
    }

    /**
     * Builds a bottom-sheet style dialog for one ticket. showButton set to false hides the
     * purchase row and leaves the information only.
     */
    fun showTicketDialog(ticket: Ticket, scenic: Scenic, showButton: Boolean = true) {
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_ticket_dialog, null, false)
        val dialog = Dialog(ctx, R.style.style_dialog)
        dialog.setContentView(contentView)

        if (!showButton) {
            contentView.findViewById<LinearLayout>(R.id.ll_ticket_action).visibility = View.GONE
        }

        contentView.findViewById<RelativeLayout>(R.id.rl_buy).setOnClickListener {
            // When the sale check returns true the click ends here, and the dialog stays open with
            // no order started.
            if(secSale.inSecSaleAndOutOfTime(yuYueQingGou = true)){
                return@setOnClickListener
            }
            dialog.dismiss()
            OrderSubmitBaseActivity.open(ctx, scenic, ticket, refererString = refererString)
        }

        contentView.findViewById<TextView>(R.id.tv_ticket_name).text = ticket.name
        // The price always shows two decimals, so 58.5 becomes "¥58.50".
        contentView.findViewById<TextView>(R.id.tv_ticket_price).text = "¥${String.format("%.2f", ticket.usualPrice)}"

        val need = scenic.ticketNotes.toString()
        // An empty text falls back to "无"; the same rule holds for the policy and refund fields
        // below.
        contentView.findViewById<TextView>(R.id.tv_need).text = if (need.isEmpty()) "无" else need
        val policy = scenic.prePolicy.toString()
        contentView.findViewById<TextView>(R.id.tv_policy).text = if (policy.isEmpty()) "无" else policy
        val refund = scenic.refundPolicy.toString()
        contentView.findViewById<TextView>(R.id.tv_refund).text = if (refund.isEmpty()) "无" else refund

        contentView.findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener { dialog.dismiss() }

        // The window's gravity, padding and size are set after show, stretching the dialog to full
        // width at the bottom of the screen.
        dialog.show()
        val window = dialog.window
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
    }

    /**
     * A single player lives as long as the activity and is reused for every audio guide play.
     */
    private val mPlayer: MediaPlayer = MediaPlayer()
    /**
     * Set only once preparation finishes, so between a tap and onPrepared a second tap restarts
     * preparation instead of pausing.
     */
    private var isPlaying = false
    var playUrl: String = ""

    @Throws(IOException::class)
    fun playOrPause(musicUrl: String) {

        if (this.isPlaying) {
            this.mPlayer.pause()
            this.isPlaying = false
            val playIV = findViewById<ImageView>(R.id.iv_interpretation)!!
            playIV.setImageResource(R.drawable.ic_play)
            return
        }

        // The rcode path is appended to a fixed base URL.
        playUrl = "http://files.example/$musicUrl"

        this.playMusic()
        // The pause icon is shown straight away, before asynchronous preparation has finished.
        val playIV = findViewById<ImageView>(R.id.iv_interpretation)!!
        playIV.setImageResource(R.drawable.ic_pause)
    }

    @Throws(IOException::class)
    private fun playMusic() {

        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)

        this.mPlayer.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.start()
            this@ScenicDetailActivity.isPlaying = true
            val playIV = findViewById<ImageView>(R.id.iv_interpretation)
            playIV.setImageResource(R.drawable.ic_pause)
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener; isPlaying is left as it was.
        this.mPlayer.setOnErrorListener { mediaPlayer, what, extra ->
            ToastUtil.show(ctx, "播放失败")
            true
        }

        this.mPlayer.reset()
        this.mPlayer.setDataSource(playUrl)
        this.mPlayer.prepareAsync()
    }
}
