/*
 * Defines the callback interface the audio side passes through RemoteService. Its Stub's
 * asInterface turns a received IBinder into a usable RemoteAudioServiceCallback.
 */
package booter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteAudioServiceCallback extends IInterface {
    public static abstract class Stub extends Binder implements RemoteAudioServiceCallback {
        public Stub() {
        }

        /**
         * Returns null for a null binder. If the binder reports a local object implementing this
         * interface under the descriptor, that object is returned; otherwise the binder is wrapped
         * in a Proxy.
         */
        public static RemoteAudioServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("booter.aidl.IRemoteAudioServiceCallback");
                return (RemoteAudioServiceCallback)(localInterface != null && localInterface instanceof RemoteAudioServiceCallback ? (RemoteAudioServiceCallback)localInterface : new Proxy(binder));
            }
        }

        private static class Proxy implements RemoteAudioServiceCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
