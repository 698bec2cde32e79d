/*
 * Builds the AMap info window for a tapped marker: getInfoWindow inflates a new window_map view,
 * fills its title and header image from the object attached to the marker, wires its navigate and
 * detail buttons according to that object's type, and returns the view. The view fields are
 * reassigned on every call, so they point at the most recently built window. ctx and fragment hold
 * the same fragment, which supplies the activity used for navigation and detail screens and
 * receives the play button and play requests for scenic audio.
 */
package com.elnolio.yjy.map

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.elnolio.yjy.R
import com.elnolio.yjy.accommodation.Hotel
import com.elnolio.yjy.accommodation.HotelDetailActivity
import com.elnolio.yjy.cate.Restaurant
import com.elnolio.yjy.cate.RestaurantDetailActivity
import com.elnolio.yjy.exhibition.Exhibition
import com.elnolio.yjy.exhibition.ExhibitionDetailActivity
import com.elnolio.yjy.framework.loadImage
import com.elnolio.yjy.home.HomeTourFragment
import com.elnolio.yjy.scenic.Parkinglot
import com.elnolio.yjy.scenic.Scenic
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.specialty.SpecialtyStore
import com.elnolio.yjy.specialty.SpecialtyStoreActivity
import com.elnolio.yjy.tour.Toilet

