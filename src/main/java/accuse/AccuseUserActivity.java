/*
 * Shows a report form where the user types a description and attaches up to five pictures, then
 * submits it through ReportViewModel. The launching Intent carries the reported id and, for
 * prologue reports, a type, prologue id and prologue text. Gallery results are rotated upright and
 * cropped on a worker thread, then posted to the UI thread. There they are added to two parallel
 * path lists that PicAdapter shows, with a trailing "add" tile. Submitting sends either a prologue
 * report or an upload of the picture paths. The observed upload state decides whether the page
 * finishes, and on destroy or restore the current image paths are passed to removeFiles.
 */
package accuse;

import accuse.adapter.PicAdapter;
import accuse.report.AccuseManager;
import accuse.report.ReportViewModel;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiAccuseUserBinding;

import com.androidisland.vita.d_2;

import common.SingleEvent;
import common.gallery.PhotoPicker;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.StoragePaths;

import home.rank2.TextInputLimiter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import login.widget.ScreenUtils;

/**
 * Accuse user page.
 */
public final class AccuseUserActivity extends BaseActivity2 {

    /**
     * Holds the Intent-building launcher that the static startActivity delegates to.
     */
    public static final Companion companion = new Companion(null);
    private static final String PARAM_REPORTED_ID = "reported_id";
    private static final String PARAM_REPORT_TYPE = "report_type";
    private static final String PARAM_PROLOGUE_ID = "prologue_id";
    private static final String PARAM_PROLOGUE = "prologue";
    /**
     * Extras key under which compressPickedImages reads the picked file paths from the gallery
     * result.
     */
    private static final String PICKER_PATH_LIST = "PhotoPickerUI_Path_List";
    /**
     * Upper bound on tiles in the grid, "add" tile included, and also the grid's column count.
     */
    private static final int COUNT_IMAGES = 5;
    /**
     * Character limit handed to the input limiter for the description field.
     */
    private static final int COUNT_TSMAX = 200;
    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private static final int REQUEST_PICK = 20088;

    /**
     * Created on first getViewModel call, so the view model is not resolved until onInitData or a
     * click needs it.
     */
    private final Lazy viewModelLazy;

    private UiAccuseUserBinding binding;
    private final TextInputLimiter inputLimiter;
    private PicAdapter adapter;

    /**
     * Zero when the Intent lacks the extra or there is no Intent.
     */
    private int reportedId;
    // a meet card's prologue, reported in place of the user when its id is set
    private int reportType;
    /**
     * A non-zero value routes submission to reportPrologue instead of the picture upload.
     */
    private long prologueId;
    private String prologue;
    private final List<String> tilePaths;
    // "add" marks the trailing add-picture tile in both path lists
    private final List<String> imagePaths;
    /**
     * Kept index-aligned with imagePaths: every insert, set and remove touches both lists at the
     * same position, and the lists hand out the thumbnail and original of one picture.
     */
    private final List<String> thumbPaths;
    /**
     * Pixel edge of each square grid tile, computed in onInitView and reused as the crop width and
     * height for picked pictures.
     */
    private int imageSize;

