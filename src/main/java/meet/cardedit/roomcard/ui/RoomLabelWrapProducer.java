/*
 * Turns room tags and label sets into RoomLabelWrap items that carry the drawables and colours for
 * showing them as selectable chips. buildLabels lays out system labels as type 1, then a title row
 * if official labels exist, then official labels as type 2 with official icons. It caches that
 * list so a later call with reuse set returns a copy of it. createLabel wraps a single
 * RoomTagModel and maps its tag type first.
 */
package meet.cardedit.roomcard.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import chatroom.core.model.RoomTagModel;

import cn.velmeria.pengpeng.R;

import app.AppState;
import common.model2.LabelItem;
import meet.cardedit.roomlabel.RoomLabelSet;
import meet.cardedit.roomlabel.RoomLabelWrap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RoomLabelWrapProducer {
    private final Context context;

    /**
     * Holds the last list built by buildLabels. It is empty until the first build without reuse.
     */
    private final List<RoomLabelWrap> labels;

    public RoomLabelWrapProducer(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        labels = new ArrayList<>();
    }

    /**
     * Maps tag type 1 to 2, tag type 2 to 3, and anything else to 1. For example, tag type 2
     * becomes 3, which gets no icons in createLabel.
     */
    private final int mapLabelType(int tagType) {
        switch (tagType) {
        case 1:
            return 2;
        case 2:
            return 3;
        default:
            return 1;
        }
    }

    private final void replaceLabels(List<RoomLabelWrap> value) {
        labels.clear();
        labels.addAll(value);
    }

    public final RoomLabelWrap createLabel(RoomTagModel tagModel) {
        Intrinsics.checkNotNullParameter(tagModel, "tagModel");
        int type = mapLabelType(tagModel.getTagType());
        LabelItem label = new LabelItem(0, tagModel.getTagName());
        // The tag colour is stored as the label's hint.
        label.setHint(tagModel.getTagColour());
        Drawable iconEnable = null;
        Drawable iconUnable = null;
        // Only type 2 gets the official enabled and disabled icons; every other type passes null
        // for both.
        if (type == 2) {
            iconUnable = ContextCompat.getDrawable(context, R.drawable.icon_room_list_official_label_disabled);
            iconEnable = ContextCompat.getDrawable(context, R.drawable.icon_room_list_official_label);
        }
        return new RoomLabelWrap(
                iconUnable,
                iconEnable,
                ContextCompat.getDrawable(context, R.drawable.shape_room_card_label_normal_bg),
                ContextCompat.getDrawable(context, R.drawable.shape_room_card_label_selected_bg),
                ContextCompat.getColor(context, cn.velmeria.lmkit.R.color.sub_content),
                ContextCompat.getColor(context, R.color.title),
                null,
                label, type, 64, null);
    }

    public final List<RoomLabelWrap> buildLabels(RoomLabelSet labelSet, boolean reuse) {
        Intrinsics.checkNotNullParameter(labelSet, "labelSet");
        // With reuse set, the label set is ignored and the cached list is returned as a new list,
        // so callers cannot change the cache through it.
        if (reuse) {
            return CollectionsKt.toList(labels);
        }
        List<RoomLabelWrap> result = new ArrayList<>();
        Iterable<LabelItem> systemLabels = labelSet.getSystemLabels();
        Collection<RoomLabelWrap> systemWraps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(systemLabels, 10));
        for (LabelItem it : systemLabels) {
            Drawable normalBg = ContextCompat.getDrawable(context, R.drawable.shape_room_card_label_normal_bg);
            Drawable selectedBg = ContextCompat.getDrawable(context, R.drawable.shape_room_card_label_selected_bg);
            int normalColor = ContextCompat.getColor(context, cn.velmeria.lmkit.R.color.sub_content);
            int selectedColor = ContextCompat.getColor(context, R.color.title);
            systemWraps.add(new RoomLabelWrap(
                    null,
                    null,
                    normalBg,
                    selectedBg,
                    normalColor,
                    selectedColor,
                    null,
                    it, 1, 67, null));
        }
        result.addAll(systemWraps);
        // The title row has no label and type 0. It is added only when at least one official label
        // exists, so it always sits directly before them.
        if (!labelSet.getOfficialLabels().isEmpty()) {
            String title = AppState.getString(R.string.official_labels);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.official_labels)");
            result.add(new RoomLabelWrap(
                    null,
                    null,
                    null,
                    null,
                    0,
                    0,
                    title,
                    null, 0, 191, null));
        }
        Iterable<LabelItem> officialLabels = labelSet.getOfficialLabels();
        Collection<RoomLabelWrap> officialWraps = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(officialLabels, 10));
        for (LabelItem it : officialLabels) {
            Drawable iconUnable = ContextCompat.getDrawable(context, R.drawable.icon_room_list_official_label_disabled);
            Drawable iconEnable = ContextCompat.getDrawable(context, R.drawable.icon_room_list_official_label);
            Drawable normalBg = ContextCompat.getDrawable(context, R.drawable.shape_room_card_label_normal_bg);
            Drawable selectedBg = ContextCompat.getDrawable(context, R.drawable.shape_room_card_label_selected_bg);
            int normalColor = ContextCompat.getColor(context, cn.velmeria.lmkit.R.color.sub_content);
            int selectedColor = ContextCompat.getColor(context, R.color.title);
            officialWraps.add(new RoomLabelWrap(
                    iconUnable,
                    iconEnable,
                    normalBg,
                    selectedBg,
                    normalColor,
                    selectedColor,
                    null,
                    it, 2, 64, null));
        }
        result.addAll(officialWraps);
        // Caches the result for later reuse calls. The cache is cleared and refilled, not appended
        // to, so repeated builds do not grow it.
        replaceLabels(result);
        return result;
    }

    public static List buildLabelsDefault(RoomLabelWrapProducer producer, RoomLabelSet roomLabelSet, boolean reuse, int mask, Object o) {
        // Bit value 2 in mask forces reuse to false, so a fresh list is built; when that bit is
        // clear, the reuse value passed in is used.
        if ((mask & 2) != 0) reuse = false;

        return producer.buildLabels(roomLabelSet, reuse);
    }
}
