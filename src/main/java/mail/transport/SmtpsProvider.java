/*
 * Describes the transport-kind mail provider for protocol name "smtps", implemented by
 * TransportProvider.
 */
package mail.transport;

import mail.MailProvider;
import mail.ProviderKind;

/**
 * The SMTPS protocol provider.
 */
public final class SmtpsProvider extends MailProvider {

    public SmtpsProvider() {
        super(ProviderKind.TRANSPORT,
                "smtps", TransportProvider.class.getName(),
                "Oracle", null);
    }
}