    /**
     * Both path lists start as ["add"], so the grid opens with only the add tile.
     */
    public AccuseUserActivity() {
        this.viewModelLazy = LazyKt.lazy(new Function0<ReportViewModel>() {

            @Override
            public final ReportViewModel invoke() {
                // Asks the provider for an owner and builds the ReportViewModel through the branch
                // matching the owner's kind; each branch casts the owner and reads the view model
                // by class.
                d_2 vitaRequest = com.androidisland.vita.b.a(AccuseUserActivity.this)
                        .h(new com.androidisland.vita.e_2.c(AccuseUserActivity.this));
                com.androidisland.vita.e_2 owner = vitaRequest.a();
                ViewModel model;
                if (owner instanceof com.androidisland.vita.e_2.c) {
                    com.androidisland.vita.e_2.c itemOwner = (com.androidisland.vita.e_2.c) vitaRequest.a();
                    model = com.androidisland.vita.b.a(itemOwner)
                            .f(itemOwner.a(), null).get(ReportViewModel.class);
                    Intrinsics.checkNotNullExpressionValue(model, "vita.createSingleProvide\u2026, factory)[T::class.java]");
                } else if (owner instanceof com.androidisland.vita.e_2.a) {
                    com.androidisland.vita.e_2.a activityOwner = (com.androidisland.vita.e_2.a) vitaRequest.a();
                    model = com.androidisland.vita.b.a(activityOwner)
                            .e(ReportViewModel.class, activityOwner.a(), null).get(ReportViewModel.class);
                    Intrinsics.checkNotNullExpressionValue(model, "vita.createMultipleProvi\u2026, factory)[T::class.java]");
                } else if (owner instanceof com.androidisland.vita.e_2.b) {
                    com.androidisland.vita.e_2.b globalOwner = (com.androidisland.vita.e_2.b) vitaRequest.a();
                    model = com.androidisland.vita.b.a(globalOwner).d(null).get(ReportViewModel.class);
                    Intrinsics.checkNotNullExpressionValue(model, "vita.createGlobalProvider(factory)[T::class.java]");
                } else {
                    // No fourth owner kind is expected; any other owner ends the lazy initializer
                    // with this exception.
                    throw new NoWhenBranchMatchedException();
                }

                return (ReportViewModel) model;
            }
        });

        this.inputLimiter = new TextInputLimiter();

        this.tilePaths = new ArrayList<>();
        this.imagePaths = CollectionsKt.mutableListOf(new String[]{"add"});
        this.thumbPaths = CollectionsKt.mutableListOf(new String[]{"add"});
    }

    /**
     * Delegates to the companion, which ignores a null context.
     */
    public static final void startActivity(Context context, int reportedId) {
        companion.startActivity(context, reportedId);
    }

