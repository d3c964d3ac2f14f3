/*
 * Presents invitation cover pages in a horizontally snapping banner with a page indicator, along
 * with a row of share targets. initData reads the launch params, fetches the pages with
 * InvitationApi and fills either the banner or an empty view. Choosing a share target takes the
 * page at layoutManager.o() and reports the share. It then alternates between a common thread and
 * the UI thread to build and shorten the QR content, bind the page into an unattached layout,
 * render it to a bitmap and save the image. Finally it hands the saved path to InvitationShareData
 * and closes the waiting dialog. The click handler and reportShare share selectedItem, shareData
 * and pageAdapter.
 */
package invitation.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import api.web.InvitationApi;
import api.web.ShortLinkApi;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.lmkit.utils.UriUtils;
import cn.velmeria.pengpeng.R;

import com.bumptech.glide.Glide;

import common.util.StoragePaths;
import common.ui.BaseActivity;

import invitation.adapter.InvitationPageAdapter;
import invitation.adapter.InvitationPageHolder;
import invitation.model.bean.InvitationPageItem;
import invitation.ui.widget.BannerIndicatorRecyclerView;
import invitation.ui.widget.BannerSnapHelper;
import invitation.util.InvitationUtils;

import java.util.HashMap;
import java.util.List;

import share.ShareHorizontalRecycleViewHelper;
import share.item.ShareItem;
public class MyInvitationPageUI extends BaseActivity implements View.OnClickListener {

    RecyclerView recycler;
    RecyclerView shareRecycler;
    LinearLayoutManager layoutManager;
    BannerIndicatorRecyclerView bannerIndicator;

    InvitationPageAdapter pageAdapter;
    /**
     * Read from the share_entry param in initData, then passed to the page adapter, the QR content
     * and share reports.
     */
    int shareEntry = 0;
    /**
     * Set to 1 in initData whatever the params hold.
     */
    int invitationType = 0;

    View emptyView;
    View normalView;
    ImageView emptyImage;

    /**
     * Activity context captured in onCreate so the nested share lambdas can inflate the screenshot
     * layout.
     */
    Context context;

    /**
     * Page chosen at the last share tap; reportShare and the background share steps read it after
     * the tap returns.
     */
    InvitationPageItem selectedItem;

    private BannerSnapHelper pagerSnapHelper;
    // share data
    InvitationShareData shareData;

