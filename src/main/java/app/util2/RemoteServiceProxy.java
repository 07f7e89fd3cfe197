/*
 * Client-side stubs for three remote calls built on the m5_2 base class. Each method takes the
 * parcel returned by O() and writes, in a fixed order, the binder of wrapper, then name, then
 * version, plus a second binder for loadAdWithExtras. It then hands the parcel and a fixed integer
 * to L and turns the result into a WrappedObject with MessageFormatter.readWrappedObject.
 */
package app.util2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.m5_2;

import dynamic.ObjectWrapper;
import dynamic.WrappedObject;

import parcel.ParcelHelper;

import wrapper.MessageFormatter;

public final class RemoteServiceProxy extends m5_2 {

    /**
     * A Parcel is read back in the order it was written, so this order (binder, string, int) must
     * match what the receiving side expects. The integer given to L here is 4.
     */
    public final WrappedObject createAdSlot(ObjectWrapper wrapper, String name, int version) throws RemoteException {
        Parcel data = O();
        ParcelHelper.writeBinder(data, wrapper);
        data.writeString(name);
        data.writeInt(version);
        return MessageFormatter.readWrappedObject(L(data, 4));
    }

    /**
     * Same argument layout as createAdSlot. Only the integer passed to L differs: 2 instead of 4.
     */
    public final WrappedObject loadAdRequest(ObjectWrapper wrapper, String name, int version) throws RemoteException {
        Parcel data = O();
        ParcelHelper.writeBinder(data, wrapper);
        data.writeString(name);
        data.writeInt(version);
        return MessageFormatter.readWrappedObject(L(data, 2));
    }

    /**
     * The extra binder is written after version and is the last field. The integer passed to L is
     * 8.
     */
    public final WrappedObject loadAdWithExtras(ObjectWrapper wrapper, String name, int version, ObjectWrapper extra) throws RemoteException {
        Parcel data = O();
        ParcelHelper.writeBinder(data, wrapper);
        data.writeString(name);
        data.writeInt(version);
        ParcelHelper.writeBinder(data, extra);
        return MessageFormatter.readWrappedObject(L(data, 8));
    }

    /**
     * Binder, descriptor and code are passed to m5_2 unchanged.
     */
    public RemoteServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
