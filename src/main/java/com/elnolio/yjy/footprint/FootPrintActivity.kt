/*
 * Shows the user's history of viewed items as a list, newest first, and opens the matching detail
 * screen on tap. Each onResume reads the stored records from FootprintTool, attaches a drawable by
 * type, reverses them so the latest appended record comes first, and keeps only the first record
 * for each type and resId. The adapter is built once over the footprints list, so a refresh must
 * change that same list and then notify the adapter.
 */
package com.elnolio.yjy.footprint

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.elnolio.yjy.R
import com.elnolio.yjy.accommodation.HotelDetailActivity
import com.elnolio.yjy.agency.AgencyDetailActivity
import com.elnolio.yjy.cate.FoodDetailActivity
import com.elnolio.yjy.cate.RestaurantDetailActivity
import com.elnolio.yjy.framework.BaseActivity
import com.elnolio.yjy.framework.SimpleBrvahAdapter
import com.elnolio.yjy.route.RouteDetailActivity
import com.elnolio.yjy.scenic.ScenicDetailActivity
import com.elnolio.yjy.specialty.SpecialtyDetailActivity
import com.elnolio.yjy.specialty.SpecialtyGoodsActivity
import com.elnolio.yjy.specialty.SpecialtyStoreActivity

class FootPrintActivity : BaseActivity() {

	companion object {
		fun open(ctx: Activity) {
			ctx.startActivity(Intent(ctx, FootPrintActivity::class.java))
		}
	}

	lateinit var adapter: SimpleBrvahAdapter
	var footprints = ArrayList<Footprint>()
	var temp = ArrayList<Footprint>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		transparentStatusBarFullScreen(true)
		setContentView(R.layout.activity_foot_print)
		findViewById<TextView>(R.id.tv_title).setText("我的足迹")
		// The adapter keeps a reference to footprints, which is why onResume clears and refills it
		// rather than assigning a new list.
		adapter = SimpleBrvahAdapter(R.layout.item_footprint, footprints)
		findViewById<RecyclerView>(R.id.rv_footprint).adapter = adapter

		findViewById<RecyclerView>(R.id.rv_footprint).layoutManager =
			LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
		adapter.openLoadAnimation(SlideInBottomAnimation())
		adapter.setOnItemClickListener { adapter, view, position ->
			val footprint = footprints[position]
			when (footprint?.type) {
				"Scenic" -> ScenicDetailActivity.open(ctx, footprint.resId.toString())
				"Food" -> FoodDetailActivity.open(ctx, footprint.resId.toString())
				"Hotel" -> HotelDetailActivity.open(ctx, footprint.resId.toString())
				"Route" -> RouteDetailActivity.open(ctx, footprint.resId.toString())
				"Restaurant" -> RestaurantDetailActivity.open(ctx, footprint.resId.toString())
				"Specialty" -> {
					// extra carries the exInfo passed to FootprintTool.save; "goods" selects the
					// goods screen, and any other value selects the specialty detail.
					if (footprint.extra == "goods") {
						SpecialtyGoodsActivity.open(ctx, footprint.resId.toString())
					} else {
						SpecialtyDetailActivity.open(ctx, footprint.resId.toString())
					}
				}
				"SpecialtyStore" -> SpecialtyStoreActivity.open(ctx, footprint.resId.toString())
				"TravelAgency" -> AgencyDetailActivity.open(ctx, footprint.resId.toString())
			}


		}
	}

	override fun onResume() {
		super.onResume()
		val list = FootprintTool.fetchFootPrintList()
		list.forEach {
			// Types not listed below fall back to the scenic icon.
			it.icon = ContextCompat.getDrawable(ctx, when (it.type) {
				"Scenic" -> R.drawable.ic_scenic_spot
				"Food" -> R.drawable.ic_food
				"Hotel" -> R.drawable.ic_accommodation
				"Route" -> R.drawable.ic_route
				"Restaurant" -> R.drawable.ic_restaurant
				"Specialty" -> R.drawable.ic_shop
				"SpecialtyStore" -> R.drawable.ic_specialtystore
				"TravelAgency" -> R.drawable.ic_travel_agency
				"Exhibition" -> R.drawable.ic_footprint_exhibition
				"Agritainment" -> R.drawable.ic_footprint_agritainment
				else -> R.drawable.ic_scenic_spot
			})
		}
		temp = list
		// save appends, so reversing puts the newest record first; this also reverses list itself,
		// since temp is the same object.
		temp.reverse()
		footprints.clear()

		// newest first, keeping only one entry per type and resource id
		val set = HashSet<String>()
		val latest = ArrayList<Footprint>()
		for (footprint in temp) {
			// add returns false for a key already seen, so only the first (newest) record
			// survives; two "Hotel" records with resId "7" both give key "Hotel7", and only the
			// first is kept.
			if (set.add(footprint.type + footprint.resId)) {
				latest.add(footprint)
			}
		}

		footprints.addAll(latest)
		adapter.notifyDataSetChanged()
	}
}
