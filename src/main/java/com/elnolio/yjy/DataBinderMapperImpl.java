/*
 * Maps layout resource ids and root-view tags to binding objects for 49 item layouts, so that a
 * caller holding an inflated view can get its ViewDataBinding. A request runs from a layout
 * resource id through INTERNAL_LAYOUT_ID_LOOKUP to an internal number from 1 to 49, then to a
 * switch case that checks the root view's tag string and constructs one BindingImpl class.
 * getLayoutId goes the other way, from a tag string through InnerLayoutIdLookup back to the
 * resource id. convertBrIdToString turns a small variable number into its name through
 * InnerBrLookup. Every table is static, filled once in a static initializer and only read
 * afterwards, so instances keep no state of their own.
 */
package com.elnolio.yjy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnolio.yjy.databinding.ItemAgencyBindingImpl;
import com.elnolio.yjy.databinding.ItemAgritainmentBindingImpl;
import com.elnolio.yjy.databinding.ItemCateBindingImpl;
import com.elnolio.yjy.databinding.ItemCommentBindingImpl;
import com.elnolio.yjy.databinding.ItemCommentResBindingImpl;
import com.elnolio.yjy.databinding.ItemCommissionRecordBindingImpl;
import com.elnolio.yjy.databinding.ItemCommissionResBindingImpl;
import com.elnolio.yjy.databinding.ItemComplaintBindingImpl;
import com.elnolio.yjy.databinding.ItemComplaintReplyBindingImpl;
import com.elnolio.yjy.databinding.ItemDealBindingImpl;
import com.elnolio.yjy.databinding.ItemDiscoverBindingImpl;
import com.elnolio.yjy.databinding.ItemExhibitionBindingImpl;
import com.elnolio.yjy.databinding.ItemFacilityBindingImpl;
import com.elnolio.yjy.databinding.ItemFavBindingImpl;
import com.elnolio.yjy.databinding.ItemFootprintBindingImpl;
import com.elnolio.yjy.databinding.ItemHomeAccommodationBindingImpl;
import com.elnolio.yjy.databinding.ItemHomeArticleBindingImpl;
import com.elnolio.yjy.databinding.ItemHomeCateBindingImpl;
import com.elnolio.yjy.databinding.ItemHomeDiscoverHeaderBindingImpl;
import com.elnolio.yjy.databinding.ItemHomeHotelBindingImpl;
import com.elnolio.yjy.databinding.ItemHomeNoteBindingImpl;
import com.elnolio.yjy.databinding.ItemHomeRestaurantBindingImpl;
import com.elnolio.yjy.databinding.ItemHomeRouteBindingImpl;
import com.elnolio.yjy.databinding.ItemHomeSceneBindingImpl;
import com.elnolio.yjy.databinding.ItemHomeScenicBindingImpl;
import com.elnolio.yjy.databinding.ItemHomeTourTypeBindingImpl;
import com.elnolio.yjy.databinding.ItemHotelBigBindingImpl;
import com.elnolio.yjy.databinding.ItemHotelBindingImpl;
import com.elnolio.yjy.databinding.ItemImageBigBindingImpl;
import com.elnolio.yjy.databinding.ItemImageBindingImpl;
import com.elnolio.yjy.databinding.ItemImpressBindingImpl;
import com.elnolio.yjy.databinding.ItemKeywordBindingImpl;
import com.elnolio.yjy.databinding.ItemNearbyResBindingImpl;
import com.elnolio.yjy.databinding.ItemNoteBindingImpl;
import com.elnolio.yjy.databinding.ItemOrderBindingImpl;
import com.elnolio.yjy.databinding.ItemOrderInvoiceBindingImpl;
import com.elnolio.yjy.databinding.ItemPresenterBindingImpl;
import com.elnolio.yjy.databinding.ItemRestaurantBindingImpl;
import com.elnolio.yjy.databinding.ItemRoomBindingImpl;
import com.elnolio.yjy.databinding.ItemRouteBindingImpl;
import com.elnolio.yjy.databinding.ItemScenicBindingImpl;
import com.elnolio.yjy.databinding.ItemScenicResInDestBindingImpl;
import com.elnolio.yjy.databinding.ItemSearchResBindingImpl;
import com.elnolio.yjy.databinding.ItemSecsaleBindingImpl;
import com.elnolio.yjy.databinding.ItemShoppingResBindingImpl;
import com.elnolio.yjy.databinding.ItemSpecialtyBindingImpl;
import com.elnolio.yjy.databinding.ItemSpecialtyStoreBindingImpl;
import com.elnolio.yjy.databinding.ItemTicketBindingImpl;
import com.elnolio.yjy.databinding.ItemWithdrawBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers the DataBinderMapper lookups for the layouts named in its tables and declares one other
 * mapper as a dependency. Adding a layout takes four matching edits: a new LAYOUT_ constant, a put
 * into INTERNAL_LAYOUT_ID_LOOKUP, a switch case in the single-view getDataBinder, and an entry in
 * InnerLayoutIdLookup. Leaving one out breaks a single direction of the lookup. For example, a
 * missing case makes getDataBinder return null for a layout that getLayoutId still resolves.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The internal numbers run without gaps from 1 to 49 and start at 1 on purpose.
   * SparseIntArray.get returns 0 for a key it does not hold, so 0 has to stay free to mean "layout
   * not handled here". A constant set to 0 would be indistinguishable from a miss and its case
   * could never be reached.
   */
  private static final int LAYOUT_ITEMAGENCY = 1;

  private static final int LAYOUT_ITEMAGRITAINMENT = 2;

  private static final int LAYOUT_ITEMCATE = 3;

  private static final int LAYOUT_ITEMCOMMENT = 4;

  private static final int LAYOUT_ITEMCOMMENTRES = 5;

  private static final int LAYOUT_ITEMCOMMISSIONRECORD = 6;

  private static final int LAYOUT_ITEMCOMMISSIONRES = 7;

  private static final int LAYOUT_ITEMCOMPLAINT = 8;

  private static final int LAYOUT_ITEMCOMPLAINTREPLY = 9;

  private static final int LAYOUT_ITEMDEAL = 10;

  private static final int LAYOUT_ITEMDISCOVER = 11;

  private static final int LAYOUT_ITEMEXHIBITION = 12;

  private static final int LAYOUT_ITEMFACILITY = 13;

  private static final int LAYOUT_ITEMFAV = 14;

  private static final int LAYOUT_ITEMFOOTPRINT = 15;

  private static final int LAYOUT_ITEMHOMEACCOMMODATION = 16;

  private static final int LAYOUT_ITEMHOMEARTICLE = 17;

  private static final int LAYOUT_ITEMHOMECATE = 18;

  private static final int LAYOUT_ITEMHOMEDISCOVERHEADER = 19;

  private static final int LAYOUT_ITEMHOMEHOTEL = 20;

  private static final int LAYOUT_ITEMHOMENOTE = 21;

  private static final int LAYOUT_ITEMHOMERESTAURANT = 22;

  private static final int LAYOUT_ITEMHOMEROUTE = 23;

  private static final int LAYOUT_ITEMHOMESCENE = 24;

  private static final int LAYOUT_ITEMHOMESCENIC = 25;

  private static final int LAYOUT_ITEMHOMETOURTYPE = 26;

  private static final int LAYOUT_ITEMHOTEL = 27;

  private static final int LAYOUT_ITEMHOTELBIG = 28;

  private static final int LAYOUT_ITEMIMAGE = 29;

  private static final int LAYOUT_ITEMIMAGEBIG = 30;

  private static final int LAYOUT_ITEMIMPRESS = 31;

  private static final int LAYOUT_ITEMKEYWORD = 32;

  private static final int LAYOUT_ITEMNEARBYRES = 33;

  private static final int LAYOUT_ITEMNOTE = 34;

  private static final int LAYOUT_ITEMORDER = 35;

  private static final int LAYOUT_ITEMORDERINVOICE = 36;

  private static final int LAYOUT_ITEMPRESENTER = 37;

  private static final int LAYOUT_ITEMRESTAURANT = 38;

  private static final int LAYOUT_ITEMROOM = 39;

  private static final int LAYOUT_ITEMROUTE = 40;

  private static final int LAYOUT_ITEMSCENIC = 41;

  private static final int LAYOUT_ITEMSCENICRESINDEST = 42;

  private static final int LAYOUT_ITEMSEARCHRES = 43;

  private static final int LAYOUT_ITEMSECSALE = 44;

  private static final int LAYOUT_ITEMSHOPPINGRES = 45;

  private static final int LAYOUT_ITEMSPECIALTY = 46;

  private static final int LAYOUT_ITEMSPECIALTYSTORE = 47;

  private static final int LAYOUT_ITEMTICKET = 48;

  /**
   * The highest internal number, equal to the count of handled layouts. That count also sizes the
   * lookup tables below, so it should move with them when a layout is added or removed.
   */
  private static final int LAYOUT_ITEMWITHDRAW = 49;

  /**
   * Keyed by the real R.layout resource id and holding the internal number, so the switch can use
   * small compile-time constants instead of resource ids, which are not constant expressions
   * usable as case labels here. The 49 passed in is only an initial capacity; the array grows if
   * more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

  static {
    // Each put pairs one resource id with its own constant, and the pairing must match the switch
    // below. Swapping two values would send a view to the wrong case, where the tag check would
    // then throw instead of binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agency, LAYOUT_ITEMAGENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_agritainment, LAYOUT_ITEMAGRITAINMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cate, LAYOUT_ITEMCATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment, LAYOUT_ITEMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_comment_res, LAYOUT_ITEMCOMMENTRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_commission_record, LAYOUT_ITEMCOMMISSIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_commission_res, LAYOUT_ITEMCOMMISSIONRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_complaint, LAYOUT_ITEMCOMPLAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_complaint_reply, LAYOUT_ITEMCOMPLAINTREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_deal, LAYOUT_ITEMDEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover, LAYOUT_ITEMDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exhibition, LAYOUT_ITEMEXHIBITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_facility, LAYOUT_ITEMFACILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fav, LAYOUT_ITEMFAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_footprint, LAYOUT_ITEMFOOTPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_accommodation, LAYOUT_ITEMHOMEACCOMMODATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_article, LAYOUT_ITEMHOMEARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_cate, LAYOUT_ITEMHOMECATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_discover_header, LAYOUT_ITEMHOMEDISCOVERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_hotel, LAYOUT_ITEMHOMEHOTEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_note, LAYOUT_ITEMHOMENOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_restaurant, LAYOUT_ITEMHOMERESTAURANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_route, LAYOUT_ITEMHOMEROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_scene, LAYOUT_ITEMHOMESCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_scenic, LAYOUT_ITEMHOMESCENIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_tour_type, LAYOUT_ITEMHOMETOURTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hotel, LAYOUT_ITEMHOTEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hotel_big, LAYOUT_ITEMHOTELBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image, LAYOUT_ITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_big, LAYOUT_ITEMIMAGEBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_impress, LAYOUT_ITEMIMPRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_keyword, LAYOUT_ITEMKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nearby_res, LAYOUT_ITEMNEARBYRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_note, LAYOUT_ITEMNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order, LAYOUT_ITEMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_invoice, LAYOUT_ITEMORDERINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_presenter, LAYOUT_ITEMPRESENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_restaurant, LAYOUT_ITEMRESTAURANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room, LAYOUT_ITEMROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_route, LAYOUT_ITEMROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scenic, LAYOUT_ITEMSCENIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scenic_res_in_dest, LAYOUT_ITEMSCENICRESINDEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_res, LAYOUT_ITEMSEARCHRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_secsale, LAYOUT_ITEMSECSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shopping_res, LAYOUT_ITEMSHOPPINGRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_specialty, LAYOUT_ITEMSPECIALTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_specialty_store, LAYOUT_ITEMSPECIALTYSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ticket, LAYOUT_ITEMTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_withdraw, LAYOUT_ITEMWITHDRAW);
  }

  /**
   * Builds the binding for a single root view. A layout id this class does not know gives null. A
   * known id with an untagged root throws RuntimeException. A known id whose tag differs from the
   * expected string throws IllegalArgumentException. Otherwise a new BindingImpl is constructed
   * from the component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A miss returns 0, because SparseIntArray supplies 0 as the default. For example,
    // R.layout.item_deal gives 10, while a resource id that was never put gives 0 and falls
    // through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids found in the table reach the tag check, so views from unrelated layouts are never
    // asked for a tag and simply get null.
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by every case below. It is final because each case only
      // compares it and puts it into an error message.
      final Object tag = view.getTag();
      // Checked before the switch, so any of the 49 handled layouts whose root carries no tag
      // fails here with one message, before any layout-specific comparison runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag with one exact string, construct that
      // layout's binding on a match, and throw otherwise. No case falls through to the next. For
      // example, internal number 10 with tag "layout/item_deal_0" returns a new
      // ItemDealBindingImpl, while any other tag makes that case throw an IllegalArgumentException
      // that names item_deal and the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMAGENCY: {
          // The literal goes on the left of equals, so the call also works for a non-String tag.
          // Such a tag simply fails to match and reaches the throw below, because Object.equals on
          // a String compares only with other Strings.
          if ("layout/item_agency_0".equals(tag)) {
            return new ItemAgencyBindingImpl(component, view);
          }
          // Throwing here, rather than returning null, tells a layout that is known but tagged
          // differently apart from a layout that is not handled at all, which returns null.
          throw new IllegalArgumentException("The tag for item_agency is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAGRITAINMENT: {
          if ("layout/item_agritainment_0".equals(tag)) {
            return new ItemAgritainmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_agritainment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATE: {
          if ("layout/item_cate_0".equals(tag)) {
            return new ItemCateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cate is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENT: {
          if ("layout/item_comment_0".equals(tag)) {
            return new ItemCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENTRES: {
          if ("layout/item_comment_res_0".equals(tag)) {
            return new ItemCommentResBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_comment_res is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMISSIONRECORD: {
          if ("layout/item_commission_record_0".equals(tag)) {
            return new ItemCommissionRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_commission_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMISSIONRES: {
          if ("layout/item_commission_res_0".equals(tag)) {
            return new ItemCommissionResBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_commission_res is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPLAINT: {
          if ("layout/item_complaint_0".equals(tag)) {
            return new ItemComplaintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_complaint is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPLAINTREPLY: {
          if ("layout/item_complaint_reply_0".equals(tag)) {
            return new ItemComplaintReplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_complaint_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEAL: {
          if ("layout/item_deal_0".equals(tag)) {
            return new ItemDealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_deal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVER: {
          if ("layout/item_discover_0".equals(tag)) {
            return new ItemDiscoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXHIBITION: {
          if ("layout/item_exhibition_0".equals(tag)) {
            return new ItemExhibitionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_exhibition is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFACILITY: {
          if ("layout/item_facility_0".equals(tag)) {
            return new ItemFacilityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_facility is invalid. Received: " + tag);
        }
        // Same pattern as every other case. The tag string must match the key used for item_fav in
        // InnerLayoutIdLookup, or getLayoutId and this method will disagree about the layout.
        case  LAYOUT_ITEMFAV: {
          if ("layout/item_fav_0".equals(tag)) {
            return new ItemFavBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fav is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOOTPRINT: {
          if ("layout/item_footprint_0".equals(tag)) {
            return new ItemFootprintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_footprint is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEACCOMMODATION: {
          if ("layout/item_home_accommodation_0".equals(tag)) {
            return new ItemHomeAccommodationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_accommodation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEARTICLE: {
          if ("layout/item_home_article_0".equals(tag)) {
            return new ItemHomeArticleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_article is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMECATE: {
          if ("layout/item_home_cate_0".equals(tag)) {
            return new ItemHomeCateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_cate is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEDISCOVERHEADER: {
          if ("layout/item_home_discover_header_0".equals(tag)) {
            return new ItemHomeDiscoverHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_discover_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEHOTEL: {
          if ("layout/item_home_hotel_0".equals(tag)) {
            return new ItemHomeHotelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_hotel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMENOTE: {
          if ("layout/item_home_note_0".equals(tag)) {
            return new ItemHomeNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMERESTAURANT: {
          if ("layout/item_home_restaurant_0".equals(tag)) {
            return new ItemHomeRestaurantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_restaurant is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEROUTE: {
          if ("layout/item_home_route_0".equals(tag)) {
            return new ItemHomeRouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_route is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESCENE: {
          if ("layout/item_home_scene_0".equals(tag)) {
            return new ItemHomeSceneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_scene is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESCENIC: {
          if ("layout/item_home_scenic_0".equals(tag)) {
            return new ItemHomeScenicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_scenic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMETOURTYPE: {
          if ("layout/item_home_tour_type_0".equals(tag)) {
            return new ItemHomeTourTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_tour_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOTEL: {
          if ("layout/item_hotel_0".equals(tag)) {
            return new ItemHotelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hotel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOTELBIG: {
          if ("layout/item_hotel_big_0".equals(tag)) {
            return new ItemHotelBigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hotel_big is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGE: {
          if ("layout/item_image_0".equals(tag)) {
            return new ItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGEBIG: {
          if ("layout/item_image_big_0".equals(tag)) {
            return new ItemImageBigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_big is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMPRESS: {
          if ("layout/item_impress_0".equals(tag)) {
            return new ItemImpressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_impress is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKEYWORD: {
          if ("layout/item_keyword_0".equals(tag)) {
            return new ItemKeywordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_keyword is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEARBYRES: {
          if ("layout/item_nearby_res_0".equals(tag)) {
            return new ItemNearbyResBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nearby_res is invalid. Received: " + tag);
        }
        // Here, as in the other cases, the received tag is put into the message through string
        // concatenation, which calls its toString, so a non-String tag still produces a readable
        // error.
        case  LAYOUT_ITEMNOTE: {
          if ("layout/item_note_0".equals(tag)) {
            return new ItemNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_note is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDER: {
          if ("layout/item_order_0".equals(tag)) {
            return new ItemOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERINVOICE: {
          if ("layout/item_order_invoice_0".equals(tag)) {
            return new ItemOrderInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRESENTER: {
          if ("layout/item_presenter_0".equals(tag)) {
            return new ItemPresenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_presenter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESTAURANT: {
          if ("layout/item_restaurant_0".equals(tag)) {
            return new ItemRestaurantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_restaurant is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOM: {
          if ("layout/item_room_0".equals(tag)) {
            return new ItemRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROUTE: {
          if ("layout/item_route_0".equals(tag)) {
            return new ItemRouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_route is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCENIC: {
          if ("layout/item_scenic_0".equals(tag)) {
            return new ItemScenicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scenic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCENICRESINDEST: {
          if ("layout/item_scenic_res_in_dest_0".equals(tag)) {
            return new ItemScenicResInDestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scenic_res_in_dest is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHRES: {
          if ("layout/item_search_res_0".equals(tag)) {
            return new ItemSearchResBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_res is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSECSALE: {
          if ("layout/item_secsale_0".equals(tag)) {
            return new ItemSecsaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_secsale is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPPINGRES: {
          if ("layout/item_shopping_res_0".equals(tag)) {
            return new ItemShoppingResBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_shopping_res is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPECIALTY: {
          if ("layout/item_specialty_0".equals(tag)) {
            return new ItemSpecialtyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_specialty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPECIALTYSTORE: {
          if ("layout/item_specialty_store_0".equals(tag)) {
            return new ItemSpecialtyStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_specialty_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTICKET: {
          if ("layout/item_ticket_0".equals(tag)) {
            return new ItemTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ticket is invalid. Received: " + tag);
        }
        // The last case, for internal number 49. The switch has no default branch, and because
        // every number from 1 to 49 has a case, only numbers outside that range could skip all
        // cases. INTERNAL_LAYOUT_ID_LOOKUP never holds such a number.
        case  LAYOUT_ITEMWITHDRAW: {
          if ("layout/item_withdraw_0".equals(tag)) {
            return new ItemWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_withdraw is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was missing from INTERNAL_LAYOUT_ID_LOOKUP. Every found id
    // either returns from its case or throws.
    return null;
  }

  /**
   * Multi-view variant. For this class it never builds a binding: it returns null on every path
   * and throws only when the first view of a known layout has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once, so views[0] below is never read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same 0-means-missing rule as the single-view method. Unknown layouts skip the tag check
    // entirely.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      // Only the first view's tag is checked, and only for being null. Its value is not compared
      // with anything here.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both known and unknown layouts end here once the tag check passes, so callers of this
    // overload always get null from this mapper.
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder: an exact tag string such as "layout/item_fav_0" gives
   * R.layout.item_fav. A null tag, or any string that is not one of the 49 keys, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap itself accepts a null key, so the explicit check makes null return 0 without a
    // lookup. It also keeps a null tag from forcing InnerLayoutIdLookup to initialize.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its static initializer, so the string table
    // is built on the first call here and not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the stored resource id, but only after the null test. Unboxing a missing entry
    // directly would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a small id, for example 1 gives "presenter". An id with no entry
   * gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As in getLayoutId, the first call initializes InnerBrLookup lazily.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one relies on. A new list is built on each call, so callers may
   * change it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because this class has the same simple name,
    // DataBinderMapperImpl, and an import would clash with it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table read only by convertBrIdToString. As a separate nested class, its
   * table is built on first use.
   */
  private static class InnerBrLookup {
    /**
     * The ids are the keys, from 0 to 2, and the names are the values. The 3 is an initial
     * capacity matching the three entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 carries the name "_all", and ids 1 and 2 carry the two named variables.
      // convertBrIdToString returns these strings unchanged.
      sKeys.put(0, "_all");
      sKeys.put(1, "presenter");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Holds the tag-to-layout table read only by getLayoutId. Its keys must be the same strings the
   * switch in getDataBinder compares against, one per handled layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 49 is only an initial capacity. HashMap grows as needed, so the table holds all 49
     * entries whatever the resize threshold.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(49);

    static {
      // Each key is an exact, case-sensitive tag string and each value a resource id. A tag that
      // differs in any character, for example a different trailing number, is simply absent and
      // makes getLayoutId return 0.
      sKeys.put("layout/item_agency_0", com.elnolio.yjy.R.layout.item_agency);
      sKeys.put("layout/item_agritainment_0", com.elnolio.yjy.R.layout.item_agritainment);
      sKeys.put("layout/item_cate_0", com.elnolio.yjy.R.layout.item_cate);
      sKeys.put("layout/item_comment_0", com.elnolio.yjy.R.layout.item_comment);
      sKeys.put("layout/item_comment_res_0", com.elnolio.yjy.R.layout.item_comment_res);
      sKeys.put("layout/item_commission_record_0", com.elnolio.yjy.R.layout.item_commission_record);
      sKeys.put("layout/item_commission_res_0", com.elnolio.yjy.R.layout.item_commission_res);
      sKeys.put("layout/item_complaint_0", com.elnolio.yjy.R.layout.item_complaint);
      sKeys.put("layout/item_complaint_reply_0", com.elnolio.yjy.R.layout.item_complaint_reply);
      sKeys.put("layout/item_deal_0", com.elnolio.yjy.R.layout.item_deal);
      sKeys.put("layout/item_discover_0", com.elnolio.yjy.R.layout.item_discover);
      sKeys.put("layout/item_exhibition_0", com.elnolio.yjy.R.layout.item_exhibition);
      sKeys.put("layout/item_facility_0", com.elnolio.yjy.R.layout.item_facility);
      sKeys.put("layout/item_fav_0", com.elnolio.yjy.R.layout.item_fav);
      sKeys.put("layout/item_footprint_0", com.elnolio.yjy.R.layout.item_footprint);
      sKeys.put("layout/item_home_accommodation_0", com.elnolio.yjy.R.layout.item_home_accommodation);
      sKeys.put("layout/item_home_article_0", com.elnolio.yjy.R.layout.item_home_article);
      sKeys.put("layout/item_home_cate_0", com.elnolio.yjy.R.layout.item_home_cate);
      sKeys.put("layout/item_home_discover_header_0", com.elnolio.yjy.R.layout.item_home_discover_header);
      sKeys.put("layout/item_home_hotel_0", com.elnolio.yjy.R.layout.item_home_hotel);
      sKeys.put("layout/item_home_note_0", com.elnolio.yjy.R.layout.item_home_note);
      sKeys.put("layout/item_home_restaurant_0", com.elnolio.yjy.R.layout.item_home_restaurant);
      sKeys.put("layout/item_home_route_0", com.elnolio.yjy.R.layout.item_home_route);
      sKeys.put("layout/item_home_scene_0", com.elnolio.yjy.R.layout.item_home_scene);
      sKeys.put("layout/item_home_scenic_0", com.elnolio.yjy.R.layout.item_home_scenic);
      sKeys.put("layout/item_home_tour_type_0", com.elnolio.yjy.R.layout.item_home_tour_type);
      sKeys.put("layout/item_hotel_0", com.elnolio.yjy.R.layout.item_hotel);
      sKeys.put("layout/item_hotel_big_0", com.elnolio.yjy.R.layout.item_hotel_big);
      sKeys.put("layout/item_image_0", com.elnolio.yjy.R.layout.item_image);
      sKeys.put("layout/item_image_big_0", com.elnolio.yjy.R.layout.item_image_big);
      sKeys.put("layout/item_impress_0", com.elnolio.yjy.R.layout.item_impress);
      sKeys.put("layout/item_keyword_0", com.elnolio.yjy.R.layout.item_keyword);
      sKeys.put("layout/item_nearby_res_0", com.elnolio.yjy.R.layout.item_nearby_res);
      sKeys.put("layout/item_note_0", com.elnolio.yjy.R.layout.item_note);
      sKeys.put("layout/item_order_0", com.elnolio.yjy.R.layout.item_order);
      sKeys.put("layout/item_order_invoice_0", com.elnolio.yjy.R.layout.item_order_invoice);
      sKeys.put("layout/item_presenter_0", com.elnolio.yjy.R.layout.item_presenter);
      sKeys.put("layout/item_restaurant_0", com.elnolio.yjy.R.layout.item_restaurant);
      sKeys.put("layout/item_room_0", com.elnolio.yjy.R.layout.item_room);
      sKeys.put("layout/item_route_0", com.elnolio.yjy.R.layout.item_route);
      sKeys.put("layout/item_scenic_0", com.elnolio.yjy.R.layout.item_scenic);
      sKeys.put("layout/item_scenic_res_in_dest_0", com.elnolio.yjy.R.layout.item_scenic_res_in_dest);
      sKeys.put("layout/item_search_res_0", com.elnolio.yjy.R.layout.item_search_res);
      sKeys.put("layout/item_secsale_0", com.elnolio.yjy.R.layout.item_secsale);
      sKeys.put("layout/item_shopping_res_0", com.elnolio.yjy.R.layout.item_shopping_res);
      sKeys.put("layout/item_specialty_0", com.elnolio.yjy.R.layout.item_specialty);
      sKeys.put("layout/item_specialty_store_0", com.elnolio.yjy.R.layout.item_specialty_store);
      sKeys.put("layout/item_ticket_0", com.elnolio.yjy.R.layout.item_ticket);
      // The last of 49 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP. If a key were put
      // twice, the later put would silently replace the earlier resource id.
      sKeys.put("layout/item_withdraw_0", com.elnolio.yjy.R.layout.item_withdraw);
    }
  }
}
