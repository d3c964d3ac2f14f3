/*
 * Keeps three views in step with a ChatSceneInfo: the download overlay's visibility, its progress
 * bar and its progress text. Changes arrive through setInfo or through the two observables inside
 * info. Each change sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits and updates only the views whose inputs changed. The two observables use
 * registration slots 0 and 1, which onFieldChange maps back to their dirty bits, and every access
 * to mDirtyFlags happens under the object's lock.
 */
package cn.velmeria.pengpeng.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.velmeria.pengpeng.R;

import message.scene.ChatSceneInfo;

public class ItemChatSceneBindingImpl extends ItemChatSceneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slot in the thirteen-entry bindings array that mapBindings fills;
        // slots 0 to 3 are not listed, because those views carry binding tags that mapBindings
        // reads instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_bg_select, 4);
        sViewsWithIds.put(R.id.item_bg, 5);
        sViewsWithIds.put(R.id.item_img_placeholder, 6);
        sViewsWithIds.put(R.id.item_img, 7);
        sViewsWithIds.put(R.id.item_music, 8);
        sViewsWithIds.put(R.id.item_img_tip_lay, 9);
        sViewsWithIds.put(R.id.item_img_tip_lay_text, 10);
        sViewsWithIds.put(R.id.item_img_flag, 11);
        sViewsWithIds.put(R.id.item_title, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemChatSceneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the number of slots, one per indexed view, 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemChatSceneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching the two updateRegistration indices;
        // array indices pick each view, for example slot 5 is itemBg per sViewsWithIds.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.itemDownloadIngLay.setTag(null);
        this.itemDownloadIngProgress.setTag(null);
        this.itemDownloadIngProgressTxt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root back to this binding so the library can find the binding from its view.
        setRootTag(root);
        // Sets only flag 3, which every mask in executeBindings includes, so the first pass
        // updates all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: flag 3 alone already triggers every update, so any
                // earlier bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the variable id for info; any other id returns false so the caller can tell the
        // variable was not taken.
        if (6 == variableId) {
            setInfo((ChatSceneInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable ChatSceneInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Flag 2 marks info itself as replaced; notifyPropertyChanged uses the same id 6 as
            // setVariable.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot numbers match the updateRegistration calls: slot 0 holds info's progress,
                // slot 1 its progress text.
                return onChangeInfoGetProgress((ObservableInt) object, fieldId);
            case 1 :
                return onChangeInfoGetProgressText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfoGetProgress(ObservableInt Info, int fieldId) {
        // fieldId 0 is the whole-value change that an observable reports when it is set; only that
        // marks flag 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoGetProgressText(ObservableField<String> Info, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then clears under the lock, so a change that arrives while views are
            // being updated sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoGetProgressText = null;
        ChatSceneInfo info = mInfo;
        boolean infoGetDownloadStatusInt2 = false;
        int infoGetProgressAndroidDatabindingObservableGet0 = 0;
        int infoGetDownloadStatus = 0;
        int infoProgressDownloadIngLayAndroidViewViewVisibleViewGone = 0;
        ObservableInt infoProgress = null;
        ObservableField<String> infoProgressText = null;

        // 0xf covers flags 0 to 3, every input this binding reads.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is flags 0, 2 and 3: a new progress value, a new info or a full refresh.
            // Example: only progress.set(40) fires, so dirtyFlags is 0x1; this block reads 40 and
            // sets the bar, while the 0xe and 0xc blocks are skipped and the text and visibility
            // keep their values.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (info != null) {
                        // read info.progress
                        infoProgress = info.getProgress();
                    }
                    // Registering on each pass moves the listener to the current info's
                    // observable; with a null info it is dropped and the bar falls back to 0.
                    updateRegistration(0, infoProgress);


                    if (infoProgress != null) {
                        // read info.progress.get()
                        infoGetProgressAndroidDatabindingObservableGet0 = infoProgress.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (info != null) {
                        // read info.progressText
                        infoProgressText = info.getProgressText();
                    }
                    updateRegistration(1, infoProgressText);


                    if (infoProgressText != null) {
                        // read info.progressText.get()
                        infoGetProgressText = infoProgressText.get();
                    }
            }
            // 0xc is flags 2 and 3 only: the download status is not registered for change events,
            // so a status change alone does not refresh the overlay until setInfo or
            // invalidateAll. Example: status 2 gives VISIBLE, while status 0 or a null info gives
            // GONE.
            if ((dirtyFlags & 0xcL) != 0) {

                if (info != null) {
                    // read info.getDownloadStatus()
                    infoGetDownloadStatus = info.getDownloadStatus();
                }


                    // read info.getDownloadStatus() == 2
                    infoGetDownloadStatusInt2 = (infoGetDownloadStatus) == (2);
                if((dirtyFlags & 0xcL) != 0) {
                    if(infoGetDownloadStatusInt2) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read info.getDownloadStatus() == 2 ? View.VISIBLE : View.GONE
                    infoProgressDownloadIngLayAndroidViewViewVisibleViewGone = (infoGetDownloadStatusInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.itemDownloadIngLay.setVisibility(infoProgressDownloadIngLayAndroidViewViewVisibleViewGone);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.itemDownloadIngProgress.setProgress(infoGetProgressAndroidDatabindingObservableGet0);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The text adapter receives null when info or its progressText is absent.
            TextViewBindingAdapter.setText(this.itemDownloadIngProgressTxt, infoGetProgressText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info.progress
        flag 1 (0x2L): info.progressText
        flag 2 (0x4L): info
        flag 3 (0x8L): null
        flag 4 (0x10L): info.getDownloadStatus() == 2 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): info.getDownloadStatus() == 2 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