    /**
     * Unlike the companion launcher, this one dereferences context directly, so it must be
     * non-null.
     */
    public static void startForPrologue(Context context, int reportedId, int type, long prologueId, String prologue) {
        context.startActivity(new Intent(context, AccuseUserActivity.class).putExtra(PARAM_REPORTED_ID, reportedId)
                .putExtra(PARAM_REPORT_TYPE, type).putExtra(PARAM_PROLOGUE_ID, prologueId).putExtra(PARAM_PROLOGUE, prologue));
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK) {
            // Only an OK result (-1) with data starts processing; a cancelled pick leaves the
            // lists untouched.
            if (resultCode == -1 && data != null) {
                showWaitingDialog(R.string.picture_was_dispose, 5000);
                // Returns at once; the waiting dialog is dismissed on the UI thread after cropping
                // yields at least one picture.
                processPickedImages(data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_accuse_user);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the current original image paths to the view model's removeFiles when the page is
        // torn down.
        saveImages();
    }

    @Override
    protected void onInflateContentView(View view) {
        Intrinsics.checkNotNullParameter(view, "contentView");
        super.onInflateContentView(view);
        UiAccuseUserBinding bind = UiAccuseUserBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(contentView)");
        // The binding stored here is read by onInitView and by the submit click handler.
        binding = bind;
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        // Every extra falls back to its default when the Intent lacks it: 0 for the ids and type,
        // null for the prologue.
        reportedId = intent == null ? 0 : intent.getIntExtra(PARAM_REPORTED_ID, 0);
        if (intent != null) {
            reportType = intent.getIntExtra(PARAM_REPORT_TYPE, 0);
            prologueId = intent.getLongExtra(PARAM_PROLOGUE_ID, 0);
            prologue = intent.getStringExtra(PARAM_PROLOGUE);
        }
        // Each emitted event is routed to onUploadResult, which closes the dialog and reports
        // success or failure.
        getViewModel().getUploadState().observe(this, event -> onUploadResult(event));
    }

    @Override
    protected void onInitView() {
        tilePaths.add("add");

        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getCenterTextView().setText(getString(R.string.accuse));

        // Caps the description at COUNT_TSMAX characters.
        inputLimiter.limit(binding.editReportDesc, COUNT_TSMAX);

        float gridSpace = getResources().getDimension(R.dimen.text_pic_accuse_grid_space);
        float anchorSize = getResources().getDimension(R.dimen.text_pic_accuse_grid_item_anchor_view_size);
        // Tile size worked out: with width 1080, grid space 10, anchor size 20 and 20 padding on
        // each side, (1080 − 5·10 − 5·20 − 20 − 20) / 5 = 178 pixels.
        float screenWidth = ScreenUtils.getScreenWidth(this) - (((float) COUNT_IMAGES) * gridSpace);
        float f = (float) COUNT_IMAGES;
        imageSize = (int) ((screenWidth - (anchorSize * f) - binding.recyclerView.getPaddingEnd()
                - binding.recyclerView.getPaddingStart()) / f);

        // The adapter receives the imagePaths list itself, so the notify calls in insertImage and
        // removeImageAt must follow each change to that list.
        adapter = new PicAdapter(imagePaths, new RectF(0.0f, 0.0f, (float) imageSize, (float) imageSize));
        DividerItemDecoration lpDecoration = new DividerItemDecoration(this, 0);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.item_accuse_pic_divider);
        if (divider != null) {
            lpDecoration.setDrawable(divider);
        }

        binding.recyclerView.addItemDecoration(lpDecoration);
        // Five columns means the five-tile limit fits on one row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), COUNT_IMAGES));
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnAddClick(new Function0<Unit>() {

            @Override
            public final Unit invoke() {
                launchGallery();
                return Unit.INSTANCE;
            }

            final void launchGallery() {
                List<String> paths = CollectionsKt.emptyList();

                PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
                // Lets the picker select only the free slots, e.g. with two pictures already
                // attached it allows 5 − 2 = 3 more.
                builder.setMaxSelectionCount(COUNT_IMAGES - getFilteredThumbPaths().size());
                builder.showSelectionCount(true);
                // Starts the picker with no preselected paths.
                builder.setPathList(new ArrayList<>(paths));
                builder.start(AccuseUserActivity.this);

                AccuseUserActivity.this.hideSoftKeyBoard();
            }
        });

        // Position is the adapter position of the tapped tile, which maps one-to-one onto both
        // path lists.
        adapter.setOnDeleteClick(new Function1<Integer, Unit>() {

            @Override
            public final Unit invoke(Integer position) {
                removeImageAt(position.intValue());
                return Unit.INSTANCE;
            }
        });

        binding.btnSubmitAccuse.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                String descText;
                String targetContent;
                CharSequence desc;
                Editable text = binding.editReportDesc.getText();
                String content = "";
                if (text == null || (descText = text.toString()) == null) {
                    desc = "";
                } else {
                    desc = descText;
                }

                // A blank or whitespace-only description stops submission with a toast; the text
                // sent later is the untrimmed field content.
                if (TextUtils.isEmpty(StringsKt.trim(desc).toString())) {
                    ToastUtil.showToastInfo(R.string.please_input_content_for_accuse);
                    return;
                }

                AccuseUserActivity.this.showWaitingDialog(R.string.accusing);
                ReportViewModel viewModel = getViewModel();
                int reportedIdVal = reportedId;

                Editable reportDesc = binding.editReportDesc.getText();
                if (reportDesc != null) {
                    targetContent = reportDesc.toString();
                    if (targetContent != null) {
                        content = targetContent;
                    }
                }

                // Prologue reports take the prologue fields and ignore any attached pictures.
                if (prologueId != 0) {
                    viewModel.reportPrologue(reportedIdVal, reportType, prologueId, prologue, content);
                    return;
                }
                // The "add" tile is filtered out of both lists, so only real thumbnail and
                // original paths reach the upload.
                viewModel.startUpload(reportedIdVal, content, getFilteredThumbPaths(), getFilteredImagePaths());
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // Passes the current image paths to removeFiles again after state is restored.
        saveImages();
    }

