package solo.server;

/** Exception for an invalid card.
 */
public class InvalidCardException extends Exception {
    public InvalidCardException(String s) { super(s); }
}
