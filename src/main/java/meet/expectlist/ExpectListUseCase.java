/*
 * Drives the list section of the expect-list dialog: it fills a vertical RecyclerView from the
 * view model's expect list and keeps polling for fresh data. The constructor wires the list, its
 * scroll listener and the note-book and close icons, then observes expectList. Each new
 * ExpectRecordStatus replaces the records in place and refreshes the adapter. Polling runs on at
 * most one TaskScheduler at a time; it is created in onStart or when scrolling comes to rest, and
 * torn down in onStop, while scrolling, or when a result has no records. Icon taps only post
 * events to the shared view model, where the dialog and the note-book use case react.
 */
package meet.expectlist;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.databinding.LayoutExpectListBinding;

import common.SingleEvent;
import common.timer.TaskScheduler;
import common.widget.SpacingItemDecoration;

import expect.adapter.ExpectRecordAdapter;
import app.meet.ExpectRecordStatus;
import app.meet.RecordCard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ExpectListUseCase extends UseCase<LayoutExpectListBinding> {

    private final Lazy viewModelDelegate;
    /**
     * Handed to the adapter and refilled in place on every update; the field is never reassigned.
     */
    private final CopyOnWriteArrayList<RecordCard> records;
    private ExpectRecordAdapter mExpectRecordAdapter;
    /**
     * Non-null only while polling; startTimer uses it to avoid creating a second scheduler.
     */
    private TaskScheduler timer;

    public ExpectListUseCase(LayoutExpectListBinding binding, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner viewLifeCycleOwner) {
        super(binding, viewModelStoreOwner, viewLifeCycleOwner);
        // The view model is looked up on first use, which happens in observeExpectList during
        // init.
        this.viewModelDelegate = LazyKt.lazy(new ExpectListViewModelInitializer(viewModelStoreOwner));
        this.records = new CopyOnWriteArrayList();
        // Runs inside the constructor, so the binding and view lifecycle owner passed in must
        // already be valid.
        init();
    }

    private final void init() {
        setupRecyclerView();
        observeExpectList();
    }

    private final ExpectListViewModel getViewModel() {
        return (ExpectListViewModel) viewModelDelegate.getValue();
    }

    private final void setupRecyclerView() {
        mExpectRecordAdapter = new ExpectRecordAdapter(records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBinding().getRoot().getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        ((LayoutExpectListBinding) getBinding()).rvExpectList.addItemDecoration(new SpacingItemDecoration(ViewHelper.dp2px(10.0f), 1));
        ((LayoutExpectListBinding) getBinding()).rvExpectList.setLayoutManager(layoutManager);
        (((LayoutExpectListBinding) getBinding()).rvExpectList).setAdapter(mExpectRecordAdapter);

        // Polling pauses while scrolling and restarts once the list comes to rest
        (((LayoutExpectListBinding) getBinding()).rvExpectList).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                // State 0 is SCROLL_STATE_IDLE; stopping and then starting gives a fresh
                // scheduler, because startTimer would return early while one still exists.
                // Dragging and settling states only stop polling.
                if (i == 0) {
                    ExpectListUseCase.stopPollingTimer(ExpectListUseCase.this);
                    ExpectListUseCase.startPollingTimer(ExpectListUseCase.this);
                } else {
                    ExpectListUseCase.stopPollingTimer(ExpectListUseCase.this);
                }
            }
        });
        (((LayoutExpectListBinding) getBinding()).ivExpectNoteBook).setOnClickListener(v -> {
            ExpectListUseCase.onNoteBookClick(ExpectListUseCase.this, v);
        });
        (((LayoutExpectListBinding) getBinding()).ivClose).setOnClickListener(v -> {
            ExpectListUseCase.onCloseClick(ExpectListUseCase.this, v);
        });
    }

    private static final void onNoteBookClick(ExpectListUseCase useCase, View it) {
        // TRUE makes the note-book use case slide its panel in.
        useCase.getViewModel().getNoteBookEvent().setValue(new SingleEvent<>(Boolean.TRUE));
    }

    private static final void onCloseClick(ExpectListUseCase useCase, View it) {
        // TRUE makes the dialog's observer dismiss it.
        useCase.getViewModel().getDismissEvent().setValue(new SingleEvent<>(Boolean.TRUE));
    }

    private final void observeExpectList() {
        LifecycleOwner viewLifeCycleOwner = getViewLifeCycleOwner();
        // Bound to the view lifecycle owner, so updates stop reaching this use case once the view
        // is destroyed.
        getViewModel().getExpectList().observe(viewLifeCycleOwner, value -> ExpectListUseCase.onExpectListChanged(ExpectListUseCase.this, value));
    }

    private static final void onExpectListChanged(ExpectListUseCase useCase, ExpectRecordStatus it) {

        if (it != null) {
            List<RecordCard> recordCards = it.getRecordCards();
            // getRecordCards must not be null, because addAll and isEmpty are called on it; clear
            // then addAll leaves exactly the new cards, e.g. 3 old and 5 new gives 5.
            useCase.records.clear();
            useCase.records.addAll(recordCards);
            useCase.mExpectRecordAdapter.notifyDataSetChanged();
            // An empty result stops polling; it resumes only on the next onStart or when a scroll
            // comes to rest.
            if (recordCards.isEmpty()) {
                useCase.stopTimer();
            }
        }
    }

    public static final void startPollingTimer(ExpectListUseCase useCase) {
        useCase.startTimer();
    }

    public static final void stopPollingTimer(ExpectListUseCase useCase) {
        useCase.stopTimer();
    }


    /**
     * Repeated calls never stack pollers: an existing scheduler is kept, and only a fresh one is
     * given the pollExpectList task.
     */
    private final void startTimer() {
        if (this.timer != null) {
            return;
        }
        TaskScheduler taskScheduler = new TaskScheduler();
        this.timer = taskScheduler;
        if (taskScheduler != null) {
            taskScheduler.schedulePeriodic(() -> ExpectListUseCase.pollExpectList(ExpectListUseCase.this), 0L, 1000L);
        }
    }

    /**
     * With no scheduler it only resets the field, so extra calls change nothing further.
     */
    private final void stopTimer() {
        TaskScheduler taskScheduler = this.timer;
        if (taskScheduler != null) {
            taskScheduler.cancelScheduled();
            taskScheduler.clearFuture();
        }
        // Clearing the field lets the next startTimer build a new scheduler.
        this.timer = null;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // Lifecycle start of the owner resumes polling.
        startTimer();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // Lifecycle stop of the owner halts polling so no fetches run while stopped.
        stopTimer();
    }


    private static final void pollExpectList(ExpectListUseCase useCase) {
        // Each tick triggers a fetch whose result returns through expectList and
        // onExpectListChanged.
        useCase.getViewModel().loadExpectList();
    }

}
