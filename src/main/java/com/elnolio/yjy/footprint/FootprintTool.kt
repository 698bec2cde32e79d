/*
 * Persists the viewing history as one list under a single key in Paper's default book. save reads
 * the whole list, appends a record for the given object and writes it back, so each call rewrites
 * all stored records; fetchFootPrintList returns that list, or an empty one if nothing was
 * written.
 */
package com.elnolio.yjy.footprint

import com.elnolio.yjy.accommodation.Hotel
import com.elnolio.yjy.agency.TravelAgency
import com.elnolio.yjy.agritainment.Agritainment
import com.elnolio.yjy.cate.Food
import com.elnolio.yjy.cate.Restaurant
import com.elnolio.yjy.exhibition.Exhibition
import com.elnolio.yjy.route.Route
import com.elnolio.yjy.scenic.Scenic
import com.elnolio.yjy.specialty.Specialty
import com.elnolio.yjy.specialty.SpecialtyStore
import io.paperdb.Book
import io.paperdb.Paper

object FootprintTool {

	private const val FOOTPRINT = "footprint"

	private var footprintBook: Book = Paper.book()

	fun fetchFootPrintList(): java.util.ArrayList<Footprint> {
		return footprintBook.read(FOOTPRINT, ArrayList<Footprint>())
	}

	fun save(res: Any? = null, exInfo: String = "") {
		// A null res leaves storage unchanged.
		if (res == null) {
			return
		}
		val list = footprintBook.read(FOOTPRINT, ArrayList<Footprint>())
		val footprint = Footprint()
		footprint.timestamp = System.currentTimeMillis()
		// The simple class name, e.g. "Hotel" for a Hotel, is the type string that
		// FootPrintActivity matches for icons and navigation.
		footprint.type = res.javaClass.simpleName
		footprint.extra = exInfo
		// An object of a class with no branch below is still saved, with an empty title and a null
		// resId.
		when (res) {
			is Scenic -> {
				footprint.title = res.name.toString()
				footprint.resId = res.id.toString()
			}
			is Hotel -> {
				footprint.title = res.name
				footprint.resId = res.id.toString()
			}
			is Route -> {
				footprint.title = res.name.toString()
				footprint.resId = res.id.toString()
			}
			is TravelAgency -> {
				footprint.title = res.name.toString()
				footprint.resId = res.id.toString()
			}
			is Specialty -> {
				footprint.title = res.name.toString()
				footprint.resId = res.id.toString()
			}
			is SpecialtyStore -> {
				footprint.title = res.name.toString()
				footprint.resId = res.id.toString()
			}
			is Food -> {
				footprint.title = res.name.toString()
				footprint.resId = res.id.toString()
			}
			is Restaurant -> {
				footprint.title = res.name.toString()
				footprint.resId = res.id.toString()
			}
			is Agritainment -> {
				footprint.title = res.name.toString()
				footprint.resId = res.id.toString()
			}
			is Exhibition -> {
				footprint.title = res.name.toString()
				footprint.resId = res.id.toString()
			}
		}
		// Earlier visits to the same item stay in the list; FootPrintActivity drops them when
		// displaying.
		list.add(footprint)
		footprintBook.write(FOOTPRINT, list)
	}

}
