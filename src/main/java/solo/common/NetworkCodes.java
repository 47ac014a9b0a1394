/*
 * Holds the constants shared by client and server: a port number and the four-character tags that
 * label each protocol message, grouped by the stage of play they belong to.
 */
package solo.common;

/** Interface containing the four character network codes used for communication
 *  between client and server.
 */
public interface NetworkCodes {

    /**
     * As a compile-time constant, it is copied into any class that reads it, so changing it means
     * recompiling both sides.
     */
    public static final int    DEFAULTPORT  = 1666;

    /**
     * All tags are distinct four-character strings; a new tag that repeated an existing value
     * would make two messages indistinguishable.
     */
    public static final String ERROR        = "EROR";

    // Pre-Game
    public static final String NICK         = "NICK";
    public static final String IDNUMBER     = "IDNO";
    public static final String GAMEFULL     = "FULL";
    public static final String NICKLIST     = "NILI";
    public static final String BOTJOIN      = "BJON";
    public static final String PLAYERJOIN   = "PJON";
    public static final String PLAYERQUIT   = "QUIT";
    public static final String GAMESTARTING = "GAST";

    // Start-Game
    public static final String DEALERIS     = "DEAL";

    // Hand
    public static final String CURRENTTRUMP = "TRUM";
    public static final String PLAYERBET    = "PBET";
    public static final String BETUPGRADE   = "BETU";
    public static final String GOULASH      = "GOUL";
    public static final String SETTARGET    = "SETT";
    public static final String REVEALHAND   = "REVE";

    // Trick
    public static final String CARDPLAYED   = "PCAR";
    public static final String TRICKWINNER  = "TWIN";

    // End-Hand
    public static final String HANDWON      = "HWON";
    public static final String SETSCORES    = "SCOR";

    // Player specific
    public static final String DEALTCARDS   = "DCAR";
    public static final String PLACEBET     = "PLAC";
    public static final String INVALIDBET   = "INVB";
    public static final String UPGRADEBET   = "UPBE";
    public static final String CHOOSETRUMP  = "CHOT";
    public static final String PLAYCARD     = "CARD";
    public static final String INVALIDCARD  = "INVC";
}
