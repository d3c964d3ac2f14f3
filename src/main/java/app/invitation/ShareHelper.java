/*
 * Builds an invitation share link, first fetching an invitation code for the channel when none is
 * given. When a map is supplied, share_channel and invite_code are added to it before the URL is
 * built. The URL is then shortened on a common thread, and the short link is passed to the
 * callback with 0 and 0.
 */
package app.invitation;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.webapi.CommonWebApi;
import app.webapi.InvitationWebApi;

import share.ShareTextUtils;

import java.util.HashMap;

public class ShareHelper {
	
	public static void shareInviteLink(final int shareChannel, final Callback<String> callback, final HashMap<String, Object> map, final String code) {
		if (code == null) {
			InvitationWebApi.getInvitationCode(shareChannel, result -> {
				final String fetchedCode = result.getResult();
				// A null fetched code ends the flow, so the callback is never invoked.
				if (fetchedCode == null) {
					return;
				}
				if (map != null) {
					map.put("share_channel", shareChannel);
					map.put("invite_code", fetchedCode);
				}
				fetchAndCallback(buildShareUrl(fetchedCode, map), callback);
			});
		} else {
			if (map != null) {
				map.put("share_channel", shareChannel);
				map.put("invite_code", code);
			}
			fetchAndCallback(buildShareUrl(code, map), callback);
		}
	}
	
	public static String buildShareUrl(final String code, final HashMap<String, Object> map) {
		return ShareTextUtils.buildInviteUrl(code, map);
	}
	
	private static void fetchAndCallback(final String url, final Callback<String> callback) {
		Dispatcher.runOnCommonThread(new Runnable() {
			@Override
			public void run() {
				String shortUrl = CommonWebApi.shortenUrl(url);
				// An empty or null short URL also leaves the callback uncalled, and no error is
				// reported.
				if (!TextUtils.isEmpty(shortUrl)) {
					callback.onCallback(0, 0, shortUrl);
				}
			}
		});
	}
}
