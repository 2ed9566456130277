/*
 * Defines a one-method Binder interface, V2, that sends a Bundle and gets a Bundle back. It also
 * defines a client proxy a_4 that performs that call over the IBinder it wraps by filling a
 * request Parcel, running transaction code 1 and reading the reply.
 */
package u4;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.a.b;

public interface a_2 extends IInterface {
  public Bundle V2(Bundle bundle) throws RemoteException;
  
  public static abstract class a_3 extends b implements a_2 {
    public static final class a_4 extends com.google.android.a.a implements a_2 {
      public a_4(IBinder binder) {
        super(binder);
      }
      
      @Override
      public final Bundle V2(Bundle bundle) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        // The bundle must be non-null, since writeToParcel is called on it directly; the non-zero
        // int ahead of it mirrors the reply layout read below.
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        Parcel parcel1 = Parcel.obtain();
        try {
          asBinder().transact(1, parcel, parcel1, 0);
          parcel1.readException();
        } catch (RuntimeException runtimeException) {
          parcel1.recycle();
          throw runtimeException;
        } catch (RemoteException remoteException) {
          parcel1.recycle();
          throw remoteException;
        } finally {
          parcel.recycle();
        } 
        Bundle result;
        // A zero int means the reply holds no Bundle, and V2 then returns null.
        if (parcel1.readInt() != 0) {
          Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
          result = creator.createFromParcel(parcel1);
        } else {
          result = null;
        } 
        parcel1.recycle();
        return result;
      }
    }
    
    public static final int q = 0;
  }
}
