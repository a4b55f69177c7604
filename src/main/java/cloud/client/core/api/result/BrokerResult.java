/*
 * Gson fills these from every answer; subclasses add each endpoint's own fields.
 */
package cloud.client.core.api.result;

/** Every broker answer: code 0 when accepted, else the refusal. */
public class BrokerResult {
    public int code;
    public String message;
    /** Sign-in answers only. */
    public String logSequence;
}
