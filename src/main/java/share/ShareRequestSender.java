/*
 * Base for the QQ friend and Qzone share senders built on the Tencent SDK. buildParams turns a
 * ShareMessage into a Bundle kept in the shareParams field and returns null, so doShare works from
 * that field rather than from its argument; subclasses adjust the bundle through fillParams, which
 * runs last. initSdk creates the Tencent instance once and sets shareType, which QqUiListener
 * passes back with each result. Activity results reach the SDK through onActivityResult or
 * handleActivityResult, both going to handleResultData, and the SDK reports outcomes to
 * QqUiListener, which relays them to the action's listener.
 */
package share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import com.gyf.barlibrary.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import common.audio.session.ActivityWhitelist;
import common.toast.ToastUtil;
import common.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import share.item.ShareMessage;

public abstract class ShareRequestSender extends ShareAction implements ActivityResultShareSender, ResultShareSender {



    /**
     * Set to 5 or 8 by the subclass initSdk and reported unchanged as the type of each onResult.
     */
    protected int shareType;
    /**
     * Created in each constructor, so every sender has its own listener bound to it.
     */
    protected IUiListener uiListener  ;

    protected Tencent tencent;
    /**
     * Filled by buildParams or shareNews; doShare reads it, so one of them must run first.
     */
    protected Bundle shareParams;

     /**
      * Runs at the end of buildParams, so any key put here replaces the value set there.
      */
     abstract void fillParams(Bundle params , ShareMessage message);


    public static class QqUiListener implements IUiListener {

        /**
         * The weak reference lets the SDK hold the listener without keeping the sender alive; once
         * the sender is collected, callbacks do nothing except the -6 error toast.
         */
        private WeakReference<ShareRequestSender> actionRef;
        public QqUiListener(ShareRequestSender shareRequestSender) {
            actionRef = new WeakReference<ShareRequestSender>(shareRequestSender);
        }

        @Override
        public void onWarning(int warning) {

        }

        @Override
        public void onCancel() {
            LogUtil.d(" QQ Share  onCancel ");
            ShareRequestSender shareAction = actionRef.get();
            if (shareAction != null) {
                if (shareAction.listener != null) {
                    shareAction.listener.onCancel();
                }
            }
        }