    private void onUploadResult(SingleEvent event) {
        if (event != null) {
            // A null result is ignored, leaving the dialog and page as they are.
            Integer result = (Integer) event.consume();
            if (result != null) {
                int resultCode = result.intValue();
                dismissWaitingDialog();
                // Code 0 is success: toast and close the page; any other code shows the failure
                // toast and keeps the form for another try.
                if (resultCode == 0) {
                    ToastUtil.showToast(R.string.text_pic_accuse_success);
                    finish();
                } else {
                    ToastUtil.showToast(R.string.text_pic_accuse_fail);
                }
            }
        }
    }

    /**
     * Out-of-range positions do nothing. Example: deleting index 2 from five pictures [a,b,c,d,e]
     * gives [a,b,d,e], then "add" is appended, and the adapter is told of a removal at 2 and an
     * insertion at 4.
     */
    private final void removeImageAt(int position) {
        if (position >= 0 && position < imagePaths.size()) {
            thumbPaths.remove(position);
            imagePaths.remove(position);
            boolean addTileAppended = false;
            // The contains check stops a second add tile when one is still present.
            if (this.imagePaths.size() < COUNT_IMAGES && !this.imagePaths.contains("add")) {
                this.thumbPaths.add("add");
                this.imagePaths.add("add");
                addTileAppended = true;
            }

            RecyclerView.Adapter _adapter = this.adapter;
            if (_adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // The removal is announced first, then the insertion of any "add" tile appended above.
            _adapter.notifyItemRemoved(position);
            if (addTileAppended) {
                _adapter.notifyItemInserted(this.imagePaths.size() - 1);
            }
            onImageListChanged();
        }

    }

    /**
     * New pictures go just before the last tile, which is assumed to be "add" whenever the list is
     * under COUNT_IMAGES. Example: [a, add] has size 2, so the picture is inserted at 1, giving
     * [a, new, add].
     */
    private final void insertImage(String thumbPath, String original) {
        int listSize = imagePaths.size();
        int insertPosition = listSize - 1;
        if (listSize < COUNT_IMAGES) {
            this.thumbPaths.add(insertPosition, thumbPath);
            this.imagePaths.add(insertPosition, original);

            RecyclerView.Adapter _adapter = this.adapter;
            if (_adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            _adapter.notifyItemInserted(insertPosition);
        } else if (listSize == COUNT_IMAGES) {
            // the list is full; the trailing "add" tile is replaced by the new image
            Object lastPath = imagePaths.get(insertPosition);
            // If the fifth tile is already a picture, the new picture is not added at all.
            if (Intrinsics.areEqual(lastPath, "add")) {
                this.thumbPaths.set(insertPosition, thumbPath);
                this.imagePaths.set(insertPosition, original);
                RecyclerView.Adapter _adapter = this.adapter;
                if (_adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                _adapter.notifyItemChanged(insertPosition);
            }
        }

    }

    /**
     * The first element of each pair is the thumbnail path and the second is the original.
     */
    private final void insertPair(Pair<String, String> entry) {
        insertImage(entry.getFirst(), entry.getSecond());
    }

    /**
     * Insertion runs in list order and stops placing pictures once five real ones fill the grid.
     */
    private final void insertPairs(List<Pair<String, String>> entries) {
        for (Pair<String, String> entry : entries) {
            insertPair(entry);
        }
    }

    private final void onImageListChanged() {
    }

    /**
     * Hands the non-"add" original paths to the view model's removeFiles.
     */
    private final void saveImages() {
        getViewModel().removeFiles(getFilteredImagePaths());
    }

    private final void processPickedImages(final Intent data) {
        // Rotation and cropping do file work, so they run on a new thread; only the list update is
        // posted back to the UI thread.
        Dispatcher.runOnNewThread(new Runnable() {

            @Override
            public final void run() {
                compressPickedImages(data);
            }
        });
    }

    /**
     * Runs off the UI thread, so it reads imageSize but touches neither the path lists nor the
     * adapter.
     */
    private void compressPickedImages(Intent data) {
        Bundle extras = data.getExtras();
        List<String> pickedPaths;
        if (extras == null) {
            pickedPaths = null;
        } else {
            // A missing extras bundle or key leaves the path list null, which becomes an empty
            // list below.
            pickedPaths = extras.getStringArrayList(PICKER_PATH_LIST);
        }
        List<String> uprightPaths = null;
        if (pickedPaths != null) {
            uprightPaths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pickedPaths, 10));
            for (String path : pickedPaths) {
                // rotate photos stored with an orientation so that they are upright
                int photoDegree = ImageUtil.getPhotoDegree(path);
                if (photoDegree > 0) {
                    // The temp file name gets the current time in milliseconds as a suffix, so
                    // each rotated copy gets its own name.
                    String rotatedPath = StoragePaths.getTempImagePath() + System.currentTimeMillis();
                    // If rotation fails, the original unrotated path is kept.
                    if (ImageUtil.rotateImgByPhotoDegree(photoDegree, path, rotatedPath, 1080, 1920, false)) {
                        path = rotatedPath;
                    }
                }
                uprightPaths.add(path);
            }
        }
        // An empty source list makes cropImages produce nothing to insert.
        List<String> sourcePaths = uprightPaths == null ? CollectionsKt.<String>emptyList() : uprightPaths;
        int size = imageSize;
        // Crops every picture to an imageSize square and returns thumbnail/original path pairs for
        // insertPairs.
        final List<Pair<String, String>> compressed = AccuseManager.INSTANCE.cropImages(sourcePaths, size, size, false);
        // The UI update, including dismissing the waiting dialog, is posted only when at least one
        // pair came back.
        if (!compressed.isEmpty()) {
            Dispatcher.runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                    dismissWaitingDialog();
                    insertPairs(compressed);
                    onImageListChanged();
                }
            });
        }
    }

    /**
     * Returns a new list of the original paths without the "add" tile; changes to it do not affect
     * imagePaths.
     */
    private final List<String> getFilteredImagePaths() {
        Iterable paths = imagePaths;
        Collection filtered = new ArrayList();

        for (Object element : paths) {
            String path = (String) element;
            if (!TextUtils.equals(path, "add")) {
                filtered.add(element);
            }
        }

        return (List) filtered;
    }

    /**
     * Returns a new list of the thumbnail paths without the "add" tile, used to count free slots
     * and for upload.
     */
    private final List<String> getFilteredThumbPaths() {
        Iterable paths = thumbPaths;
        Collection filtered = new ArrayList();

        for (Object element : paths) {
            String path = (String) element;
            if (!TextUtils.equals(path, "add")) {
                filtered.add(element);
            }
        }

        return (List) filtered;
    }

    /**
     * The first call runs the lazy initializer built in the constructor; later calls return the
     * same instance.
     */
    private final ReportViewModel getViewModel() {
        return (ReportViewModel) viewModelLazy.getValue();
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * A null context makes this a no-op; only the reported id is put, so the page opens in
         * user-report mode.
         */
        public final void startActivity(Context context, int reportedId) {
            if (context != null) {
                Intent intent = new Intent(context, AccuseUserActivity.class);
                intent.putExtra(AccuseUserActivity.PARAM_REPORTED_ID, reportedId);
                context.startActivity(intent);
            }
        }


        public Companion(Object $constructor_marker) {
            this();
        }
    }

}
