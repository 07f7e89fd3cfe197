/*
 * Two remote-call stubs on the m5_2 base with an identical argument layout. Each writes the
 * wrapper binder, the name, the version and then the extra binder into the parcel from O(). Each
 * passes that parcel to L with a fixed integer and converts the result with
 * MessageFormatter.readWrappedObject.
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

public final class RemoteServiceProxyAlt extends m5_2 {

    /**
     * Written in the order binder, string, int, binder, which must match what the remote side
     * reads. The integer given to L is 2.
     */
    public final WrappedObject loadAdRequestAlt(ObjectWrapper wrapper, String name, int version, ObjectWrapper extra) throws RemoteException {
        Parcel data = O();
        ParcelHelper.writeBinder(data, wrapper);
        data.writeString(name);
        data.writeInt(version);
        ParcelHelper.writeBinder(data, extra);
        return MessageFormatter.readWrappedObject(L(data, 2));
    }

    /**
     * The arguments are the same as in loadAdRequestAlt. Only the integer passed to L differs: 3
     * instead of 2.
     */
    public final WrappedObject loadAdWithExtrasAlt(ObjectWrapper wrapper, String name, int version, ObjectWrapper extra) throws RemoteException {
        Parcel data = O();
        ParcelHelper.writeBinder(data, wrapper);
        data.writeString(name);
        data.writeInt(version);
        ParcelHelper.writeBinder(data, extra);
        return MessageFormatter.readWrappedObject(L(data, 3));
    }

    /**
     * Arguments go to the m5_2 constructor unchanged.
     */
    public RemoteServiceProxyAlt(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
