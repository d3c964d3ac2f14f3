/*
 * Provides the edit screen for sharing a link as a text moment. The link, its topic and a source
 * code are passed as fragment arguments, read in onCreate, and shown as a title with the app logo.
 * Publishing sends a text moment through MomentManager.sendTextMoment and resets the source code
 * to 0 when the user typed any text.
 */
package moment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

import moment.data.MomentManager;
import moment.model.AtUser;

public class UrlMomentEditFragment extends MomentEditFragment {
    private String url;
    private String topic;
    private int urlSource;

    public static UrlMomentEditFragment newInstance(String url, String topic, int urlSource){
        Bundle bundle = new Bundle();
        // The values are stored with putSerializable but read with getString and getInt; this
        // works because Bundle holds them by key as the String and the boxed Integer.
        bundle.putSerializable("extra_url", url);
        bundle.putSerializable("extra_topic", topic);
        bundle.putSerializable("extra_url_from", urlSource);
        UrlMomentEditFragment fragment = new UrlMomentEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void confirmExit() {
        getActivity().finish();
    }

    @Override
    public void publishVideo(String content, int whoSee, List<AtUser> atUserList,
                      int topicId, List<Integer> modelTag, int relateId) {
        // Typed text resets the stored source to 0 before sending; an empty text keeps the source
        // passed in. Only the text content is taken from the editor, and the other arguments are
        // not passed on.
        if (!TextUtils.isEmpty(content)){
            urlSource = 0;
        }

        MomentManager.sendTextMoment(topic, url, new ArrayList<Integer>(), 0, content, urlSource);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, url and topic stay null and urlSource stays 0.
        if (bundle != null){
            url = bundle.getString("extra_url");
            topic = bundle.getString("extra_topic");
            urlSource =  bundle.getInt("extra_url_from");
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_url_moment_edit, container, false);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(topic);

        ImageView logo = view.findViewById(R.id.imgLogo);
        // The logo is decoded from the raw resource only while the fragment is attached to an
        // activity.
        if (getActivity() != null) {
            logo.setImageBitmap(BitmapFactory.decodeStream(getActivity().getResources().openRawResource(R.raw.app_icon_large)));
        }
        return view;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
