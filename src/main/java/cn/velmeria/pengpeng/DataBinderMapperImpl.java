/*
 * Maps Android layout resource ids to their data binding classes, and answers the reverse lookups
 * the data binding runtime asks of a mapper. A resource id first goes through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 28. That number picks a switch case, which
 * checks the root view's tag string before building the matching binding. getLayoutId goes the
 * other way, from a tag string to a resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns a binding variable id into its name through InnerBrLookup. The two
 * lookup tables and the switch must list the same 28 layouts with the same tag strings.
 */
package cn.velmeria.pengpeng;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.velmeria.pengpeng.databinding.ActivityMySellingContentBindingImpl;
import cn.velmeria.pengpeng.databinding.DialogCpCalenderBindingImpl;
import cn.velmeria.pengpeng.databinding.DialogSimpleLayoutBindingImpl;
import cn.velmeria.pengpeng.databinding.DialogTransformThingsLayoutBindingImpl;
import cn.velmeria.pengpeng.databinding.FragmentTransformThingLayoutBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderItemCoupleBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderItemRoomBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderItemRenlaliaBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderRankCoupleBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderRankRoomBindingImpl;
import cn.velmeria.pengpeng.databinding.HeaderRankRenlaliaBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemChatSceneBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemCoupleInviteBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemCoupleRankBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemGameBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemPublishExpectRecordBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemTradingClassifyBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemTradingInfoBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemTradingInfoMineBindingImpl;
import cn.velmeria.pengpeng.databinding.ItemTransformThingBindingImpl;
import cn.velmeria.pengpeng.databinding.UiAccompanyRoomBindingImpl;
import cn.velmeria.pengpeng.databinding.UiChatRoomBindingImpl;
import cn.velmeria.pengpeng.databinding.UiMusicRoomBindingImpl;
import cn.velmeria.pengpeng.databinding.ViewMusicHeaderBindingImpl;
import cn.velmeria.pengpeng.databinding.ViewNormalRoomHeaderLayoutBindingImpl;
import cn.velmeria.pengpeng.databinding.ViewRankTopThreeV38BindingImpl;
import cn.velmeria.pengpeng.databinding.ViewRankTopThreeV38CoupleBindingImpl;
import cn.velmeria.pengpeng.databinding.ViewRoomRankTopThreeV38BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and filled once, so one instance or many behave
 * the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 and run without gaps to 28, because SparseIntArray.get returns 0 for
   * a missing key and getDataBinder treats anything not above 0 as a layout this mapper does not
   * own. A new layout needs the next free number here, an entry in each lookup table and a case in
   * the switch.
   */
  private static final int LAYOUT_ACTIVITYMYSELLINGCONTENT = 1;

  private static final int LAYOUT_DIALOGCPCALENDER = 2;

  private static final int LAYOUT_DIALOGSIMPLELAYOUT = 3;

  private static final int LAYOUT_DIALOGTRANSFORMTHINGSLAYOUT = 4;

  private static final int LAYOUT_FRAGMENTTRANSFORMTHINGLAYOUT = 5;

  private static final int LAYOUT_HEADERITEMCOUPLE = 6;

  private static final int LAYOUT_HEADERITEMROOM = 7;

  /**
   * Registered for the header_item_renlalia layout, so a search by that layout name will not find
   * this constant; LAYOUT_HEADERRANKWANYOU and header_rank_renlalia pair up the same way.
   */
  private static final int LAYOUT_HEADERITEMWANYOU = 8;

  private static final int LAYOUT_HEADERRANKCOUPLE = 9;

  private static final int LAYOUT_HEADERRANKROOM = 10;

  private static final int LAYOUT_HEADERRANKWANYOU = 11;

  private static final int LAYOUT_ITEMCHATSCENE = 12;

  private static final int LAYOUT_ITEMCOUPLEINVITE = 13;

  private static final int LAYOUT_ITEMCOUPLERANK = 14;

  private static final int LAYOUT_ITEMGAME = 15;

  private static final int LAYOUT_ITEMPUBLISHEXPECTRECORD = 16;

  private static final int LAYOUT_ITEMTRADINGCLASSIFY = 17;

  private static final int LAYOUT_ITEMTRADINGINFO = 18;

  private static final int LAYOUT_ITEMTRADINGINFOMINE = 19;

  private static final int LAYOUT_ITEMTRANSFORMTHING = 20;

  private static final int LAYOUT_UIACCOMPANYROOM = 21;

  private static final int LAYOUT_UICHATROOM = 22;

  private static final int LAYOUT_UIMUSICROOM = 23;

  private static final int LAYOUT_VIEWMUSICHEADER = 24;

  private static final int LAYOUT_VIEWNORMALROOMHEADERLAYOUT = 25;

  private static final int LAYOUT_VIEWRANKTOPTHREEV38 = 26;

  private static final int LAYOUT_VIEWRANKTOPTHREEV38COUPLE = 27;

  /**
   * The last number, 28, equals the layout count and the capacity given to both lookup tables;
   * capacities are only starting sizes, so adding more entries still works.
   */
  private static final int LAYOUT_VIEWROOMRANKTOPTHREEV38 = 28;

  /**
   * Keys are R.layout resource ids and values are the local numbers above; SparseIntArray keeps
   * the int keys unboxed, and its lookups return 0 when a key is absent.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Filled once when the class loads; the order of the put calls does not matter, but a second
    // put for the same resource id would overwrite the first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_selling_content, LAYOUT_ACTIVITYMYSELLINGCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cp_calender, LAYOUT_DIALOGCPCALENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_simple_layout, LAYOUT_DIALOGSIMPLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_transform_things_layout, LAYOUT_DIALOGTRANSFORMTHINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_transform_thing_layout, LAYOUT_FRAGMENTTRANSFORMTHINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_item_couple, LAYOUT_HEADERITEMCOUPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_item_room, LAYOUT_HEADERITEMROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_item_renlalia, LAYOUT_HEADERITEMWANYOU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_rank_couple, LAYOUT_HEADERRANKCOUPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_rank_room, LAYOUT_HEADERRANKROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_rank_renlalia, LAYOUT_HEADERRANKWANYOU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_scene, LAYOUT_ITEMCHATSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_couple_invite, LAYOUT_ITEMCOUPLEINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_couple_rank, LAYOUT_ITEMCOUPLERANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game, LAYOUT_ITEMGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_publish_expect_record, LAYOUT_ITEMPUBLISHEXPECTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trading_classify, LAYOUT_ITEMTRADINGCLASSIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trading_info, LAYOUT_ITEMTRADINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trading_info_mine, LAYOUT_ITEMTRADINGINFOMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transform_thing, LAYOUT_ITEMTRANSFORMTHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_accompany_room, LAYOUT_UIACCOMPANYROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_chat_room, LAYOUT_UICHATROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_music_room, LAYOUT_UIMUSICROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_music_header, LAYOUT_VIEWMUSICHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_normal_room_header_layout, LAYOUT_VIEWNORMALROOMHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_rank_top_three_v38, LAYOUT_VIEWRANKTOPTHREEV38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_rank_top_three_v38_couple, LAYOUT_VIEWRANKTOPTHREEV38COUPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_room_rank_top_three_v38, LAYOUT_VIEWROOMRANKTOPTHREEV38);
  }

  /**
   * Names two further mappers, the base adapters one from the AndroidX data binding library and
   * one from a sibling package, so the layouts and variable ids those modules define can be
   * resolved there when this mapper has no entry. Each call builds a fresh list with fresh
   * instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.velmeria.lmkit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the variable name for a binding variable id. For example, 5 gives "expectCard" and 0
   * gives "_all"; an id outside 0 to 8 gives null, since SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a single root view. Returns null when layoutId is not one of the 28
   * registered here, throws RuntimeException when the view carries no tag, and throws
   * IllegalArgumentException when the tag differs from the one expected for that layout; otherwise
   * it returns a new binding built over the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id falls back to 0, which fails the check below and leads straight to
    // the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a missing tag raises the same error whatever layout
      // was asked for.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares a string literal to the tag with equals, so it fails and throws, with
      // the received tag in the message, when the tag is of another type or is a string for a
      // different layout, such as "layout/item_game_0" reaching the item_chat_scene case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMYSELLINGCONTENT: {
          // Only the tag ending in _0 is accepted for this layout; InnerLayoutIdLookup maps this
          // same string back to R.layout.activity_my_selling_content, so the two must be changed
          // together.
          if ("layout/activity_my_selling_content_0".equals(tag)) {
            return new ActivityMySellingContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_selling_content is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCPCALENDER: {
          if ("layout/dialog_cp_calender_0".equals(tag)) {
            return new DialogCpCalenderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cp_calender is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIMPLELAYOUT: {
          if ("layout/dialog_simple_layout_0".equals(tag)) {
            return new DialogSimpleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_simple_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRANSFORMTHINGSLAYOUT: {
          if ("layout/dialog_transform_things_layout_0".equals(tag)) {
            return new DialogTransformThingsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_transform_things_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSFORMTHINGLAYOUT: {
          if ("layout/fragment_transform_thing_layout_0".equals(tag)) {
            return new FragmentTransformThingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transform_thing_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERITEMCOUPLE: {
          if ("layout/header_item_couple_0".equals(tag)) {
            return new HeaderItemCoupleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_item_couple is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERITEMROOM: {
          if ("layout/header_item_room_0".equals(tag)) {
            return new HeaderItemRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_item_room is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERITEMWANYOU: {
          if ("layout/header_item_renlalia_0".equals(tag)) {
            return new HeaderItemRenlaliaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_item_renlalia is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERRANKCOUPLE: {
          if ("layout/header_rank_couple_0".equals(tag)) {
            return new HeaderRankCoupleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_rank_couple is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERRANKROOM: {
          if ("layout/header_rank_room_0".equals(tag)) {
            return new HeaderRankRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_rank_room is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERRANKWANYOU: {
          if ("layout/header_rank_renlalia_0".equals(tag)) {
            return new HeaderRankRenlaliaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_rank_renlalia is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATSCENE: {
          if ("layout/item_chat_scene_0".equals(tag)) {
            return new ItemChatSceneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_scene is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPLEINVITE: {
          if ("layout/item_couple_invite_0".equals(tag)) {
            return new ItemCoupleInviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_couple_invite is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPLERANK: {
          if ("layout/item_couple_rank_0".equals(tag)) {
            return new ItemCoupleRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_couple_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAME: {
          if ("layout/item_game_0".equals(tag)) {
            return new ItemGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPUBLISHEXPECTRECORD: {
          if ("layout/item_publish_expect_record_0".equals(tag)) {
            return new ItemPublishExpectRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_publish_expect_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRADINGCLASSIFY: {
          if ("layout/item_trading_classify_0".equals(tag)) {
            return new ItemTradingClassifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trading_classify is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRADINGINFO: {
          if ("layout/item_trading_info_0".equals(tag)) {
            return new ItemTradingInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trading_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRADINGINFOMINE: {
          if ("layout/item_trading_info_mine_0".equals(tag)) {
            return new ItemTradingInfoMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trading_info_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSFORMTHING: {
          if ("layout/item_transform_thing_0".equals(tag)) {
            return new ItemTransformThingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_transform_thing is invalid. Received: " + tag);
        }
        case  LAYOUT_UIACCOMPANYROOM: {
          if ("layout/ui_accompany_room_0".equals(tag)) {
            return new UiAccompanyRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_accompany_room is invalid. Received: " + tag);
        }
        case  LAYOUT_UICHATROOM: {
          if ("layout/ui_chat_room_0".equals(tag)) {
            return new UiChatRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_chat_room is invalid. Received: " + tag);
        }
        case  LAYOUT_UIMUSICROOM: {
          if ("layout/ui_music_room_0".equals(tag)) {
            return new UiMusicRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_music_room is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMUSICHEADER: {
          if ("layout/view_music_header_0".equals(tag)) {
            return new ViewMusicHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_music_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNORMALROOMHEADERLAYOUT: {
          if ("layout/view_normal_room_header_layout_0".equals(tag)) {
            return new ViewNormalRoomHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_normal_room_header_layout is invalid. Received: " + tag);
        }
        // The top-three v38 layouts come in three forms, plain, couple and room, and each has its
        // own case, tag string and binding class.
        case  LAYOUT_VIEWRANKTOPTHREEV38: {
          if ("layout/view_rank_top_three_v38_0".equals(tag)) {
            return new ViewRankTopThreeV38BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_rank_top_three_v38 is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWRANKTOPTHREEV38COUPLE: {
          if ("layout/view_rank_top_three_v38_couple_0".equals(tag)) {
            return new ViewRankTopThreeV38CoupleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_rank_top_three_v38_couple is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWROOMRANKTOPTHREEV38: {
          if ("layout/view_room_rank_top_three_v38_0".equals(tag)) {
            return new ViewRoomRankTopThreeV38BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_room_rank_top_three_v38 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not registered here; the switch itself never falls
    // through to this line, since each of the local numbers 1 to 28 has a case that returns or
    // throws.
    return null;
  }

  /**
   * Maps a root tag string to its layout resource id, returning 0 for a null tag or one not in the
   * table. For example, "layout/item_game_0" gives R.layout.item_game.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, so a miss comes back as null and is turned into 0 on the next
    // line instead of being unboxed, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles layouts whose binding spans several root views. A null or empty array returns null
   * before any lookup. For a registered layout only the first view's tag is checked, and a missing
   * tag throws RuntimeException; every path that does not throw returns null, since no layout has
   * a case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The same resource id table as in the single-view method decides whether the tag is checked
    // at all; for an unregistered id nothing is read from the views.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Nested holder whose table is built the first time convertBrIdToString touches it, since Java
   * runs a nested class's static initializer on first use rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys are the binding variable ids 0 to 8 and values are their names; the capacity 9 matches
     * that count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(1, "MusicShare");
      sKeys.put(2, "RoomAvatar");
      sKeys.put(3, "RoomTitle");
      // Id 0 is put after ids 1 to 3, yet it still sorts first, since SparseArray keeps its keys
      // in order; insertion order has no effect on lookups.
      sKeys.put(0, "_all");
      sKeys.put(4, "entity");
      sKeys.put(5, "expectCard");
      sKeys.put(6, "info");
      sKeys.put(7, "item");
      sKeys.put(8, "viewmodel");
    }
  }

  /**
   * Also built on first use, here by getLayoutId; it runs the tag checks of getDataBinder in
   * reverse, from tag string to resource id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings getDataBinder accepts and values are the R.layout ids, so
     * each entry must match the string literal in its switch case; the capacity 28 is only a
     * starting size for the HashMap.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Put order does not matter here, but a repeated tag would replace the id stored earlier.
      sKeys.put("layout/activity_my_selling_content_0", R.layout.activity_my_selling_content);
      sKeys.put("layout/dialog_cp_calender_0", R.layout.dialog_cp_calender);
      sKeys.put("layout/dialog_simple_layout_0", R.layout.dialog_simple_layout);
      sKeys.put("layout/dialog_transform_things_layout_0", R.layout.dialog_transform_things_layout);
      sKeys.put("layout/fragment_transform_thing_layout_0", R.layout.fragment_transform_thing_layout);
      sKeys.put("layout/header_item_couple_0", R.layout.header_item_couple);
      sKeys.put("layout/header_item_room_0", R.layout.header_item_room);
      sKeys.put("layout/header_item_renlalia_0", R.layout.header_item_renlalia);
      sKeys.put("layout/header_rank_couple_0", R.layout.header_rank_couple);
      sKeys.put("layout/header_rank_room_0", R.layout.header_rank_room);
      sKeys.put("layout/header_rank_renlalia_0", R.layout.header_rank_renlalia);
      sKeys.put("layout/item_chat_scene_0", R.layout.item_chat_scene);
      sKeys.put("layout/item_couple_invite_0", R.layout.item_couple_invite);
      sKeys.put("layout/item_couple_rank_0", R.layout.item_couple_rank);
      sKeys.put("layout/item_game_0", R.layout.item_game);
      sKeys.put("layout/item_publish_expect_record_0", R.layout.item_publish_expect_record);
      sKeys.put("layout/item_trading_classify_0", R.layout.item_trading_classify);
      sKeys.put("layout/item_trading_info_0", R.layout.item_trading_info);
      sKeys.put("layout/item_trading_info_mine_0", R.layout.item_trading_info_mine);
      sKeys.put("layout/item_transform_thing_0", R.layout.item_transform_thing);
      sKeys.put("layout/ui_accompany_room_0", R.layout.ui_accompany_room);
      sKeys.put("layout/ui_chat_room_0", R.layout.ui_chat_room);
      sKeys.put("layout/ui_music_room_0", R.layout.ui_music_room);
      sKeys.put("layout/view_music_header_0", R.layout.view_music_header);
      sKeys.put("layout/view_normal_room_header_layout_0", R.layout.view_normal_room_header_layout);
      sKeys.put("layout/view_rank_top_three_v38_0", R.layout.view_rank_top_three_v38);
      sKeys.put("layout/view_rank_top_three_v38_couple_0", R.layout.view_rank_top_three_v38_couple);
      sKeys.put("layout/view_room_rank_top_three_v38_0", R.layout.view_room_rank_top_three_v38);
    }
  }
}
