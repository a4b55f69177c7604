package cloud.client.core.api.result;

/** What every broker answer holds: code 0 when the request was accepted, else the refusal. */
public class BrokerResult {
    public int code;
    public String message;
    /** The broker's number for a sign-in (sign-in answers only). */
    public String logSequence;
}
