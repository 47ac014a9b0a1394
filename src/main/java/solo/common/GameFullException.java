package solo.common;

/** Exception for server game full error.
*/
public class GameFullException extends Exception {
    public GameFullException() { super(); }
}
