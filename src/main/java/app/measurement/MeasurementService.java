/*
 * Lists the operations a client can request from a remote measurement service over a binder:
 * logging events, setting and querying user properties and conditional user properties, starting
 * sessions, resetting and clearing data, and building an event payload. It extends IInterface so
 * an implementation can expose its binder, and each method can fail with RemoteException when the
 * call crosses processes.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface MeasurementService
    extends IInterface
{

    String getAppInstanceId(ClientInfo clientInfo)
        throws RemoteException;

    void resetAnalyticsData(ClientInfo clientInfo)
        throws RemoteException;

    /**
     * Raw List; the proxy fills it with UserProperty objects.
     */
    List getUserPropertiesForApp(String scope, String filter, boolean includeAll, ClientInfo clientInfo)
        throws RemoteException;

    void setDefaultEventParameters(Bundle bundle, ClientInfo clientInfo)
        throws RemoteException;

    List queryUserProperties(String appId, String scope, String filter, boolean includeAll)
        throws RemoteException;

    void setupApp(ClientInfo clientInfo)
        throws RemoteException;

    /**
     * Raw List; the proxy fills it with ConditionalUserProperty objects.
     */
    List getConditionalUserProperties(String appId, String scope, String filter)
        throws RemoteException;

    void setUserProperty(UserProperty userProperty, ClientInfo clientInfo)
        throws RemoteException;

    void clearConditionalUserProperty(ConditionalUserProperty conditionalUserProperty, ClientInfo clientInfo)
        throws RemoteException;

    void logEvent(Event event, ClientInfo clientInfo)
        throws RemoteException;

    void startSession(ClientInfo clientInfo)
        throws RemoteException;

    byte[] buildEventPayload(Event event, String appId)
        throws RemoteException;

    void clearUserData(ClientInfo clientInfo)
        throws RemoteException;

    void recordTrigger(long timestamp, String name, String scope, String filter)
        throws RemoteException;

    List getConditionalUserPropertiesFor(String scope, String filter, ClientInfo clientInfo)
        throws RemoteException;
}
