/*
 * Lists emoticon packs in a ListView, with a download or remove button on each row. A pack counts
 * as used when the SparseIntArray from EmojiManager.getUsedEmoticonIds() maps its id to itself,
 * and as downloaded when emojiinfo.xml exists in its pack directory. bindItem combines these with
 * any running download task to choose the visible button, and tags the buttons' shared parent with
 * the Emoticon. onClick reads that tag to act on the right pack. The used-id map is reloaded in
 * the constructor and on every notifyDataSetChanged.
 */
package message.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import app.FileUtil;

import common.imagecache.ImageLoader;
import common.ui.BaseActivity2;
import common.ui.BaseListAdapter;
import common.util.StoragePaths;

import database.FunctionDb;
import database.cache.RecentEmojiTable;

import message.cache.EmojiManager;
import message.cache.Emoticon;
import message.cache.ProgressListener;
import message.data.IdKeyPair;

public class EmojiDownLoadAdapter extends BaseListAdapter<Emoticon> implements  AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Rounded icon options that use one drawable for both loading and failure, built once and
     * reused for every pack logo.
     */
    private ImageOptions imageOptions;
    private SparseIntArray emojiInfoMap;




    public EmojiDownLoadAdapter(Context context) {
        super(context);
        emojiInfoMap = EmojiManager.getUsedEmoticonIds();

        ImageOptions.Builder builder =new ImageOptions.Builder();
        builder.isRounded(true);
        builder.showImageOnLoading(R.drawable.message_attach_failed);
        builder.showImageOnFail(R.drawable.message_attach_failed);
        imageOptions = builder.build();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Reuses convertView and the holder tagged on it when the list recycles a row, inflating only
     * when there is none.
     */
    @Override
    public View getView(Emoticon item, int position, View convertView, ViewGroup parent) {

        View itemView = convertView;
        DownloadViewHolder viewHolder;
        if (itemView == null) {
            itemView = getLayoutInflater().inflate(R.layout.item_emoji_download, null);
            viewHolder = new DownloadViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (DownloadViewHolder) itemView.getTag();
        }
        bindItem(viewHolder, item, position);
        return itemView;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Reloading here keeps bindItem's used check in step with markUsed and unmarkUsed calls
        // made since the last refresh.
        emojiInfoMap = EmojiManager.getUsedEmoticonIds();
    }

    @Override
    public void onClick(View v) {
        // Both buttons sit in the parent that bindItem tagged with the Emoticon; a fresh holder
        // over that parent reaches the row's sibling views without needing the row's own tag.
        View parent = (View) v.getParent();
        final DownloadViewHolder viewHolder = new DownloadViewHolder(parent);
        final Emoticon emoticon = (Emoticon) parent.getTag();

        switch (v.getId()){
            case R.id.button:
                // If the pack's files already exist, no download is needed and it is only marked
                // used. Otherwise a download starts only when showNetworkUnavailableIfNeed returns
                // false, and the button hides only then so the user can retry. The context must be
                // a BaseActivity2 for the cast.
                if(showDownloadedIfReady(emoticon.getEmoticonId(), viewHolder)){
                    EmojiManager.markUsed(emoticon.getEmoticonId());
                    MessageProxy.sendEmptyMessage(40210003);
                }else{
                    boolean doDownload = false;
                    BaseActivity2 activity = (BaseActivity2) getContext();
                    if(!activity.showNetworkUnavailableIfNeed()){
                        // The ProgressListener is tied to this row's progress bar;
                        // showPreviewIfAvailable reattaches it when a row for this pack is bound
                        // again.
                        EmojiManager.downloadEmoticon(emoticon, new ProgressListener(viewHolder.progressBar));
                        doDownload = true;
                    }
                    if(doDownload){
                        viewHolder.downloadButton.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.remove:
                // The buttons swap at once on the UI thread, while the recent-emoji rows are
                // deleted and the message sent on the common thread.
                EmojiManager.unmarkUsed(emoticon.getEmoticonId());
                viewHolder.downloadButton.setVisibility(View.VISIBLE);
                viewHolder.removeButton.setVisibility(View.GONE);
                Dispatcher.runOnCommonThread(new Runnable() {
                    @Override
                    public void run() {
                        DatabaseManager.getDataTable(FunctionDb.class, RecentEmojiTable.class).deleteEmoji(emoticon.getEmoticonId());
                        MessageProxy.sendEmptyMessage(40210003);
                    }
                });
                break;
        }
    }

    private void bindItem(DownloadViewHolder viewHolder, Emoticon item, int position) {

        viewHolder.nameText.setText(item.getName());
        int emoticonId = item.getEmoticonId();
        // Used and on disk shows remove. Used but without emojiinfo.xml, or not used, hides remove
        // and shows download unless a progress-reporting download is running. For example, a pack
        // marked used whose files were deleted shows download again.
        if(emojiInfoMap.get(item.getEmoticonId()) == emoticonId){
            viewHolder.downloadButton.setVisibility(View.GONE);
            viewHolder.removeButton.setVisibility(View.VISIBLE);
            if(!FileUtil.fileExists(StoragePaths.emojiPackDir(emoticonId) + "/emojiinfo.xml")) {
                viewHolder.removeButton.setVisibility(View.GONE);
                if(!showPreviewIfAvailable(viewHolder, emoticonId)) {
                    viewHolder.downloadButton.setVisibility(View.VISIBLE);
                }
            }
        }else{
            viewHolder.removeButton.setVisibility(View.GONE);
            if(!showPreviewIfAvailable(viewHolder, emoticonId)) {
                viewHolder.downloadButton.setVisibility(View.VISIBLE);
            }else{
                viewHolder.downloadButton.setVisibility(View.GONE);
            }
        }

        // Ids 1 and 2 use bundled icons; every other pack logo is fetched by ImageLoader under the
        // key "logo" and the pack id.
        if(emoticonId ==1){
            viewHolder.iconView.setImageResource(R.drawable.ic_face_icon_picpia);
        }else if( emoticonId ==2 ){
            viewHolder.iconView.setImageResource(R.drawable.ic_face_icon_mlf);
        }else{
            ImageLoader.display(new IdKeyPair("logo",emoticonId),viewHolder.iconView,imageOptions);
        }

        // Both buttons share this adapter as their listener, and onClick tells them apart by view
        // id.
        viewHolder.downloadButton.setOnClickListener(this);
        viewHolder.removeButton.setOnClickListener(this);
        ((View)viewHolder.removeButton.getParent()).setTag(item);

    }


    /**
     * Returns true only when a download for this id is running with a ProgressListener, which is
     * then attached to this row's progress bar so a recycled or rebuilt row keeps showing
     * progress. Any other callback type returns false and leaves the buttons unchanged.
     */
    private boolean showPreviewIfAvailable(DownloadViewHolder viewHolder, int emoticonId) {
        boolean result = false;
        if(EmojiManager.getDownloadTasks().containsKey(emoticonId)){
            EmojiManager.DownloadCallback callback = EmojiManager.getDownloadTasks().get(emoticonId);
            if(callback instanceof ProgressListener){
                result = true;
                viewHolder.downloadButton.setVisibility(View.GONE);
                ((ProgressListener) callback).attach(viewHolder.progressBar);
            }
        }
        return result;
    }
    /**
     * Checks only for emojiinfo.xml. When it is present the row switches to remove and true is
     * returned; otherwise nothing changes.
     */
    private boolean showDownloadedIfReady(int emoticonId, DownloadViewHolder viewHolder) {
        boolean result = false;
        if(FileUtil.fileExists(StoragePaths.emojiPackDir(emoticonId) + "/emojiinfo.xml")) {
            result = true;
            viewHolder.downloadButton.setVisibility(View.GONE);
            viewHolder.removeButton.setVisibility(View.VISIBLE);
        }
        return result;
    }


    public static class DownloadViewHolder {

        private TextView nameText;
        private Button removeButton;
        private ImageView iconView;
        private Button downloadButton;
        private ProgressBar progressBar;

        public DownloadViewHolder(View itemView) {
            nameText = itemView.findViewById(R.id.name);
            removeButton = itemView.findViewById(R.id.remove);
            iconView = itemView.findViewById(R.id.icon);
            downloadButton = itemView.findViewById(R.id.button);
            progressBar = itemView.findViewById(R.id.progressBar2);
        }
    }
}
