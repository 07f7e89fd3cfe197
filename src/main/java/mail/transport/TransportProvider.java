/*
 * Base type for mail transports, with no members, usable in try-with-resources.
 */
package mail.transport;

public abstract class TransportProvider implements AutoCloseable {
}
