/*
 * Client-side stub for the measurement service: each method takes a request parcel from O(),
 * writes its arguments in a fixed order and passes it on with a numeric code that differs for
 * every operation. Methods with a result pass the parcel to R, read the answer from the returned
 * reply and recycle it before returning; methods with no result hand the parcel to y1 and read
 * nothing back. The argument order and the codes form the contract with the receiving side, so
 * changing either breaks decoding there.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.m5_2;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends m5_2
    implements MeasurementService
{

    public MeasurementServiceProxy(IBinder binder)
    {
        // Passes the binder, the service's interface descriptor string and the value 1 to the
        // superclass; the descriptor has to match the one the remote side checks.
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService", 1);
    }

    @Override
    public final String getAppInstanceId(ClientInfo clientInfo)
        throws RemoteException
    {
        Parcel parcel = O();
        com.google.android.gms.internal.measurement.y_2.c(parcel, clientInfo);
        // Code 11; the reply holds a single string, read before recycling because a recycled
        // parcel must not be used again.
        Parcel reply = R(parcel, 11);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final void resetAnalyticsData(ClientInfo clientInfo)
        throws RemoteException
    {
        Parcel parcel = O();
        com.google.android.gms.internal.measurement.y_2.c(parcel, clientInfo);
        y1(parcel, 20);
    }

    @Override
    public final List getUserPropertiesForApp(String scope, String filter, boolean includeAll, ClientInfo clientInfo)
        throws RemoteException
    {
        Parcel parcel = O();
        parcel.writeString(scope);
        parcel.writeString(filter);
        ClassLoader classloader = com.google.android.gms.internal.measurement.y_2.a;
        byte flagByte;
        // The flag goes over as an int, 1 for true and 0 for false; for example includeAll true
        // writes 1.
        if(includeAll)
            flagByte = 1;
        else
            flagByte = 0;
        parcel.writeInt(flagByte);
        // Client info follows the flag; the order here defines the layout the receiver decodes.
        com.google.android.gms.internal.measurement.y_2.c(parcel, clientInfo);
        Parcel reply = R(parcel, 14);
        // Builds UserProperty objects with its CREATOR; under Parcel's contract the list is null
        // if the reply encoded a null list.
        ArrayList properties = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return properties;
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle, ClientInfo clientInfo)
        throws RemoteException
    {
        Parcel parcel = O();
        // Bundle first, then client info, both under code 19.
        com.google.android.gms.internal.measurement.y_2.c(parcel, bundle);
        com.google.android.gms.internal.measurement.y_2.c(parcel, clientInfo);
        y1(parcel, 19);
    }

    @Override
    public final List queryUserProperties(String appId, String scope, String filter, boolean includeAll)
        throws RemoteException
    {
        Parcel parcel = O();
        // the first argument is not sent; null is written in its place
        parcel.writeString(null);
        parcel.writeString(scope);
        parcel.writeString(filter);
        ClassLoader classloader = com.google.android.gms.internal.measurement.y_2.a;
        byte flagByte;
        if(includeAll)
            flagByte = 1;
        else
            flagByte = 0;
        parcel.writeInt(flagByte);
        // No client info is written for this query, unlike getUserPropertiesForApp, so the request
        // carries only the null placeholder, scope, filter and flag.
        Parcel reply = R(parcel, 15);
        ArrayList properties = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return properties;
    }

    @Override
    public final void setupApp(ClientInfo clientInfo)
        throws RemoteException
    {
        Parcel parcel = O();
        com.google.android.gms.internal.measurement.y_2.c(parcel, clientInfo);
        y1(parcel, 6);
    }

    @Override
    public final List getConditionalUserProperties(String appId, String scope, String filter)
        throws RemoteException
    {
        Parcel parcel = O();
        // the first argument is not sent; null is written in its place
        parcel.writeString(null);
        parcel.writeString(scope);
        parcel.writeString(filter);
        Parcel reply = R(parcel, 17);
        // The reply holds ConditionalUserProperty entries built through that type's CREATOR.
        ArrayList properties = reply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        reply.recycle();
        return properties;
    }

    @Override
    public final void setUserProperty(UserProperty userProperty, ClientInfo clientInfo)
        throws RemoteException
    {
        Parcel parcel = O();
        com.google.android.gms.internal.measurement.y_2.c(parcel, userProperty);
        com.google.android.gms.internal.measurement.y_2.c(parcel, clientInfo);
        y1(parcel, 2);
    }

    @Override
    public final void clearConditionalUserProperty(ConditionalUserProperty conditionalUserProperty, ClientInfo clientInfo)
        throws RemoteException
    {
        Parcel parcel = O();
        com.google.android.gms.internal.measurement.y_2.c(parcel, conditionalUserProperty);
        com.google.android.gms.internal.measurement.y_2.c(parcel, clientInfo);
        y1(parcel, 12);
    }

    @Override
    public final void logEvent(Event event, ClientInfo clientInfo)
        throws RemoteException
    {
        Parcel parcel = O();
        // Event precedes client info; like the other no-result methods, nothing is read back.
        com.google.android.gms.internal.measurement.y_2.c(parcel, event);
        com.google.android.gms.internal.measurement.y_2.c(parcel, clientInfo);
        y1(parcel, 1);
    }

    @Override
    public final void startSession(ClientInfo clientInfo)
        throws RemoteException
    {
        Parcel parcel = O();
        com.google.android.gms.internal.measurement.y_2.c(parcel, clientInfo);
        y1(parcel, 4);
    }

    @Override
    public final byte[] buildEventPayload(Event event, String appId)
        throws RemoteException
    {
        Parcel parcel = O();
        com.google.android.gms.internal.measurement.y_2.c(parcel, event);
        // Unlike logEvent, the app id is sent as a plain string and no client info is included.
        parcel.writeString(appId);
        Parcel reply = R(parcel, 9);
        // The payload is read as a length-prefixed byte array and can be null under Parcel's
        // contract.
        byte[] payload = reply.createByteArray();
        reply.recycle();
        return payload;
    }

    @Override
    public final void clearUserData(ClientInfo clientInfo)
        throws RemoteException
    {
        Parcel parcel = O();
        com.google.android.gms.internal.measurement.y_2.c(parcel, clientInfo);
        y1(parcel, 18);
    }

    @Override
    public final void recordTrigger(long timestamp, String name, String scope, String filter)
        throws RemoteException
    {
        Parcel parcel = O();
        // The timestamp is written first as a long, then the three strings, with no client info.
        parcel.writeLong(timestamp);
        parcel.writeString(name);
        parcel.writeString(scope);
        parcel.writeString(filter);
        y1(parcel, 10);
    }

    @Override
    public final List getConditionalUserPropertiesFor(String scope, String filter, ClientInfo clientInfo)
        throws RemoteException
    {
        Parcel parcel = O();
        parcel.writeString(scope);
        parcel.writeString(filter);
        // Same layout as getUserPropertiesForApp minus the flag: scope, filter, then client info.
        com.google.android.gms.internal.measurement.y_2.c(parcel, clientInfo);
        Parcel reply = R(parcel, 16);
        ArrayList properties = reply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        reply.recycle();
        return properties;
    }
}
