/*
 * Declares the remote service contract and a Stub that dispatches incoming Binder transactions to
 * it. onTransact checks the interface descriptor, reads the arguments from the Parcel and calls
 * the matching abstract method. It then writes the reply. Callbacks arrive as binders and are
 * wrapped by the callback Stubs' asInterface before they are registered.
 */
package booter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    void registerCallback(RemoteServiceCallback callback) throws RemoteException;

    void registerAudioCallback(RemoteAudioServiceCallback audioCallback) throws RemoteException;

    String processRequest(String request, String data) throws RemoteException;

    public static abstract class Stub extends Binder implements RemoteService {
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it
            // directly to callers in the same process.
            this.attachInterface(this, "booter.aidl.IRemoteService");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
            // Code 1 reads request then data, so a caller must write them in that order; the
            // result follows the no-exception marker in the reply.
            case 1:
                data.enforceInterface("booter.aidl.IRemoteService");
                String request = data.readString();
                String requestData = data.readString();
                String result = this.processRequest(request, requestData);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            case 2:
                data.enforceInterface("booter.aidl.IRemoteService");
                RemoteServiceCallback callback = RemoteServiceCallback.Stub.asInterface(data.readStrongBinder());
                this.registerCallback(callback);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("booter.aidl.IRemoteService");
                RemoteAudioServiceCallback audioCallback = RemoteAudioServiceCallback.Stub.asInterface(data.readStrongBinder());
                this.registerAudioCallback(audioCallback);
                reply.writeNoException();
                return true;
            // This is the value of IBinder.INTERFACE_TRANSACTION; it answers with the descriptor
            // and does not call enforceInterface.
            case 1598968902:
                reply.writeString("booter.aidl.IRemoteService");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