    /**
     * Serializable map from the launch intent, or one built with default values when the intent
     * has none.
     */
    private HashMap<String, Object> params;
    String invitationCode;

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_page);
        context = getContext();
        TextView tvTitle = (TextView) findViewById(R.id.common_header_text_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.invitation_page_title));
        View btnBack = findViewById(R.id.common_header_left_icon_btn);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        //bannerView
        recycler = (RecyclerView) findViewById(R.id.invitation_page_recycler);
        int columnSpaceDp = getContext().getResources().getInteger(R.integer.invitation_page_padding_column_space);
        int outSideDp = getContext().getResources().getInteger(R.integer.invitation_page_padding_outSide);
        final int spacePx = ViewHelper.dp2px(getContext(), columnSpaceDp);
        final int outsidePx = ViewHelper.dp2px(getContext(), outSideDp);

        // Every item gets spacePx on the right, but the last item gets outsidePx there instead,
        // and the first item also gets outsidePx on the left. With three items: item 0 gets
        // outsidePx left and spacePx right, item 1 gets spacePx right, and item 2 gets outsidePx
        // right.
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = spacePx;
                if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    //rest of space
                    outRect.right = outsidePx;
                }

                if (parent.getChildLayoutPosition(view) == 0) {
                    //left space
                    outRect.left = outsidePx;
                }
            }
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Set by any non-zero scroll delta, so the indicator is updated once per scroll that
            // really moved, when the list comes to rest.
            boolean scrolled = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrolled) {
                        scrolled = false;
                        int firstItemPosition = layoutManager.o();
                        bannerIndicator.setIndicatorState(firstItemPosition);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!(dx == 0 && dy == 0)) {
                    scrolled = true;
                }
            }
        });

        // The scroll listener above can use layoutManager even though it is created after the
        // listener, because the listener reads it only once scrolling happens.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.b(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(layoutManager);

        pagerSnapHelper =
                new BannerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recycler);

        //banner indicator
        bannerIndicator = (BannerIndicatorRecyclerView) findViewById(R.id.invitation_page_indicator);

        //shareView
        shareRecycler = (RecyclerView) findViewById(R.id.invitation_page_recycler_share);

        // emptyView
        emptyView = findViewById(R.id.empty_view);
        normalView = findViewById(R.id.normal_view);
        emptyImage = (ImageView) findViewById(R.id.empty_view_img);

        // Runs last because it uses the views, layout manager and snap helper set up above.
        initData();
    }

    private void initData() {

        params = (HashMap<String, Object>) getIntent().getSerializableExtra("params");

        if (params == null) {
            // Default params for when the intent has none; share_entry must hold an Integer, since
            // the next step unboxes it with a cast.
            params = InvitationUtils.buildParams(2, 3, 0, 1, "0");
        }

        shareEntry = (int) params.get("share_entry");
        invitationType = 1;
        invitationCode = this.getIntent().getStringExtra("invitation_code");

        //bannerData
        InvitationApi.queryInvitationPages(response -> {
            // Drops the response if the activity is closing, before any item or view is touched.
            if(isDestroyed() || isFinishing()) return ;
            if(response.getData() != null) {
                // Stamps the launch invitation code onto every page, so binding and the QR build
                // read it from the item itself.
                for(InvitationPageItem item: response.getData()){
                    item.invitationCode = invitationCode;
                }
            }

            Dispatcher.runOnUiThread(() -> {
                if (response.getData() != null && !response.getData().isEmpty()) {
                    pageAdapter = new InvitationPageAdapter(response.getData());
                    pageAdapter.setInvitationType(invitationType);
                    pageAdapter.setShareEntry(shareEntry);
                    recycler.setAdapter(pageAdapter);
                    // With two or more pages, the banner scrolls to position 1 and the indicator
                    // selects 1; a single page uses plain init.
                    if (pageAdapter.getItemCount() > 1) {
                        pagerSnapHelper.scrollToPosition(getContext(), 1, layoutManager);
                        bannerIndicator.initWithSelection(pageAdapter.getItemCount(),1,false);
                    } else {
                        bannerIndicator.init(pageAdapter.getItemCount(), false);
                    }
                } else {
                    // A null or empty page list swaps in the empty view and loads the logo into it
                    // with Glide.
                    normalView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    Uri uri = UriUtils.parseResource(getContext(), R.drawable.logo_invitation);
                    Glide.with(getContext()).load(uri).into(emptyImage);
                }
            });
        });

        //shareData
        shareData = new InvitationShareData(this);
        // The same InvitationShareData later performs the share once the saved image path is set
        // on it.
        List<ShareItem> shareList = shareData.getShareItems();
        ShareHorizontalRecycleViewHelper shareHelper = new ShareHorizontalRecycleViewHelper(this);
        shareHelper.addItems(shareList);
        shareHelper.setupRecyclerView(shareRecycler);

        //set share callback
        shareHelper.setItemClickListener((position, shareItem) -> {
            // A negative position ends the tap without a report or a waiting dialog.
            int firstItemPosition = layoutManager.o();
            if (firstItemPosition < 0) return;
            // Kept in a field because the background steps read it after this handler returns.
            selectedItem = (InvitationPageItem) pageAdapter.getItems().get(firstItemPosition);
            if (shareItem != null)
            reportShare(shareItem.getOrder());

            // This dialog stays open until the last UI-thread step, after the image has been saved
            // and shared.
            showWaitingDialog("图片生成中...");

            Dispatcher.runOnCommonThread(() -> {
                // The position is read again on the common thread and made 1-based for the QR
                // content, so position 0 is sent as 1.
                int pagePosition = layoutManager.o() + 1;
                String qrLongStr = InvitationUtils.buildQrContent(invitationType, shareEntry, selectedItem.invitationCode, selectedItem.coverId, String.valueOf(shareItem.getOrder()), String.valueOf(pagePosition));
                Log.i(this.getClass().getSimpleName(), "initItemViewWithQR: initData qrLongStr=>" + qrLongStr);
                // The shortening call runs here, off the UI thread; its result, not the long
                // string, is what gets bound into the page.
                String qrStr = ShortLinkApi.shorten(qrLongStr); //缩短二维码长度
                Log.i(this.getClass().getSimpleName(), "initItemViewWithQR: initData qrStr=>" + qrStr);
                Dispatcher.runOnUiThread(() -> {
                    //使用未绑定的view
                    View shotView = LayoutInflater.from(context).inflate(R.layout.invitation_page_item_shot, null);
                    // The screenshot uses its own holder on a fresh layout, so the visible banner
                    // items are never rebound.
                    InvitationPageHolder shotHolder = new InvitationPageHolder(shotView, context);

                    pageAdapter.bindItem(shotHolder, selectedItem, null, qrStr, true, callbackArg -> {
                        // The bitmap is taken only inside the callback given to bindItem, on the
                        // UI thread; only saving and sharing move to the common thread.
                        Bitmap bmp = ViewHelper.createBitmapFromLayout(this, shotView);
                        Dispatcher.runOnCommonThread(() -> {
                            // A millisecond timestamp names each file, so repeated shares write
                            // separate files in the share folder.
                            String shotPath = StoragePaths.getRootPath() + "/share/" + System.currentTimeMillis() + ".jpg";
                            StorageUtil.saveImage(bmp, shotPath, Bitmap.CompressFormat.PNG, 70, true);

                            // The new path is set before shareTo, so the share always uses the
                            // image just written.
                            if (shareData != null) {
                                shareData.setImagePath(shotPath);
                                shareData.shareTo(shareItem);
                            }
                            // Dismissal is posted back to the UI thread because this block runs on
                            // the common thread.
                            Dispatcher.runOnUiThread(() -> {
                                dismissWaitingDialog();
                            });
                        });

                    });
                });
            });
        });
    }

    private void reportShare(int targetType) {
        // Both values fall back to empty strings when no page was chosen or the adapter holds no
        // pages; otherwise location is the 1-based position, so position 2 reports "3".
        String coverId = selectedItem != null ? selectedItem.coverId : "";
        String location = pageAdapter != null && pageAdapter.getItemCount() > 0 ? String.valueOf(layoutManager.o() + 1) : "";
        InvitationApi.reportShareEvent(1, shareEntry, targetType, coverId, location);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the header back button is registered with this listener.
            case R.id.common_header_left_icon_btn:
                this.finish();
                break;
        }
    }
}