        @Override
        public void onComplete(Object response) {
            LogUtil.d(" QQ Share  onComplete " + response.toString());
            ShareRequestSender shareRequestSender = actionRef.get();
            if (shareRequestSender != null) {
                JSONObject jsonObject = null;
                try {
                    // The response is parsed as JSON: ret 0 maps to result 0 and any other ret to
                    // -3, while a response that fails to parse or lacks ret sends no result at
                    // all.
                    jsonObject = new JSONObject(response.toString());
                    if (shareRequestSender.listener != null) {
                        if (jsonObject.getInt("ret") == 0) {
                            shareRequestSender.listener.onResult(shareRequestSender.shareType,0,response);
                        } else {
                            shareRequestSender.listener.onResult(shareRequestSender.shareType,-3,response);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            LogUtil.d(" QQ Share  onComplete " + uiError.errorMessage);
            ShareRequestSender shareAction = actionRef.get();
            // Error code -6 only shows the SDK's message as a toast and does not notify the
            // listener; every other code calls onError.
            if (uiError.errorCode == -6) {
                ToastUtil.showToast(uiError.errorMessage);
            } else {
                if (shareAction != null) {
                    if (shareAction.listener != null) {
                        shareAction.listener.onError();
                    }
                }
            }
        }

    }

    public static class QzoneShareAction extends ShareRequestSender implements ShareResultReceiver {

        public QzoneShareAction(FragmentActivity activity) {
            super(activity);

        }

        public QzoneShareAction(FragmentActivity activity, ShareActionListener listener) {
            super(activity, listener);

        }

        @Override
        public void handleActivityResult(int requestCode, int resultCode, Intent data) {
            handleResultData(requestCode, resultCode, data);
        }

        @Override
        public void doShare(Object shareParams) {
            // The share is dropped without notice when ActivityWhitelist reports the activity is
            // no longer alive.
            FragmentActivity activity = ActivityWhitelist.isActivityAlive(this.activity) ? this.activity : null;
            if (activity == null) {
                return;
            }
            // Only req_type 3 goes to publishToQzone; any other goes to shareToQzone, so a type 1
            // message, which fillParams gives req_type 1, is sent with shareToQzone.
            int req_type = this.shareParams.getInt("req_type");
            if(req_type == 3){
                tencent.publishToQzone(activity, this.shareParams, uiListener);
            }else{
                tencent.shareToQzone(activity, this.shareParams, uiListener);
            }
        }

        @Override
        public void initSdk(Context context) {
            if (tencent == null && context != null) {
                // Created only once per sender and only with a context, while shareType and the
                // base setup run on every call.
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
            }
            shareType = 8;
            super.initSdk(context);
        }

        @Override
        public Object buildParams(ShareMessage message) {
            Bundle params = new Bundle();
            // Type 2 messages skip the base builder and fillParams: the bundle holds req_type 3, a
            // fixed target URL and summary, and the image path as a one-element list when present.
            if(message.getMessageType() == 2){
                params.putInt("req_type", 3);
                params.putString("targetUrl", "https://www.demo.example");
                params.putString("summary", "示例心情");
                ArrayList<String> imgList = new ArrayList<>();
                if (message.getImagePath() != null) {
                    imgList.add(message.getImagePath());
                    params.putStringArrayList("imageUrl", imgList);
                }
                shareParams = params;
                return null;
            }
            return super.buildParams(message);
        }

        @Override
        public void shareNews(String title, String targetTxt, String imagePath, String targetUrl) {
            // Builds the Qzone bundle directly: req_type 1, title and summary, targetUrl only when
            // non-empty, and the image path as a list.
            shareParams = new Bundle();
            shareParams.putInt("req_type", 1);
            shareParams.putString("title", title);
            // An empty summary falls back to the app_name string.
            if (TextUtils.isEmpty(targetTxt)) {
                targetTxt = getContext().getString(R.string.app_name);
            }
            shareParams.putString("summary", targetTxt);
            if (!TextUtils.isEmpty(targetUrl)) {
                shareParams.putString("targetUrl", targetUrl);
            }
            ArrayList<String> imgs = new ArrayList<String>(0);
            if (imagePath != null) {
                imgs.add(imagePath);
            }
            // If the QQ package is not installed, getPackageInfo throws, pinfo stays null and
            // images go under imageLocalUrl; with it installed they go under imageUrl.
            PackageInfo pinfo = null;
            try {
                PackageManager packageManager = activity.getPackageManager();
                 pinfo = packageManager.getPackageInfo("com.tencent.mobileqq", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if(pinfo == null){
                shareParams.putStringArrayList("imageLocalUrl", imgs);
            }else{
                shareParams.putStringArrayList("imageUrl", imgs);
            }


            shareParams.putString("appName", "示例");
        }

        @Override
        void fillParams(Bundle params, ShareMessage message) {

            // Puts the thumbnail as a list under imageLocalUrl or imageUrl by the same package
            // check; under imageUrl it replaces the String value the base builder may have set.
            ArrayList<String> imageList = new ArrayList<String>(0);
            if (!TextUtils.isEmpty(message.getThumbImage())) {
                imageList.add(message.getThumbImage());
            }
            PackageInfo pinfo = null;
            try {
                PackageManager packageManager = activity.getPackageManager();
                pinfo = packageManager.getPackageInfo("com.tencent.mobileqq", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if(pinfo == null){
                params.putStringArrayList("imageLocalUrl", imageList);
            }else{
                params.putStringArrayList("imageUrl", imageList);
            }
             // This resets req_type to 1 after the base builder, so a type 4 message's req_type 2
             // does not survive for Qzone.
             params.putInt("req_type", 1);
        }
    }

    /**
     * 分享给QQ好友
     */
    public static class QqFriendShareAction extends ShareRequestSender implements ShareResultReceiver {

        public QqFriendShareAction(FragmentActivity activity) {
            super(activity);
        }

        public QqFriendShareAction(FragmentActivity activity, ShareActionListener listener) {
            super(activity, listener);
        }



        /**
         * Adds nothing, so QQ friend shares use the base bundle as built.
         */
        @Override
        void fillParams(Bundle params, ShareMessage message) {

        }



        private void doShareToQq() {
            tencent.shareToQQ(activity,shareParams, uiListener);
        }

        @Override
        public void handleActivityResult(int requestCode, int resultCode, Intent data) {
            handleResultData(requestCode, resultCode, data);
        }

        @Override
        public void doShare(Object shareParams) {
               // Posting to the UI thread lets doShare be called from another thread; shareParams
               // is read when the task runs, not when it is posted.
               Dispatcher.runOnUiThread(() -> {
                   doShareToQq();
               });

        }

        @Override
        public void initSdk(Context context) {
            if (tencent == null && context != null) {
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
            }
            shareType = 5;
            super.initSdk(context);
        }
    }

    /**
     * Both constructors bind a fresh QqUiListener to this sender.
     */
    public ShareRequestSender(FragmentActivity activity) {
        super(activity);
        uiListener = new QqUiListener(this);
    }

    public ShareRequestSender(FragmentActivity activity, ShareActionListener listener) {
        super(activity, listener);
        uiListener = new QqUiListener(this);
    }

    @Override
    public Object buildParams(ShareMessage message) {
        // Example: a type 2 message whose image path starts with http gets imageUrl and req_type
        // 5, a local path gets imageLocalUrl instead; type 4 gets req_type 2 with the extend data
        // as audio_url; types other than 1, 2 and 4 keep req_type 1 with the thumbnail as imageUrl
        // when it is non-empty.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", message.getTitle());
        params.putString("summary", message.getContent());
        params.putString("targetUrl", message.getTargetUrl()); //分享,链接地址
        switch (message.getMessageType()) {
            case 1:
                params.putInt("req_type", 1);
                params.putString("imageUrl", message.getThumbImage());
                break;
            case 2:
                if (message.getImagePath() != null) {
                    if (message.getImagePath().startsWith("http")) {
                        params.putString("imageUrl", message.getImagePath());
                    }else{
                        params.putString("imageLocalUrl", message.getImagePath());
                    }

                }
                params.putInt("req_type", 5);
                break;
            case 4:
                params.putInt("req_type", 2);
                params.putString("audio_url", message.getExtendData());
                break;
            default:
                if (!TextUtils.isEmpty(message.getThumbImage())) {
                    params.putString("imageUrl", message.getThumbImage());// 图片链接地址
                }
                break;
        }
        // appName and cflag 2 are set for every message type before fillParams runs.
        params.putString("appName", "示例");
        params.putInt("cflag", 2);
        fillParams(params, message);
        shareParams = params;
        // Returns null; the bundle is reachable only through shareParams.
        return null;
    }

    public boolean handleResultData(int requestCode, int resultCode, Intent data) {
        // Returns the result of Tencent.onActivityResultData, with this sender's listener
        // receiving the outcome.
        return Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }

    @Override
    public void shareNews(String title, String targetTxt, String imagePath, String targetUrl) {

    }

    public void shareTextToQq(Context context, String text){
        // Targets QQ's JumpActivity directly inside a chooser; if starting the chooser throws, the
        // same targeted intent is started without it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,text);
        intent.setType("text/plain");
        try {
            intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            Intent resultIntent = Intent.createChooser(intent, "选择分享途径");
            if(resultIntent == null){
                return;
            }
            context.startActivity(resultIntent);
        } catch (Exception e) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleResultData(requestCode, resultCode, data);
    }

    // The QQ friend and Qzone senders under the names the share menus use.

    public static class Plain extends QqFriendShareAction {
        /**
         * Plain and the classes below add nothing to the sender they extend; they differ only in
         * the constructors they offer.
         */
        public Plain(FragmentActivity activity) {
            super(activity);
        }

        public Plain(FragmentActivity activity, ShareActionListener listener) {
            super(activity, listener);
        }
    }

    /**
     * Offers only the constructor with a listener.
     */
    public static class QQAction extends Plain {
        public QQAction(FragmentActivity activity, ShareActionListener listener) {
            super(activity, listener);
        }
    }

    public static class QqFriend extends Plain {
        public QqFriend(FragmentActivity activity, ShareActionListener listener) {
            super(activity, listener);
        }
    }

    public static class Second extends Plain {
        public Second(FragmentActivity activity) {
            super(activity);
        }
    }

    /**
     * Thumb and its two subclasses rename the Qzone sender with the same behavior.
     */
    public static class Thumb extends QzoneShareAction {
        public Thumb(FragmentActivity activity) {
            super(activity);
        }

        public Thumb(FragmentActivity activity, ShareActionListener listener) {
            super(activity, listener);
        }
    }

    public static class QqZone extends Thumb {
        public QqZone(FragmentActivity activity, ShareActionListener listener) {
            super(activity, listener);
        }
    }

    public static class Third extends Thumb {
        public Third(FragmentActivity activity) {
            super(activity);
        }
    }
}