class InfoWAdapter(ctx: HomeTourFragment) : AMap.InfoWindowAdapter {
    lateinit var ivHeader: ImageView
    /**
     * Read only at the start of getInfoWindow, so a change affects windows built afterwards, not
     * one already shown.
     */
    var showDetail = false
    /**
     * Has no initializer; the second init block must assign it before any member uses it.
     */
    internal var ctx: HomeTourFragment
    var fragment: HomeTourFragment
    private lateinit var tvTitle: TextView
    lateinit var tvNav: TextView
    lateinit var tvDetail: TextView
    /**
     * Each call inflates a fresh layout, and the click listeners capture the marker's object, so a
     * tap acts on the marker the window was built for.
     */
    override fun getInfoWindow(marker: Marker): View? {
        val view: View = LayoutInflater.from(this.ctx.activity).inflate(R.layout.window_map, null)
        tvNav = view.findViewById(R.id.tv_nav)
        tvDetail = view.findViewById(R.id.tv_detail)
        ivHeader = view.findViewById(com.elnolio.aq.R.id.iv_header)
        tvTitle = view.findViewById(R.id.tv_map_title)
        // No branch sets the detail button back to VISIBLE, so showDetail false hides it for every
        // marker type.
        if (!showDetail)
            tvDetail.visibility = View.GONE
        // An attached object of any other type, or none, leaves the layout with its default
        // contents and no listeners.
        when (val obj = marker.getObject()) {
            is Scenic -> {
                tvTitle.text = obj.name
                tvDetail.setOnClickListener {
                    // If the fragment is no longer attached, activity is null and the tap does
                    // nothing.
                    ctx.activity?.let { activity ->
                        ScenicDetailActivity.open(
                                activity,
                                obj.id.toString()
                        )
                    }
                }
                // Latitude and longitude are unwrapped only when tapped, so a missing coordinate
                // throws at click time rather than while the window is built; both are converted
                // to Float for openNavi.
                tvNav.setOnClickListener {
                    ctx.activity?.let { activity ->
                        MapUtil.openNavi(
                                activity,
                                obj.latitude!!.toFloat(),
                                obj.longitude!!.toFloat()
                        )
                    }
                }
                obj.image?.let { loadImage(ivHeader, it) }
                // Null and empty rcode both hide the audio interpretation row.
                if (!obj.rcode.isNullOrEmpty())
                    view.findViewById<RelativeLayout>(R.id.rl_info_interpretation).visibility = View.VISIBLE
                else
                    view.findViewById<RelativeLayout>(R.id.rl_info_interpretation).visibility = View.GONE
                // Stored on the fragment, so its reference follows the latest Scenic window built
                // and is replaced each time.
                ctx.ivPlay = view.findViewById(R.id.iv_music)
                // Example: rcode ",12,34" splits into "", "12" and "34", so "12" is passed to
                // playOrPause.
                ctx.ivPlay.setOnClickListener {
                    // plays the first non-empty audio code of the comma-separated list
                    fragment.playOrPause(obj.rcode?.split(",")?.first { it.isNotEmpty() }.toString())
                }

                obj.image?.let {
                    loadImage(view.findViewById<ImageView>(com.elnolio.aq.R.id.iv_header), it)
                }

            }
            is Hotel -> {
                tvTitle.text = obj.name
                tvDetail.setOnClickListener {
                    ctx.activity?.let { activity ->
                        HotelDetailActivity.open(
                                activity,
                                obj.id.toString()
                        )
                    }
                }
                tvNav.setOnClickListener {
                    ctx.activity?.let { activity ->
                        MapUtil.openNavi(
                                activity,
                                obj.latitude!!.toFloat(),
                                obj.longitude!!.toFloat()
                        )
                    }
                }
                // Hotels take the header from coverImage rather than image or images.
                loadImage(ivHeader, obj.coverImage)
            }
            is Toilet -> {
                tvTitle.text = obj.name
                // Toilets never offer the detail button, whatever showDetail says.
                tvDetail.visibility = View.GONE
                tvNav.setOnClickListener {
                    ctx.activity?.let { activity ->
                        MapUtil.openNavi(
                                activity,
                                obj.latitude!!.toFloat(),
                                obj.longitude!!.toFloat()
                        )
                    }
                }
                obj.image?.let { loadImage(ivHeader, it) }
            }
            is Restaurant -> {
                tvTitle.text = obj.name
                tvDetail.setOnClickListener {
                    ctx.activity?.let { activity ->
                        RestaurantDetailActivity.open(
                                activity,
                                obj.id.toString()
                        )
                    }
                }
                tvNav.setOnClickListener {
                    ctx.activity?.let { activity ->
                        MapUtil.openNavi(
                                activity,
                                obj.latitude!!.toFloat(),
                                obj.longitude!!.toFloat()
                        )
                    }
                }
                // For this and the later branches the header comes from images, passed to
                // loadImage as it is.
                obj.images?.let { loadImage(ivHeader, it) }
            }
            is SpecialtyStore -> {
                tvTitle.text = obj.name
                tvDetail.setOnClickListener {
                    ctx.activity?.let { activity ->
                        SpecialtyStoreActivity.open(
                                activity,
                                obj.id.toString()
                        )
                    }
                }
                tvNav.setOnClickListener {
                    ctx.activity?.let { activity ->
                        MapUtil.openNavi(
                                activity,
                                obj.latitude!!.toFloat(),
                                obj.longitude!!.toFloat()
                        )
                    }
                }
                obj.images?.let { loadImage(ivHeader, it) }
            }
            is Parkinglot -> {
                tvTitle.text = obj.name
                tvNav.setOnClickListener {
                    ctx.activity?.let { activity ->
                        MapUtil.openNavi(
                                activity,
                                obj.latitude!!.toFloat(),
                                obj.longitude!!.toFloat()
                        )
                    }
                }
                obj.images?.let { loadImage(ivHeader, it) }
                // Parking lots get navigation only; detail is hidden after binding.
                tvDetail.visibility = View.GONE
            }
            is Exhibition -> {
                tvTitle.text = obj.name
                tvDetail.setOnClickListener {
                    ctx.activity?.let { activity ->
                        ExhibitionDetailActivity.open(
                                activity,
                                obj.id.toString()
                        )
                    }
                }
                tvNav.setOnClickListener {
                    ctx.activity?.let { activity ->
                        MapUtil.openNavi(
                                activity,
                                obj.latitude!!.toFloat(),
                                obj.longitude!!.toFloat()
                        )
                    }
                }
                obj.images?.let { loadImage(ivHeader, it) }
            }
        }
        // The returned view is used as the whole window, not just its contents.
        return view
    }



    /**
     * No contents view is supplied; the window comes entirely from getInfoWindow.
     */
    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    /**
     * Init blocks run in declaration order during construction; both assign the same argument, so
     * fragment and ctx are one object.
     */
    init {
        fragment = ctx
    }

    init {
        this.ctx = ctx
    }
}
