/*
 * Defines the general service callback interface and a Stub whose asInterface wraps a received
 * IBinder so it can be registered through RemoteService.
 */
package booter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteServiceCallback extends IInterface {
    public static abstract class Stub extends Binder implements RemoteServiceCallback {
        public Stub() {
        }

        /**
         * A null binder yields null, and a local implementation found by descriptor is returned as
         * is. Any other binder is wrapped in a Proxy that only exposes asBinder.
         */
        public static RemoteServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("booter.aidl.IRemoteServiceCallback");
                return (RemoteServiceCallback)(localInterface != null && localInterface instanceof RemoteServiceCallback ? (RemoteServiceCallback)localInterface : new Proxy(binder));
            }
        }

        private static class Proxy implements RemoteServiceCallback {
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
