/*
 * A dialog that lists string items. The Builder takes the items, creates a VideoChooseAdapter for
 * them inside build, and routes list clicks through the adapter to a forwarding listener, which
 * calls the caller's OnItemClickListener with the view and position.
 */
package setting.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightListView;
import common.widget.YWBaseDialog;

import java.util.List;

import setting.VideoChooseAdapter;

public class VideoChooseDialog extends YWBaseDialog {
    public VideoChooseDialog(Context context) {
        super(context);
    }

    public VideoChooseDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder{

        private Context                        context;
        private List<String>                   items;
        private VideoChooseAdapter             adapter;
        private OnItemClickListener            itemClickListener;
        /**
         * itemClickListener is read at click time, so the caller's listener may be set before or
         * after build; with none set, clicks are dropped.
         */
        private VideoChooseAdapter.OnItemClickListener itemClickAdapterListener = new VideoChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(v, position);
                }

            }
        };

        public Builder(Context context){
            this.context=context;
        }
        private void setupList(WrapHeightListView mListView){
            adapter=new VideoChooseAdapter(context, items);
            adapter.setOnItemClickListener(itemClickAdapterListener);
            mListView.setAdapter(adapter);
        }
        /**
         * Must be called before build, because setupList hands these items to the adapter there.
         */
        public Builder setItems(List<String> items){
            this.items=items;
            return this;
        }
        public VideoChooseDialog build(){
             LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             final VideoChooseDialog dialog=new VideoChooseDialog(context, R.style.DialogVideoChoose);
             View layout=inflater.inflate(R.layout.dialog_video_choose_modes,null);
            dialog.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            WrapHeightListView mListView= layout.findViewById(R.id.dialog_video_choose_modes_listview);
            setupList(mListView);
            // The adapter also serves as the list's item-click handler; the listener it passes
            // clicks on to is the forwarding one set in setupList.
            mListView.setOnItemClickListener(adapter);
            dialog.setContentView(layout);
            return dialog;
        }

        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * Null until build has run.
         */
        public VideoChooseAdapter getAdapter() {
            return adapter;
        }

        public interface OnItemClickListener{
            void onItemClick(View v,int position);
        }

        /** The picked mode, as the video settings name the click. */
        public interface ModeSelectListener {
            void onModeSelected(View v, int type);
        }

        public Builder setOnModeSelectListener(ModeSelectListener listener) {
            // Adapts a ModeSelectListener by passing the clicked position as its type; a null
            // listener clears any earlier item listener.
            setOnItemClickListener(listener == null ? null : listener::onModeSelected);
            return this;
        }

        /**
         * Same as build; each call creates a new dialog and adapter.
         */
        public VideoChooseDialog create() {
            return build();
        }
    }



}
