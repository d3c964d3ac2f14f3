/*
 * Keeps a registry of the recommended, nearby and rookie user lists and routes per-category calls
 * to the list whose loader id matches, falling back to the recommended list. initCategories fills
 * the registry and should run before lookups; until then every id resolves to the recommended
 * list. The class also holds a character-level highlighter for search text, a bulk reset of load
 * times, and a method that opens the matching web page.
 */
package renlalia.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.ui.BrowserUI;
import common.util.UserCardManager;
import common.util.VersionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import renlalia.list.BaseRenlaliaList;
import renlalia.list.RecommendRenlaliaList;
import renlalia.list.NearbyRenlaliaList;
import renlalia.list.RookieRenlaliaList;
import renlalia.model.RenlaliaUser;

public class RenlaliaManager {

    /**
     * A copy-on-write list lets findCategory iterate a snapshot while initCategories replaces the
     * contents, without ConcurrentModificationException.
     */
    private static List<BaseRenlaliaList> rankCategories = new CopyOnWriteArrayList<>();

    public static List<RenlaliaUser> getUsers(int category) {
        BaseRenlaliaList list = findCategory(category);
        return list.getItems();
    }

    /**
     * Linear search by loader id; an unknown id, or an empty registry, returns the recommended
     * list instead of null.
     */
    public static BaseRenlaliaList findCategory(int category) {
        for (BaseRenlaliaList item : rankCategories) {
            if (item.getLoaderId() == category) {
                return item;
            }
        }
        return RecommendRenlaliaList.getInstance();
    }
    public static void initCategories() {
        List<BaseRenlaliaList> categories = new ArrayList<>();
        categories.add(RecommendRenlaliaList.getInstance());
        categories.add(NearbyRenlaliaList.getInstance());
        categories.add(RookieRenlaliaList.getInstance());

        // The new list is built first and then swapped in by clear and addAll, so a reader between
        // the two calls can briefly see an empty registry and receive the fallback list.
        rankCategories.clear();
        rankCategories.addAll(categories);
        RenlaliaRankManager.preload();
    }
    public static boolean isLoading(int category) {
        BaseRenlaliaList list;
        list = findCategory(category);
        return list.isLoading();
    }
    public static boolean isEnded(int category) {
        BaseRenlaliaList list;
        list = findCategory(category);
        return list.isReload();
    }
    public static boolean hasData(int category) {
        BaseRenlaliaList list;
        list = findCategory(category);
        return list.isDataEnd();
    }
    public static boolean updateCategory(int category, boolean resetCategories, boolean clearOld) {
        BaseRenlaliaList list;
        list = findCategory(category);
        return list.loadData(resetCategories, clearOld);
    }


    public static void logDebug(String Tips){
        LogUtil.debug("RenlaliaManager", Tips, false);
    }

    public static void logWarn(String warn){
        LogUtil.w2("RenlaliaManager", warn);
    }

    @SuppressLint("DefaultLocale")
    public static SpannableStringBuilder highlightMatch(CharSequence target, CharSequence subString){
        logDebug("parseStringSub target=" + target + ",subString=" + subString);
        // A null target yields an empty builder, and a null or empty subString returns the target
        // with no spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(target == null ? "" : target);

        if(target == null || subString == null || subString.length() == 0)
            return builder;
        // Every query character is compared with every target character, so positions are colored
        // one by one rather than as a substring match: target "Hello" with subString "lo" colors
        // indices 2, 3 and 4. Letters compare case-insensitively and other characters exactly. A
        // repeated query character stacks extra spans on the same positions.
        for (int subIndex = 0; subIndex < subString.length(); subIndex++)
            for (int tarIndex = 0; tarIndex < target.length(); tarIndex++) {
                if ((Character.isLetter(subString.charAt(subIndex)) && Character.isLetter(target.charAt(tarIndex)))) {
                    String subC = ("" + subString.charAt(subIndex)).toString().toLowerCase();
                    String tarC = ("" + target.charAt(tarIndex)).toString().toLowerCase();
                    if (subC.equals(tarC)) {
                        builder.setSpan(new ForegroundColorSpan(0xFFF23A4B), tarIndex, tarIndex + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else if (("" + subString.charAt(subIndex)).toString().equals(("" + target.charAt(tarIndex)).toString())) {
                    builder.setSpan(new ForegroundColorSpan(0xFFF23A4B), tarIndex, tarIndex + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        return builder;
    }


    public static void refreshRankings() {
        // Only resets each category's load time; the lists are not reloaded here.
        for (BaseRenlaliaList item : rankCategories) {
            item.resetLoadTime();
        }
    }

    public static void openMatching(Context context, final int matchGender) {
        // When offline, context must be a BaseActivity2 for the toast cast, and the method returns
        // without opening anything.
        if (!NetworkHelper.isConnected(context)) {
            ((BaseActivity2) context).showToast(R.string.common_network_unavailable);
            return;
        }

        // The page URL carries the current user's id, with matchGender as peer_id.
        BrowserUI.openUrlLegacy(context, ServerUrls.getClientUrl() + "/matching/?ywuid=" + MasterManager.getMasterId()
                        + "&peer_id=" + matchGender,
                false, true, VersionManager.getCurrentVersion(),
                MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }
}
