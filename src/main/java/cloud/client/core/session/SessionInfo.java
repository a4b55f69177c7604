/*
 * The broker address and login of one user; BrokerRequest builds its URL from these fields.
 */
package cloud.client.core.session;

public class SessionInfo {
    public String serverAddress;
    public String scheme;
    public int port;
    public String loginId;
    /** The broker's number for this sign-in. */
    public String logSequence;
}
