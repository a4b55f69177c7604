package cloud.client.core.session;

/** A user's session on a broker: where the broker is and who signed in. */
public class SessionInfo {
    public String serverAddress;
    public String scheme;
    public int port;
    public String loginId;
    /** The broker's number for this sign-in. */
    public String logSequence;
}
