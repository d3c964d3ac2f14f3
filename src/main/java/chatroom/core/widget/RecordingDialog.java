/*
 * Previews a finished room recording and offers share targets. Type 2 shows an audio play view
 * over a blurred cached cover. Type 3 plays the file in a video player and saves its first frame
 * as the cover. A share tap can save a local copy or open the moment editor. Any other target
 * uploads the cover and recording, asks the server for a link from both uploaded names, and hands
 * it to that platform. Uploaded names and the link stay in fields for later taps, and dismissal
 * always sends message 40120110.
 */
package chatroom.core.widget;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import api.room.ApiUrlList;
import api.room.MovieRoomApi;
import api.room.upload.UploadListener;
import api.room.upload.UploadTask;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.model.Room;
import share.item.ShareItem;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.R;

import common.audio.AudioFileUtil;
import common.gallery.data.GalleryImageLoader;
import common.util.StoragePaths;
import common.ui.BaseActivity;
import common.widget.dialog.UploadingDialog;
import common.widget.dialog.YWDialog;

import java.util.ArrayList;
import java.util.List;

import moment.MomentEditUI;
import moment.image2.MomentPlayRecordHelper;
import moment.data.MomentHelper;
import moment.data.MediaUtils;
import moment.video.MoviePicker;
import moment.video.YwVideoPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import share.CallbackShare;
import share.ChatShare;
import share.ShareUtil;
import share.Sharer;
import share.ViewPagerShareView;
import share.item.ShareItemFactory;
import share.platform.FriendShare;
import share.platform.ZoneShare;

/**
 * 录音结束后提示录音
 */
