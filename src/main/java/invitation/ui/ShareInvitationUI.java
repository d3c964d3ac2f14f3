/*
 * Shows a share sheet for inviting people and hands the invite to the platform the user picks.
 * onInitData builds the items, adding the WeChat ones only when WeChat is installed. A tap in
 * onItemClick maps the item's share object to a type from 1 to 7 and asks InvitationApi for a URL.
 * prepareShare then fills the inherited shareContent, and on the UI thread the code either calls
 * the platform directly or falls back to the base class. Results come back through shareCallback,
 * either straight from the QQ, Sina and WeChat shares or as message 40040005 in handleMessage;
 * success and failure both show a toast and close the screen. The QQ and Sina share objects are
 * kept in fields so that onActivityResult and onNewIntent can forward platform replies to them.
 */
package invitation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.pengpeng.R;

import common.f.ClipboardUtil;
import common.i.StatLogger;

import invitation.b.InvitationApi;

import share.BaseShareUI;
import share.CopyLinkShare;
import share.QqShare;
import share.ShareCallback;
import share.ShareFileHelper;
import share.ShareSupport;
import share.ShareTypes;
import share.SinaWeiboShare;
import share.SmsShare;
import share.WeChatShare;
import share.a.ShareContent;
import share.item.ShareItem;
public class ShareInvitationUI extends BaseShareUI {
    private QqShare.QqFriendShare qqFriendShare;//用于接收onActivityResult回调
    private QqShare.QqZoneShare qqZoneShare;//用于接收onActivityResult回调
    /**
     * Set only once a Sina Weibo share has been started in onItemClick; until then onNewIntent and
     * onActivityResult skip it.
     */
    SinaWeiboShare sinaShare;
    /**
     * Shared by the QQ, Sina and WeChat shares and by handleMessage. Every outcome except cancel
     * ends with finish(), so a cancelled share leaves the sheet open for another try.
     */
    private ShareCallback shareCallback = new ShareCallback() {

        @Override
        public void onFail() {
            showToast(R.string.share_toast_failed);
            finish();
        }

        @Override
        public void onComplete(int shareType, int resultCode, Object data) {
            // Only resultCode 0 counts as success. handleMessage always passes 0, so any other
            // code comes from a share object that was given this callback.
            if (resultCode == 0) {
                showToast(R.string.share_toast_success);
                // The switch keys on the type reported by the caller (msg.arg2 when it comes from
                // handleMessage), not on the 1 to 7 numbering used in onItemClick. Unlisted types
                // still get the success toast but log no event.
                switch (shareType) {
                    case 1:
                        StatLogger.logEvent(getContext(), "从设置分享语玩到QQ空间");
                        break;
                    case 2:
                        StatLogger.logEvent(getContext(), "从设置分享语玩到QQ好友");
                        break;
                    case 3:
                        StatLogger.logEvent(getContext(), "从设置分享语玩到新浪微博");
                        break;
                    case 4:
                        StatLogger.logEvent(getContext(), "从设置分享语玩到微信朋友圈");
                        break;
                    case 9:
                        StatLogger.logEvent(getContext(), "从设置分享语玩到微信好友");
                        break;
                    default:
                        break;
                }
            } else {
                showToast(R.string.share_toast_failed);
            }
            finish();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Needs no extras, because the invite URL is requested only when an item is tapped.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShareInvitationUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        // Subscribes to message 40040005 so that handleMessage receives share results reported
        // through registered messages rather than through a direct callback.
        registerMessages(40040005);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarded so the Sina share can handle the intent; before any Sina share has been
        // started the field is null and the intent is not forwarded.
        if (sinaShare != null) {
            sinaShare.handleIntent(intent);
        }
    }

    @Override
    protected int getShareType() {
        return 2;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        AppLogger.d(msg.toString());
        // arg1 holds the outcome: -2 fail, -1 cancel, 0 success, with arg2 as the share type and
        // obj as the data. Other arg1 values are ignored. Every message, handled or not, is still
        // passed to super, and super's result is returned.
        if (msg.what == 40040005) {
            switch (msg.arg1) {
                case -2:
                    shareCallback.onFail();
                    break;
                case -1:
                    shareCallback.onCancel();
                    break;
                case 0:
                    shareCallback.onComplete(msg.arg2, 0, msg.obj);
                    break;
                default:
                    break;
            }
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        // Both WeChat items stay null when WeChat is not installed, and they are passed to
        // setShareItems as null.
        ShareItem wechatFriendsItem = null, wechatMomentsItem = null;
        if (ShareSupport.isWeChatInstalled()) {
            wechatFriendsItem = new ShareItem(getString(R.string.share_wechat_friend),
                    R.drawable.share_weichat_friends_ic_selector, new WeChatShare.WeChatFriendShare(this));
            wechatMomentsItem = new ShareItem(getString(R.string.share_tencent_wechat),
                    R.drawable.share_weichat_zone_ic_selector, new WeChatShare.WeChatMomentsShare(this));
        }

        // Only results with request code 10103 reach this object in onActivityResult; code 10104
        // goes to qqZoneShare below.
        qqFriendShare =  new QqShare.QqFriendShare(this, shareCallback);
        ShareItem qqFriendItem = new ShareItem(getString(R.string.share_qq_friend),
                R.drawable.share_qq_friends_ic_selector, qqFriendShare);

        qqZoneShare = new QqShare.QqZoneShare(this, shareCallback);
        ShareItem qqZoneItem = new ShareItem(getString(R.string.share_qq_zone),
                R.drawable.share_qq_zone_ic_selector, qqZoneShare);

        // This SinaWeiboShare is not stored in sinaShare here; that field is set only when the
        // item is tapped and shared.
        ShareItem sinaItem = new ShareItem(getString(R.string.share_sina_weibo),
                R.drawable.share_sina_ic_selector, new SinaWeiboShare(this, shareCallback));

        // The SMS and copy-link shares are built without shareCallback; onItemClick hands these
        // items to super.onItemClick.
        ShareItem messageItem = new ShareItem(getString(R.string.share_invite_sms),
                R.drawable.share_room_sms_normal, new SmsShare(this));

        ShareItem copyLinkItem = new ShareItem(getString(R.string.share_invite_copy_link),
                R.drawable.share_copy_link_selector, new CopyLinkShare(this));

        setHeaderVisible(false);
        setShareItems(wechatFriendsItem,
                wechatMomentsItem,
                qqFriendItem,
                qqZoneItem,
                sinaItem,
                messageItem, copyLinkItem);
    }

    private void prepareShare(String url) {
        // Writes the raw app icon out through ShareFileHelper and uses the returned path as the
        // icon argument of the inherited share().
        String iconPath = ShareFileHelper.saveRawResource(this, R.raw.app_icon, null);
        share(ShareSupport.getShareTitle(),
                iconPath,
                ShareSupport.getShareUrl(),
                url);
        // These setters run after share(), so their link, type, title and content are the values
        // that the platform branches in onItemClick read from shareContent. The link set here
        // comes from ShareSupport.buildUrl, not from the url argument.
        shareContent.setUrl(ShareSupport.buildUrl(5, ""));
        shareContent.setShareType(1);
        // The title format is filled with the current user's name from MasterManager.
        shareContent.setTitle(String.format(getString(R.string.invitation_share_title), MasterManager.getMasterName()));
        shareContent.setContent(getString(R.string.invitation_share_content));
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        ShareItem item = (ShareItem) parent.getItemAtPosition(position);
        int shareType;
        // Each share class gets a request type: WeChat friend 1, Moments 2, QQ friend 3, QQ zone
        // 4, Sina 5, SMS 6, copy link 7. Items with no share object, or with any other class,
        // return without a request.
        if (item.getShare() != null && item.getShare() instanceof WeChatShare.WeChatFriendShare) {
            shareType = 1;
        } else if (item.getShare() != null && item.getShare() instanceof WeChatShare.WeChatMomentsShare) {
            shareType = 2;
        } else if (item.getShare() != null && item.getShare() instanceof QqShare.QqFriendShare) {
            shareType = 3;
        } else if (item.getShare() != null && item.getShare() instanceof QqShare.QqZoneShare) {
            shareType = 4;
        } else if (item.getShare() != null && item.getShare() instanceof SinaWeiboShare) {
            shareType = 5;
        } else if (item.getShare() != null && item.getShare() instanceof SmsShare) {
            shareType = 6;
        } else if (item.getShare() != null && item.getShare() instanceof CopyLinkShare) {
            shareType = 7;
        } else {
            return;
        }
        // Copied into a final local so that the anonymous Callback can read it.
        final int finalShareType = shareType;
        // Nothing happens on timeout, so the tap has no visible effect. The callback ignores
        // status, so a failed request still calls prepareShare with whatever url came back; only
        // copy link, which puts that url in the clipboard, is dropped when it is null.
        InvitationApi.requestShareUrl(shareType, new Callback() {
            @Override
            public void onCallback(int status, int reason, Object result) {
                if (result == null && finalShareType == 7) {
                    return;
                }
                handleResult(status, reason, (String) result);
            }

            @Override
            public void onTimeout(int reason) {
            }

            public void handleResult(int status, int reason, final String url) {
                // prepareShare runs on whatever thread delivers the callback; only the
                // per-platform calls below are posted to the UI thread.
                prepareShare(url);
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The item is looked up again from parent and position, which are captured
                        // as final parameters, at the moment the runnable runs.
                        ShareItem item = (ShareItem) parent.getItemAtPosition(position);
                        // This check only logs a stat event; the branches below still decide what
                        // is shared.
                        if (item.getShare() != null && item.getShare() instanceof ShareTypes.MoreShareItem) {
                            StatLogger.logEventWithId(getContext(), "event_setting_share_to_more", "从设置分享语玩到更多");
                        }
                        if (item.getShare() != null && item.getShare() instanceof SinaWeiboShare) {
                            // Sina gets the title as its title and also as text, joined to the
                            // content by a newline, plus the inherited shareIcon resolved by
                            // ShareSupport and the link set in prepareShare. The object is then
                            // stored so that onNewIntent and onActivityResult forward to it.
                            item.getShare().share(shareContent.getTitle(),shareContent.getTitle() + "\n" + shareContent.getContent(),
                                    ShareSupport.resolveIcon(shareIcon), shareContent.getUrl());
                            sinaShare = (SinaWeiboShare) item.getShare();
                        } else if (item.getShare() != null && item.getShare() instanceof WeChatShare.WeChatMomentsShare) {
                            WeChatShare weChatShare = (WeChatShare) item.getShare();
                            // Moments get a copy whose content is replaced by the title, so
                            // shareContent itself stays unchanged for later taps.
                            ShareContent duplicate = new ShareContent(shareContent);
                            duplicate.setContent(shareContent.getTitle());
                            weChatShare.share(duplicate, shareCallback);
                        } else if (item.getShare() != null && item.getShare() instanceof WeChatShare.WeChatFriendShare) {
                            WeChatShare weChatShare = (WeChatShare) item.getShare();
                            weChatShare.share(shareContent, shareCallback);
                        } else if (item.getShare() != null && item.getShare() instanceof QqShare.QqFriendShare) {
                            QqShare qqShare = (QqShare) item.getShare();
                            qqShare.share(shareContent, shareCallback);
                        } else {
                            // QQ zone, SMS and copy link all land here and are shared by the base
                            // class. Copy link first puts the content followed directly by the
                            // server url on the clipboard and shows a toast.
                            if (finalShareType == 7) {
                                ClipboardUtil.copy(shareContent.getContent() + url);
                                AppUtils.showToast(getString(R.string.invitation_copy_url));
                            }
                            ShareInvitationUI.super.onItemClick(parent, view, position, id);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.d("onActivityResult");
        // Sina receives every result whatever its request code, while each QQ share receives only
        // its own code. super.onActivityResult still runs last for all results.
        if (sinaShare != null) {
            sinaShare.handleActivityResult(requestCode, resultCode, data);
        }

        if (qqFriendShare != null && requestCode == 10103) {
            qqFriendShare.handleActivityResult(requestCode, resultCode, data);
        }

        if (qqZoneShare != null && requestCode == 10104) {
            qqZoneShare.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
