/*
 * Starts and stops screen capture: either live screen sharing through LMVideoMgr or screen
 * recording through RecordManager, with the route chosen by Android version. From Android 10 (Q)
 * on, start goes through CaptureScreenService, whose onStartCommand calls back into
 * startLiveCapture or startRecordCapture after going foreground. Below Q, those methods run
 * directly in the caller. CaptureType is the Parcelable that carries which kind of capture to run,
 * with its CaptureInfo or file path, through the service intent.
 */
package chatroom.sharescreen.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import app.AppContextHolder;
import app.webapi.ChatRoomWebApi;

import chatroom.record.audio.AudioRecordManager;

import com.velmeria.video.chat.LMVideoMgr;
import com.velmeria.video.record.RecordManager;

import common.log.LogUtil;
import common.toast.ToastUtil;

import media.video.model.CaptureInfo;

import kotlin.jvm.internal.Intrinsics;

public final class CaptureScreenServiceCompat {

    public static final CaptureScreenServiceCompat INSTANCE = new CaptureScreenServiceCompat();

    private CaptureScreenServiceCompat() {
    }

    public static void start(Context context, int requestCode, int resultCode, Intent data, CaptureType captureType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(captureType, "captureType");

        LogUtil.e3("CaptureScreenServiceCompat start");

        // Android 10 and later require media projection to run under a foreground service, hence
        // the detour through CaptureScreenService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            CaptureScreenService.companion.start(
                context,
                requestCode,
                resultCode,
                data,
                captureType);
        } else if (captureType instanceof CaptureType.Live) {
            INSTANCE.startLiveCapture(
                requestCode,
                resultCode,
                data,
                ((CaptureType.Live) captureType).getInfo());
        } else if (captureType instanceof CaptureType.Record) {
            INSTANCE.startRecordCapture(
                requestCode,
                resultCode,
                data,
                ((CaptureType.Record) captureType).getPath());
        }
    }

    public static void stop(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Only the service route is stopped here; below Q this method does nothing, since no
        // service was started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.stopService(new Intent(context, CaptureScreenService.class));
        }
    }

    /**
     * Called directly below Q and from the service on Q and later; info supplies the server port
     * and resolution type.
     */
    public final void startLiveCapture(int requestCode, int resultCode, Intent data, CaptureInfo info) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(info, "info");
        // The 25 is passed as a fixed argument. Hardware-encode flag 1 is passed as true, and any
        // other flag as false.
        LMVideoMgr.getInstance().startCaptureScreen(
            requestCode,
            resultCode,
            data,
            info.getServerPort(),
            25,
            AppContextHolder.getApplication(),
            info.getHardwareEncodeFlag() == 1,
            info.getResolutionType());
    }

    public void startRecordCapture(int requestCode, int resultCode, Intent data, String path) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(path, "path");

        // The path and the fixed 1600 and 15 go to RecordManager together with the projection
        // result; the returned code decides what happens next.
        int result = RecordManager.getInstance().onActivityResult(requestCode, resultCode, data, path, 1600, 15, AppContextHolder.getApplication());
        // 12 and 13 are the recorder's failure codes
        switch (result) {
        case 12:
            ToastUtil.show("系统版本低，不支持录屏");
            break;

        case 13:
            ToastUtil.show("系统不支持硬编码，不能录屏");
            break;

        // Every result other than 12 and 13 counts as started: a recording log with code 3 is sent
        // and audio recording starts with 60 and 3.
        default:
            ChatRoomWebApi.insertRecordingLog(3);
            AudioRecordManager.getInstance().startRecording(60, 3);
            break;
        }
    }

    /**
     * Parcelable so it can travel in an intent extra; CaptureScreenService reads it back with
     * getParcelableExtra and checks its subclass with instanceof.
     */
    public abstract static class CaptureType implements Parcelable {
        private CaptureType() {}

        /**
         * Each subclass calls this with null; the argument is ignored and the call only delegates
         * to the private constructor.
         */
        public CaptureType(Object marker) {
            this();
        }

        public static final class Live extends CaptureType {
            public Live(CaptureInfo info) {
                super(null);
                Intrinsics.checkNotNullParameter(info, "info");
                this.info = info;
            }

            private final CaptureInfo info;

            public final CaptureInfo getInfo() {
                return info;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                Intrinsics.checkNotNullParameter(out, "out");
                // CaptureInfo is stored with writeSerializable, so it must be Serializable;
                // createFromParcel casts readSerializable back to CaptureInfo.
                out.writeSerializable(info);
            }

            public static final Creator<Live> CREATOR = new Creator<Live>() {
                @Override
                public CaptureType.Live createFromParcel(Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    return new CaptureType.Live((CaptureInfo) parcel.readSerializable());
                }

                @Override
                public CaptureType.Live[] newArray(int size) {
                    return new CaptureType.Live[size];
                }
            };
        }

        public static final class Record extends CaptureType {
            public Record(String path) {
                super(null);
                Intrinsics.checkNotNullParameter(path, "path");
                this.path = path;
            }

            private final String path;

            public final String getPath() {
                return path;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                Intrinsics.checkNotNullParameter(out, "out");
                // Only the path string is written; createFromParcel reads it back with readString
                // and passes it to the constructor, whose non-null check throws on null.
                out.writeString(path);
            }

            public static final Creator<Record> CREATOR = new Creator<Record>() {
                @Override
                public CaptureType.Record createFromParcel(Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    return new CaptureType.Record(parcel.readString());
                }

                @Override
                public CaptureType.Record[] newArray(int size) {
                    return new CaptureType.Record[size];
                }
            };
        }
    }
}