public class RecordingDialog extends YWDialog implements AudioPlayView.OnRecordClickListener {
	private ViewPagerShareView sharePager;
	private RecyclingImageView recordPicture;
	private AudioPlayView recordPlayView;
	private YwVideoPlayer videoPlayer;
	private MoviePicker videoController; //视频播放控制器
	private ImageView closeButton;
	private String recordPath;
	private String coverPath;
	/**
	 * Defaults to 2. Only types 2 and 3 get a preview, and type 1 takes the small-file upload path
	 * when sharing.
	 */
	private int recordType = 2;
	/**
	 * The recording's name is inserted at index 0 and the cover's is appended. Once both uploads
	 * succeed, index 0 is the recording and index 1 the cover, whichever finished first.
	 */
	private List<String> uploadedFileNames = new ArrayList<>();
	/**
	 * Set after the cover upload succeeds so later share taps do not upload it again.
	 */
	private boolean coverUploaded;
	private int recordId;
	/**
	 * Filled by the first doShare and reused by shareToTargets, so later taps skip creating a new
	 * link.
	 */
	private String shareUrl;
	/**
	 * Seconds, set only for type 2. It is sent with the share-link request (0 for other types) and
	 * multiplied by 1000 for the play view.
	 */
	private int recordDurationSec;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_chat_room_share_record_screen, container, false);
		recordPicture = view.findViewById(R.id.record_picture);
		recordPlayView = view.findViewById(R.id.record_view_new);
		videoPlayer = view.findViewById(R.id.video_texture_view);
		videoController = new MoviePicker(videoPlayer.getContext());
		videoController.setFilletBgVisibility(View.GONE);
		videoPlayer.setController(videoController);
		sharePager = view.findViewById(R.id.share_view_pager);
		closeButton = view.findViewById(R.id.close_img);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		setupShareView();
		// For type 2 the cover comes from Fresco's disk cache for the record image URL. On a cache
		// miss nothing is blurred or written to coverPath.
		if (recordType == 2) {
			recordPlayView.setVisibility(View.VISIBLE);
			recordPicture.setVisibility(View.VISIBLE);
			recordPlayView.setRecordId(recordId);
			Uri recordUri = buildRecordUri();
			Bitmap bitmap = FrescoHelper.getBitmapFormDiskCache(recordUri);
			if (bitmap != null) {
				// Blurring runs off the main thread. The result is posted to the view, then
				// written as JPEG at quality 100 to coverPath, which the cover upload later reads.
				Dispatcher.runOnNewThread(() -> {
					Bitmap bmp = ImageUtil.createBlurredBitmap(bitmap);
					Dispatcher.runOnUiThread(() -> recordPicture.setImageBitmap(bmp));
					ImageUtil.writeBitmapToFile(coverPath, bmp, Bitmap.CompressFormat.JPEG, 100);
				});
			}
		} else if (recordType == 3) {
			// The first frame is extracted on a background thread and saved only when both frame
			// and coverPath exist. The player starts without waiting for it.
			Dispatcher.runOnNewThread(() -> {
				Bitmap bitmap = MediaUtils.getVideoFrame(recordPath);
				if (bitmap != null && !TextUtils.isEmpty(coverPath)) {
					AppLogger.i("getVideoFirstFramePicture success: " + coverPath);
					ImageUtil.writeBitmapToFile(coverPath, bitmap, Bitmap.CompressFormat.JPEG, 100);
				}
			});
			videoPlayer.setVisibility(View.VISIBLE);
			videoPlayer.setNeedCrop(true);
			ImageOptions.Builder imageBuilder = new ImageOptions.Builder();
			imageBuilder.isBackground(false);
			imageBuilder.isRounded(false);
			GalleryImageLoader.loadVideoThumbnail(recordPath, (RecyclingImageView) videoController.getCoverImageView(), imageBuilder.build());
			videoPlayer.setUp(recordPath, null, true);
			videoPlayer.start();
		}
		// The file's duration in seconds goes to the play view in milliseconds: a 12-second file
		// gives 12000.
		if (recordType == 2) {
			recordDurationSec = AudioFileUtil.getDurationSeconds(recordPath);
			recordPlayView.setRecordTime(recordDurationSec * 1000);
		}
	}

	private void setupShareView() {
		sharePager.setShareItems(ShareItemFactory.createRecordItems());
		sharePager.setShareItemClickListener(this::handleShareItemClick);
	}

	/**
	 * The bitmap for this URL is only looked up in the disk cache.
	 */
	private Uri buildRecordUri() {
		return Uri.parse(MovieRoomApi.buildImageUrl(recordId, false, 0));
	}


	/**
	 * Styling happens in onStart, when the dialog window exists: transparent background, half dim,
	 * centred. With setCancelable(false), back presses and outside taps do not close it.
	 */
	@Override
	public void onStart() {
		super.onStart();
		setCancelable(false);
		Window dialogWindow = getDialog().getWindow();
		if (dialogWindow != null) {
			dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
			layoutParams.dimAmount = 0.5f;
			layoutParams.gravity = Gravity.CENTER;
			dialogWindow.setAttributes(layoutParams);
		}
		// Closing this way deletes the recording file; dismissals from share actions do not.
		closeButton.setOnClickListener(v -> {
			dismissAllowingStateLoss();
			//删除本地文件
			deleteLocalFile(recordPath);
		});
		recordPlayView.setOnRecordClickListener(this);
	}

	/**
	 * Video playback follows the dialog's resume and pause; only type 3 has a running player.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (recordType == 3 && videoPlayer != null) {
			videoPlayer.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (recordType == 3 && videoPlayer != null) {
			videoPlayer.pause();
		}
	}

	/**
	 * Stops the playback the type uses. Message 40120110 is one VoiceRecordSubPresenter registers
	 * to refresh its badge.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (recordType == 3) {
			videoPlayer.release();
		} else if (recordType == 2) {
			MomentPlayRecordHelper.stopPlay();
		}
		MessageProxy.sendMessage(40120110);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Tags the play view with the path under record_play, then plays it through
	 * MomentPlayRecordHelper's shared instance.
	 */
	@Override
	public void onPlayClick(View view) {
		recordPlayView.setTag(R.id.record_play, recordPath);
		MomentPlayRecordHelper.getInstance().playPath(recordPath);
	}

	@Override
	public void onPauseClick(View view) {

	}

	@Override
	public void onStopClick(View view) {

	}

	/**
	 * These setters are read in onViewCreated and the share flow, so they must be called before
	 * the dialog's view is created.
	 */
	public void setRecordPath(String recordPath) {
		this.recordPath = recordPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public void setRecordType(int recordType) {
		this.recordType = recordType;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	/**
	 * Each tap is reported with its order, type and id before branching. Order 12 saves a copy,
	 * order 11 opens the moment editor, and any other order goes through upload and link creation.
	 */
	public void handleShareItemClick(ShareItem shareItem) {
		if (shareItem == null) {
			return;
		}
		MovieRoomApi.reportShareClick(shareItem.getOrder(), recordType, recordId);
		// The copy takes the recording's file name plus .mp4 for type 3, .mp3 for type 2, nothing
		// otherwise. An existing target is not overwritten, and the dialog closes whatever the
		// outcome.
		if (shareItem.getOrder() == 12) {
			String fileCloudCode = "";
			if (recordType == 3) {
				fileCloudCode = ".mp4";
			} else if (recordType == 2) {
				fileCloudCode = ".mp3";
			}
			String outPutPath = StoragePaths.getSavePath(StorageUtil.getFileName(recordPath) + fileCloudCode);
			if (!StorageUtil.isExists(outPutPath)) {
				if (StorageUtil.copy(recordPath, outPutPath)) {
					AppUtils.showToast(getString(R.string.file_save_to) + outPutPath);
					if (recordType == 3) {
						// Only video copies are announced to the media scanner, with a file URI.
						getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + outPutPath)));
					}
				} else {
					AppUtils.showToast(R.string.file_save_failed);
				}
			} else {
				AppUtils.showToast(R.string.save_file_duplicated);
			}
			dismiss();
		} else {
			// For type 2, audio playback stops and the play view's time is reset before the dialog
			// is left for another flow.
			if (recordType == 2) {
				MomentPlayRecordHelper.stopPlay();
				if (recordType == 2) {
					recordPlayView.setRecordTime(recordDurationSec * 1000);
				}
			}
			if (shareItem.getOrder() == 11) {
				// If MomentHelper rejects the file, the dialog stays open and nothing else
				// happens. The editor gets 6 for type 3 and 3 otherwise.
				if (MomentHelper.checkRecordFile(recordPath)) {
					AudioRecordManager.getInstance().markRecordUsed();
					int type = recordType == 3 ? 6 : 3;
					MomentEditUI.launch(getActivity(), recordPath, 1, type, null);
					dismiss();
				}
				return;
			} else {
				// Uploads start while fewer than two names are stored; type 1 uploads only when
				// none are. Each upload callback shares only once the list holds two names, so
				// whichever upload finishes second triggers the share.
				if (uploadedFileNames.size() == 0 || (uploadedFileNames.size() == 1 && recordType != 1)) {
					//先上传封面
					if (!coverUploaded) {
						// The cover uploads with type 1 and is skipped once it has succeeded. A
						// failure leaves the flag false, so the next tap retries.
						MovieRoomApi.uploadFile(recordId, coverPath, 1, result -> {
							if (result.isSucceed()) {
								coverUploaded = true;
								uploadedFileNames.add(result.getData());
								if (uploadedFileNames.size() > 1) {
									shareToTargets(shareItem, uploadedFileNames);
								}
							}
						});
					}
					if (recordType == 1) {
						MovieRoomApi.uploadFile(recordId, recordPath, recordType, result -> {
							if (result.isSucceed()) {
								uploadedFileNames.add(0, result.getData());
								if (uploadedFileNames.size() > 1) {
									shareToTargets(shareItem, uploadedFileNames);
								}
							}
						});
					} else {
						// Other types use the large-file upload behind a progress dialog.
						// Cancelling that dialog cancels the task, and a null task closes the
						// dialog at once.
						UploadingDialog uploadDialog = new UploadingDialog();
						uploadDialog.showSafely(getActivity(), "UploadingDialog");
						UploadTask uploadTask = MovieRoomApi.uploadLargeFile(recordId, recordPath, recordType, new UploadListener() {
							@Override
							public void onUploadProgress(String requestId, long complete, long current, long total) {
								if (total <= 0) {
									return;
								}
								// Percentage of total: 512 of 2048 bytes gives 25. A total of 0 or
								// less leaves the bar unchanged.
								uploadDialog.setProgress((int) (complete * 1.0f / total * 1.0f * 100));
							}

							@Override
							public void onUploadCompleted(String requestId, int statusCode, String response) {
								AppLogger.i("RecordingDialog", "onUploadCompleted: " + response);
								uploadDialog.setProgress(100);
								Dispatcher.runOnUiThread(uploadDialog::dismiss);
								// Only HTTP 200 with JSON code 0 and a non-empty file_name counts.
								// The name goes to index 0, as in the small-file path.
								if (statusCode == 200) {
									try {
										JSONObject jsonObject = new JSONObject(response);
										int resultCode = jsonObject.optInt("code", -1);
										if (resultCode == 0) {
											String fileName = jsonObject.optString("file_name");
											if (!TextUtils.isEmpty(fileName)) {
												uploadedFileNames.add(0, fileName);
												if (uploadedFileNames.size() > 1) {
													shareToTargets(shareItem, uploadedFileNames);
												}
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							public void onUploadError(String requestId, Exception ex) {
								AppLogger.i("RecordingDialog", "onUploadError: " + ex.getMessage());
								Dispatcher.runOnUiThread(uploadDialog::dismiss);
							}

							@Override
							public void onUploadStart(String requestId) {

							}
						});
						if (uploadTask == null) {
							uploadDialog.dismiss();
						} else {
							uploadDialog.setUploadListener(() -> {
								if (uploadTask != null) {
									uploadTask.cancel();
								}
							});
						}
					}
				} else {
					// Both names are stored, or type 1 has one, so sharing goes straight to the
					// cached link or link creation.
					shareToTargets(shareItem, uploadedFileNames);
				}
			}
		}
	}

	/**
	 * Skips empty paths and files that no longer exist.
	 */
	private void deleteLocalFile(String path) {
		if (!TextUtils.isEmpty(path) && StorageUtil.isExists(path)) {
			StorageUtil.deleteFile(path);
		}
	}

	/**
	 * With no cached link, joins the first one or two names with a comma in stored order. Names
	 * rec and cov give "rec,cov", sent with the duration. A failed request shares nothing.
	 */
	@SuppressLint("DefaultLocale")
	private void shareToTargets(ShareItem shareItem, List<String> fileNames) {
		if (TextUtils.isEmpty(shareUrl)) {
			String targets = fileNames.get(0);
			if (fileNames.size() > 1) {
				targets += "," + fileNames.get(1);
			}
			MovieRoomApi.createShareLink(recordId, targets, recordDurationSec, result -> {
				if (result.isSucceed()) {
					String shareContent = ApiUrlList.buildShareUrl(ShareUtil.getShareCode(result.getData()));
					doShare(shareItem, shareContent);
				}
			});
		} else {
			doShare(shareItem, shareUrl);
		}
	}

	/**
	 * Caches the first link. On the UI thread the title defaults to the user's name. For types 2
	 * and 3 it is the type's format filled with the room name, or the user's name with no current
	 * room. Orders 6, 7 and 9 reuse the title as text. Unknown orders share nothing but still
	 * close.
	 */
	private void doShare(ShareItem shareItem, String shareContent) {
		AppLogger.i("room_record_share", shareContent);
		if (TextUtils.isEmpty(shareUrl)) {
			shareUrl = shareContent;
		}
		Dispatcher.runOnUiThread(() -> {
			String title = MasterManager.getMasterName();
			String text = "";
			Room currentRoom = ChatRoomManager2.getCurrentRoom();
			String roomName;
			if (currentRoom != null) {
				roomName = currentRoom.getRoomName();
			} else {
				roomName = title;
			}
			if (recordType == 2) {
				title = String.format(AppUtils.getContext().getString(R.string.chat_room_record_name_format), roomName);
			} else if (recordType == 3) {
				title = String.format(AppUtils.getContext().getString(R.string.room_screen_record_share_title), roomName);
			}
			Sharer shareImpl = null;
			switch (shareItem.getOrder()) {
				case 5:
					shareImpl = new FriendShare(getActivity());
					break;
				case 6:
					shareImpl = new ChatShare.SessionShare(getActivity());
					text = title;
					break;
				case 7:
					shareImpl = new ChatShare.TimelineShare(getActivity());
					text = title;
					break;
				case 8:
					shareImpl = new ZoneShare(getActivity());
					break;
				case 9:
					final CallbackShare jumpShare = new CallbackShare(getActivity());
					shareImpl = jumpShare;
					((BaseActivity) getActivity()).setOnNewIntentCallback(new Callback() {
						@Override
						public void onCallback(int flag, int requestCode, Object data) {
							handleNewIntent(flag, requestCode, (Intent) data);
						}

						@Override
						public void onTimeout(int flag) {

						}

						public void handleNewIntent(int flag, int requestCode, Intent data) {
							jumpShare.handleIntent(data);
						}
					});
					text = title;
					break;
				default:
					break;
			}
			if (shareImpl != null) {
				shareImpl.share(title, text, coverPath, shareContent);
			}
			dismiss();
		});
	}
}
