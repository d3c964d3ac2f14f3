/*
 * Turns moment-related server pushes into calls on one shared MomentCallback. Blog notifications
 * are mapped to a MomentNews by a private helper. The music-end and audio-record handlers forward
 * little or nothing from the payload, and every handler catches and prints its own exceptions.
 */
package api.cpp.response;

import moment.data.MomentCallback;
import moment.data.MomentManager;
import moment.data.RecordEventListener;
import moment.model.MomentNews;

import org.json.JSONObject;

/**
 * 动态相关
 */
public class MomentResponse {

    private static MomentCallback sResponse = new RecordEventListener();

    /**
     * 将json转为MomentNews对象, 解析失败时返回null
     */
    private static MomentNews jsonToMomentNews( JSONObject object ) {
        MomentNews momentNews = null;
        try {
            momentNews = new MomentNews();

            momentNews.setUserId(object.optInt("_peerID"));

            momentNews.setUserName(object.optString("_peerName"));

            momentNews.setAuthorId(object.optInt("_rootUserID"));

            momentNews.setType(object.optInt("_type"));

            momentNews.setContent(object.optString("_content"));

            momentNews.setContentId(object.optString("_cmtBlogID"));

            momentNews.setMomentId(object.optString("_rootBlogID"));

            momentNews.setUplinkContentId(object.optString("_srcBlogID"));

            // Appending six zeros to the text form multiplies the value by one million, e.g. "12"
            // becomes 12000000; text that is not a number throws, and the method then returns
            // null.
            momentNews.setCommitDT(Long.valueOf(object.optString("_cmtDT") + "000000"));

            // Every successfully parsed item gets state 1.
            momentNews.setState(1);
        } catch (Exception e) {
            momentNews = null;
            e.printStackTrace();
            MomentManager.logMoment("parse MomentNews response data error.");
        }

        return momentNews;
    }


    /**
     * 音乐播放完毕
     */
    public static void onIndMusicEnd( int result, String json ) {
        try {
            // Both parameters are ignored; the event only triggers a refresh.
            sResponse.onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 有最新说说(回复)
     */
    public static void onBlogNotify( int result, String json ) {
        try {
            // A null from jsonToMomentNews is still passed to onMomentUpdated; only unparseable
            // JSON text reaches the catch here.
            MomentNews news = jsonToMomentNews(new JSONObject(json));
            sResponse.onMomentUpdated(news);
        } catch (Exception e) {
            e.printStackTrace();
            MomentManager.logMoment("parse onBlogNotify response data error.");
        }
    }

    /**
     * 录音结束
     */
    public static void onIndAudioRecordEnd( int result, String json ) {
        try {
            JSONObject jsonObject = new JSONObject(json);

            // "_type" is passed as the count and "_time" as the code; both are required, so either
            // one missing skips the callback.
            int count = jsonObject.getInt("_type");
            int code = jsonObject.getInt("_time");
            sResponse.onCountChanged(count, code);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
