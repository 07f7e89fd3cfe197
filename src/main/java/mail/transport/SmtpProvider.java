/*
 * Describes the transport-kind mail provider for protocol name "smtp", implemented by
 * TransportProvider.
 */
package mail.transport;

import mail.MailProvider;
import mail.ProviderKind;

/**
 * The SMTP protocol provider.
 */
public final class SmtpProvider extends MailProvider {

    public SmtpProvider() {
        super(ProviderKind.TRANSPORT,
                "smtp", TransportProvider.class.getName(),
                "Oracle", null);
    }
}
