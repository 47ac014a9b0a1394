/*
 * Models a playing card with a value from 2 to 14 and a suit, and converts it to and from a
 * two-character network code such as "QC" or "0H". Suit supplies the suit letter and its own
 * parser, and Card adds a value character in front of it. Cards order first by suit declaration
 * order and then by value. A second comparison ranks cards within a trick by trump and lead suit.
 * Equality and the cached hash depend only on value and suit.
 */
package solo.common;

/** Card class.
 */
public class Card implements Comparable<Card> {
    /**
     * Declaration order sets the enum's compareTo order: HEARTS < CLUBS < DIAMONDS < SPADES.
     */
    public enum Suit {
        HEARTS   ("Hearts", "H"),
        CLUBS    ("Clubs", "C"),
        DIAMONDS ("Diamonds", "D"),
        SPADES   ("Spades", "S");

        private final String niceName;
        private final String networkCode;

        Suit(String name, String code) {
            niceName = name;
            networkCode = code;
        }

        @Override
        public String toString() { return niceName; }

        public String networkCode() { return networkCode; }

        public static Suit parseNetworkCode(String code)
                throws IllegalArgumentException {
            // Only the first character is read, so "Clubs" also parses as CLUBS; an empty string
            // throws from charAt.
            switch(code.charAt(0)) {
                case 'C': return CLUBS;
                case 'D': return DIAMONDS;
                case 'H': return HEARTS;
                case 'S': return SPADES;
            }
            throw new IllegalArgumentException();
        }
    }

    private final int value;
    private final Suit suit;
    /**
     * Cached at construction; equal cards have equal codes, so it stays consistent with equals.
     */
    private final int hashCode;

	public Card(int value, Suit suit) throws IllegalArgumentException {
		// Aces are high at 14, so a value of 1 is rejected.
		if(value < 2 || value > 14 || suit == null)
            throw new IllegalArgumentException("Invalid card");
        this.value = value;
        this.suit  = suit;
        hashCode = networkCode().hashCode();
	}

	public int    getValue() { return value; }

	public Suit   getSuit() { return suit; }

	public String networkCode() {
		String code = suit.networkCode();
		switch(value) {
			// Ten is sent as "0" so that every code is exactly two characters, e.g. the 10 of
			// hearts gives "0H".
			case 10: return "0" + code;
			case 11: return "J" + code;
			case 12: return "Q" + code;
			case 13: return "K" + code;
            case 14: return "A" + code;
			default: return value + code;
		}
	}

	public static Card parseNetworkCode(String code)
            throws IllegalArgumentException {
		int val;
		switch(code.charAt(0)) {
			case '0': val = 10; break;
            case '2': val =  2; break;
            case '3': val =  3; break;
            case '4': val =  4; break;
            case '5': val =  5; break;
            case '6': val =  6; break;
            case '7': val =  7; break;
            case '8': val =  8; break;
            case '9': val =  9; break;
			case 'J': val = 11; break;
			case 'Q': val = 12; break;
			case 'K': val = 13; break;
			case 'A': val = 14; break;
            // The code "NU" yields null rather than a card; any other code starting with N falls
            // through to the exception.
            case 'N': if(code.charAt(1)=='U') return null;
            default: throw new IllegalArgumentException();
		}
		// Needs at least two characters; anything after the second is ignored.
		Suit s = Suit.parseNetworkCode(code.substring(1,2));
		Card c = null;
        try { c = new Card(val,s); } catch(Exception e) { }
        return c;
	}

    /** Compares 2 cards' suits and values.
     */
    public int compareTo(Card c) {
        int suitCompare = suit.compareTo(c.suit);
        if(suitCompare==0) {
            if(value < c.value) return -1;
            if(value > c.value) return 1;
            return 0;
        } else return suitCompare;
    }

    /** Compares 2 cards, with definition of which card in the trick should
     *  be considered strongest, based on the lead suit and the trump suit.
     */
    public int compareTo(Card c, Suit lead, Suit trump) {
        // Trump beats everything, the lead suit beats other suits, and cards in the same tier fall
        // back to the plain ordering; e.g. with hearts led and spades trump, the 2 of spades
        // against the ace of hearts returns 1.
        if(c.getSuit()==trump) {
            if(suit==trump) return compareTo(c);
            else return -1;
        } else if(c.getSuit()==lead) {
            if(suit==trump) return 1;
            else if(suit==lead) return compareTo(c);
            else return -1;
        } else {
            if(suit==lead || suit==trump) return 1;
            else return compareTo(c);
        }
    }

    @Override
	public String toString() {
		switch(value) {
			case 11: return "Jack-"  + suit;
			case 12: return "Queen-" + suit;
			case 13: return "King-"  + suit;
			case 14: return "Ace-"   + suit;
			default: return value    + "-" + suit;
		}
	}

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof Card))
            return false;

        Card c = (Card)o;
        if(suit!=c.suit)
            return false;

        return (value==c.value);
    }

    @Override
    public int hashCode() {
        return hashCode;
    }
}
