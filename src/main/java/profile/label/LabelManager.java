/*
 * Singleton that holds the label catalogue and the label sets used by profile screens. loadLabels
 * fetches label groups through LabelListLoader. onLabelsLoaded then replaces the group map,
 * rebuilds the name-to-label index, and marks labels already in labelList as selected. Next,
 * rebuildCheckedLabels picks out the labels named in the SearchUserLabelConfig table.
 * buildLabelsForUser parses a user card's label string against the index, so it only recognises
 * labels once a load has completed. All state is static and shared by every caller.
 */
package profile.label;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;

import common.SingleEvent;
import common.base.ConfigTableManager;
import common.config2.SearchUserLabelConfig;
import common.model2.TagItem;
import common.util.UserCardManager;

import app.request.UserCardApi;
import app.webapi.ApiResult;
import app.webapi.LabelListLoader;

import profile.label.model.Label;
import profile.label.model.LabelGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LabelManager {

    /**
     * The user whose labels labelList holds. It starts at 0, and a different id passed to
     * loadLabels clears labelList.
     */
    private static int currentUserId;

    public static final LabelManager INSTANCE = new LabelManager();
    private static final List<Label> labelList;
    private static final MutableLiveData<SingleEvent<Integer>> countLiveData;
    private static final ConcurrentHashMap<Integer, LabelGroup> labelGroupMap;
    /**
     * Index from label name to the Label object inside its group. A name found in several groups
     * keeps the last one iterated.
     */
    private static final ConcurrentHashMap<String, Label> labelMap;
    /**
     * Labels named in the search config table, rebuilt after each successful load.
     */
    private static final CopyOnWriteArrayList<Label> checkedLabels;
    /**
     * The master user's labels, built by refreshUserLabels. buildLabelsForUser compares other
     * users' labels against this list by name.
     */
    private static final CopyOnWriteArrayList<Label> userLabels;

    /**
     * radius is in dp and is converted to pixels with ViewHelper.dp2px. The result is eight equal
     * values, an x and a y radius for each of four corners, the form Android's rounded rectangle
     * shapes take.
     */
    public static final float[] cornerRadii(Context context, float radius) {
        int radiusPx = ViewHelper.dp2px(context, radius);
        float radiusF = (float) radiusPx;
        return new float[]{radiusF, radiusF, radiusF, radiusF, radiusF, radiusF, radiusF, radiusF};
    }

    static {
        labelList = new ArrayList<>();
        countLiveData = new MutableLiveData<>();
        labelGroupMap = new ConcurrentHashMap<>();
        labelMap = new ConcurrentHashMap<>();
        checkedLabels = new CopyOnWriteArrayList<>();
        userLabels = new CopyOnWriteArrayList<>();
    }

    private LabelManager() {
    }

    /**
     * Writes only name and color under the keys label and color, the same keys buildLabelsForUser
     * reads back. If any put fails, an empty array replaces the partial one.
     */
    private final JSONArray toJsonArray(List<Label> list) {
        JSONArray array;
        try {
            array = new JSONArray();
            for (Label label : list) {
                JSONObject object = new JSONObject();
                object.put("label", label.getName());
                object.put("color", label.getColor());
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            array = new JSONArray();
        }
        return array;
    }

    public final List<Label> getLabelList() {
        return labelList;
    }

    public final ConcurrentHashMap<Integer, LabelGroup> getLabelGroupMap() {
        return labelGroupMap;
    }

    public final CopyOnWriteArrayList<Label> getUserLabels() {
        return userLabels;
    }

    public final MutableLiveData<SingleEvent<Integer>> getCountLiveData() {
        return countLiveData;
    }

    public final CopyOnWriteArrayList<Label> getCheckedLabels() {
        return checkedLabels;
    }

    public final boolean hasGroups() {
        return !labelGroupMap.isEmpty();
    }

    /**
     * Changing the viewed user clears labelList, so the previous user's labels are not marked
     * selected again. The fetch runs on every call, even for the same user.
     */
    public final void loadLabels(int viewUserId) {
        if (currentUserId != viewUserId) {
            labelList.clear();
            currentUserId = viewUserId;
        }
        LabelListLoader.INSTANCE.loadLabelList(LabelManager::onLabelsLoaded);
    }

    private static final void onLabelsLoaded(ApiResult result) {
        // A failed or null result leaves all previous state untouched.
        if (!result.isSuccess() || result.getResult() == null) return;

        LabelManager manager = INSTANCE;
        manager.getLabelGroupMap().clear();
        // The result is taken to be a map from group id to LabelGroup.
        manager.getLabelGroupMap().putAll((java.util.Map<? extends Integer, ? extends LabelGroup>) result.getResult());
        labelMap.clear();

        for (LabelGroup group : manager.getLabelGroupMap().values()) {
            for (Label label : group.getLabels()) {
                label.setGroupId(group.getGroupId());
                labelMap.put(label.getName(), label);
                // contains relies on Label.equals, which compares names only.
                if (manager.getLabelList().contains(label)) {
                    label.setSelected(true);
                }
            }
        }
        manager.rebuildCheckedLabels();
    }

    /**
     * Builds the new list first and swaps it in afterwards. A missing config table returns early
     * and keeps the old checked labels. Tags whose content matches no name in labelMap are
     * skipped.
     */
    private final void rebuildCheckedLabels() {
        List<Label> newChecked = new ArrayList<>();
        SearchUserLabelConfig config = (SearchUserLabelConfig) ConfigTableManager.INSTANCE
                .getTable(SearchUserLabelConfig.class);
        if (config == null) return;
        for (TagItem tag : new ArrayList<>(config.getLabels())) {
            Label label = labelMap.get(tag.getContent());
            if (label != null) newChecked.add(label);
        }
        checkedLabels.clear();
        checkedLabels.addAll(newChecked);
    }

    /**
     * Orders the result as labels shared with the master (marked checked), then other known
     * labels, then names missing from labelMap, each group in card order. For the master, the
     * indexed objects themselves are returned and marked selected. For other users, copies with
     * selected false are returned. An empty card string or a parse error gives an empty list,
     * because nothing is added until the loop finishes.
     */
    public final List<Label> buildLabelsForUser(int userId) {
        List<Label> result = new ArrayList<>();
        List<Label> unknownLabels = new ArrayList<>();
        List<Label> allLabels = new ArrayList<>();
        List<Label> checkedListOther = new ArrayList<>();

        UserCard card = UserCardManager.getUserCard(userId);
        String labelSign = card.getLabelSign();
        if (TextUtils.isEmpty(labelSign)) return result;

        try {
            boolean isOtherUser = userId != MasterManager.getMasterId();
            JSONArray array = new JSONArray(labelSign);
            int length = array.length();
            // Walks indexes 0 to length-1 only when the array is non-empty, skipping entries that
            // are not JSON objects.
            if (length > 0) {
                int index = 0;
                do {
                    int next = index + 1;
                    JSONObject obj = array.optJSONObject(index);
                    if (obj != null) {
                        String color = obj.optString("color", "");
                        String name = obj.optString("label");
                        Label label = labelMap.get(name);
                        if (label == null) {
                            // Labels missing from the index get a fallback color when none is
                            // given, and a count of 0.
                            if (color.length() <= 0) color = "#cccccc";
                            unknownLabels.add(new Label(name, color, 0, false, 0));
                        } else {
                            if (isOtherUser) {
                                Label copy = new Label(label.getName(),
                                        label.getColor(), label.getCount(), false, 0);
                                // Check if the current user also has this label
                                Label checkedMatch = null;
                                // Matching needs refreshUserLabels to have run; while userLabels
                                // is empty, no label counts as shared.
                                for (Label cl : userLabels) {
                                    if (cl.getName().equals(name)) { checkedMatch = cl; break; }
                                }
                                if (checkedMatch != null) {
                                    copy.setChecked(true);
                                    checkedListOther.add(copy);
                                } else {
                                    allLabels.add(copy);
                                }
                            } else {
                                label.setSelected(true);
                                allLabels.add(label);
                            }
                        }
                    }
                    if (next >= length) break;
                    index = next;
                } while (true);
            }
            result.addAll(checkedListOther);
            result.addAll(allLabels);
            result.addAll(unknownLabels);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // swallow
        }
        return result;
    }

    /**
     * Posts only while something observes, so counts sent with no observer are dropped. postValue
     * may be called from any thread.
     */
    public final void notifyCount(int count) {
        MutableLiveData<SingleEvent<Integer>> live = countLiveData;
        if (live.hasActiveObservers()) {
            live.postValue((new SingleEvent<>(count)));
        }
    }

    /**
     * Parses first and swaps afterwards, so userLabels is only briefly empty between the clear and
     * the refill.
     */
    public final void refreshUserLabels() {
        List<Label> fresh = buildLabelsForUser(MasterManager.getMasterId());
        userLabels.clear();
        userLabels.addAll(fresh);
    }

    /**
     * Looks the label up by name, so passing a copy still clears the flag on the indexed object.
     * Unknown names are ignored.
     */
    public final void unselectLabel(Label label) {
        Label stored = labelMap.get(label.getName());
        if (stored != null) {
            stored.setSelected(false);
        }
    }

    public final void saveSelectedLabels(ArrayList<Label> selectedList) {
        UserCardApi.setUserLabel(toJsonArray(selectedList));
    }
}
