/*
 * Runs a four-seat trick-taking card game. The master player sits in seat 0, and remote
 * SocketPlayer connections fill free seats through addSocketPlayer while an optional NetworkServer
 * listens; startGame then fills any gaps with AdvancedBot instances and plays hands in a loop.
 * Each hand goes resetHand, then dealCards and calculateTrump, then doBets (with passes3 or
 * resolveBet settling the contract), then calcStartingPlayer, then playHand, and every step is
 * broadcast to all seats. The dealer, trump and target contract are fields written during bidding
 * and read during play. A quit or a gameOver() call becomes a GameOverException that unwinds to
 * startGame.
 */
package solo.server;

import solo.bot.AdvancedBot;
import solo.common.Bot;
import solo.common.Card;
import solo.common.Client;
import solo.common.GameFullException;
import solo.common.Player;

public class Server {
    /**
     * Seat count; every per-seat array and the modulo arithmetic for turn order use it.
     */
    public static final int MAXPLAYERS = 4;
    /**
     * Cards per hand and so tricks per hand; dealCards gives each seat 4+3+3+3 = 13.
     */
    public static final int CARDHAND = 13;
    private final boolean debug = false;
    private final Client master;
    private final String mname;
    
    /**
     * A null slot is free before the game, and during it marks a seat removed by playerQuit.
     */
    private PlayerContainer[] players = new PlayerContainer[MAXPLAYERS]; // Array of players
    /**
     * Counts occupied seats; read and written under playerLock while players join.
     */
    private byte numPlayers = 0;
    /**
     * Guards players and numPlayers, because network joins and bot filling can run on different
     * threads.
     */
    private final Object playerLock = new Object();
    
    private boolean playing = false;   // Currently playing a game?
    private Deck deck;                 // Main deck of cards
    private int dealer;                // Index of the current dealer
    private Card.Suit currentTrump;    // Current trump suit
    /**
     * Equals currentTrump unless calcStartingPlayer overrides it for the contract; null means no
     * trump when cards are compared.
     */
    private Card.Suit playingTrump;    // Playing trump suit with Abundance considered
    /**
     * Cleared after the first trick, so the target's hand is revealed exactly once per hand.
     */
    private boolean exposeHand = false;// Misère Ouverte in effect?
    private Client.Bet targetBet;      // Target bet to be won
    private int targetPlayer;          // Player betting the target
    /**
     * When the contract is not a partnership, -1 is sent to clients in place of this seat.
     */
    private int targetPlayerCOP;       // Counter player betting the target (only matters for Prop/Cop)
    private NetworkServer networkServer = null;
    /**
     * Volatile because gameOver() may be called from another thread, while the game thread polls
     * it through checkQuit.
     */
    private volatile boolean gameOver = false;
    
    public Server(Player master, String name, int port) {
        this.master = master;
        this.mname = name;
        // The master always takes seat 0 and is never flagged as a bot.
        this.players[0] = new PlayerContainer(master, name, false);
        this.numPlayers++;
        
        // A non-positive port skips networking, so every empty seat will be filled by a bot.
        if (port > 0) {
            networkServer = new NetworkServer(this,port);
            networkServer.start();
        }
    }
    
    /**
     * Puts an AdvancedBot in the lowest free seat. Existing occupants are told of the join before
     * the bot is stored, so the bot is not notified of itself; the only caller holds playerLock.
     */
    private void addBot() {
        for (int i = 0; i < MAXPLAYERS; i++) {
            if (players[i] == null) {
                Bot newBot = new AdvancedBot(i);
                String name = newBot.getName();
                informBotJoin(i,name);
                players[i] = new PlayerContainer(newBot, name, true);
                this.numPlayers++;
                break;
            }
        }
    }
    
    /**
     * Seats a network player in the lowest free seat, or throws GameFullException once four seats
     * are taken. Existing occupants hear of the join first; then the newcomer gets its seat id and
     * the name table. The slot is stored only afterwards, so the newcomer's own entry in that
     * table is null. checkQuit runs before the lock, so a game that is already over rejects the
     * join with GameOverException.
     */
    void addSocketPlayer(SocketPlayer player) throws GameFullException {
        checkQuit();
        
        synchronized (playerLock){
            if (numPlayers >= MAXPLAYERS) {
                throw new GameFullException();
            }
            for (int i = 0; i < MAXPLAYERS; i++) {
                if (players[i] != null) {
                    continue;
                }
                
                informPlayerJoin(i,player.getName());
                PlayerContainer host = new PlayerContainer(player,player.getName(),false);
                
                player.setId(i);
                informNames(player);
                
                this.numPlayers++;
                players[i] = host;
                break;
            }
        }
    }
    
    /**
     * Builds name and bot-flag arrays indexed by seat; empty seats stay null and false.
     */
    private void informNames(SocketPlayer player) {
        String[] names = new String[MAXPLAYERS];
        boolean[] bot = new boolean[MAXPLAYERS];

        for (int i = 0; i < MAXPLAYERS; i++) {
            if (players[i] != null) {
                names[i] = players[i].name;
                bot[i] = players[i].isBot;
            }
        }
        player.setNames(names,bot);
    }
    
    /**
     * Blocks for the whole game. When a GameOverException ends it, each seat still present is told
     * the quitter's id; the quitter's slot was nulled by playerQuit and is skipped.
     */
    public void startGame() {
        try {
            intStartGame();
        } catch (GameOverException e) {
            for (PlayerContainer player: players) { //Inform remaining players that someone has quit
                if (player != null) {
                    player.player.playerQuit(e.getID());
                }
            }
        }
        // Repeated here because an exception can leave intStartGame before it has stopped the
        // listener.
        if (networkServer != null) {
            networkServer.stopListening();
            networkServer = null;        
        }
    }
    
    /**
     * Fills the empty seats with bots and closes the listener so no one else can join. It then
     * plays hands back to back, broadcasting the contract before each hand and the result and
     * running scores after it.
     */
    private void intStartGame() throws GameOverException {
        synchronized (playerLock){
            while (numPlayers < MAXPLAYERS) {
                addBot();
            }
        } 
        
        if (networkServer != null) {
            networkServer.stopListening();
            networkServer = null;        
        }
        playing = true;
        
        deck = new Deck(true);
        dealer = 3; // resetHand advances the dealer before the first hand
        currentTrump = null;
        checkQuit();
        
        for (int i = 0; i < MAXPLAYERS; i++){     // Inform all the players that we're starting
            players[i].player.gameStarting();
        }
        
        while (playing) {
            resetHand(false);
            // A partnership contract also names the COP partner.
            if (targetBet == Client.Bet.PROP) {
                informTarget(targetPlayer,targetBet,targetPlayerCOP);
            } else {
                informTarget(targetPlayer,targetBet,-1);
            }
            // resetHand has already run the bidding, so the target fields hold this hand's
            // contract.
            boolean winner = playHand(calcStartingPlayer());
            checkQuit();
            // Scores are running totals kept in each PlayerContainer, and only made contracts add
            // to them.
            int [] score = new int[MAXPLAYERS];
            for (int i = 0; i < MAXPLAYERS; i++) {
                score[i] = players[i].getScore();
            }
            for (int i = 0; i < MAXPLAYERS; i++) { // Inform all the players of the hand result
                players[i].player.handWon(winner);
                players[i].player.setScores(score);

            }
            
            this.debug(deck.toString() + "\n");
        }
        
    }
    
    /**
     * Deals the cards by popping them off a Deck
     */
    private void dealCards() throws IndexOutOfBoundsException {
        // Four rounds of 13 cards each, starting at the seat after the dealer. Example with dealer
        // 3: every round starts at seat 0; round 0 gives seat 0 four cards and seats 1 to 3 three
        // each, and round 1 moves the four to seat 1.
        for (int round = 0; round < 4; round++){
            int cardsGiven;
            // Round 0: 4 3 3 3
            // Round 1: 3 4 3 3
            // Round 2: 3 3 4 3
            // Round 3: 3 3 3 4
            int player = (dealer + 1) % MAXPLAYERS;
            for (int i = 0; i < MAXPLAYERS; i++, player = (player + 1) % MAXPLAYERS) {
                // If it's the player and the round this is the 4
                if (player == (dealer + 1 + round) % MAXPLAYERS) { 
                    cardsGiven = 4;
                } else {
                    cardsGiven = 3;
                }
                players[player].addCards(deck.remove(cardsGiven));
                this.debug("Player " + player + " received " + cardsGiven + " cards\n");
            }
        }
    }
    
    /**
     * Moves trump through a five-hand cycle: hearts, clubs, diamonds, spades, then null for a
     * no-trump hand, and null wraps back to hearts. The first hand gets hearts because
     * intStartGame clears currentTrump.
     */
    private void calculateTrump() {
        if (currentTrump == null) {
            currentTrump = Card.Suit.HEARTS;
            playingTrump = currentTrump;
            return;
        }
        switch (currentTrump) {
          case HEARTS:  currentTrump = Card.Suit.CLUBS; break;
          case CLUBS:   currentTrump = Card.Suit.DIAMONDS; break;
          case DIAMONDS:currentTrump = Card.Suit.SPADES; break;
          case SPADES:  currentTrump = null; break;
        }
        playingTrump = currentTrump;
    }
    
    /**
     * Starts the betting for the current hand
     * @param startingPlayer the player that begins bidding
     */
    private void doBets(int startingPlayer) {
        // Each seat bids once, in order from startingPlayer, and bets records the final bid by
        // seat. A bid must have a higher ordinal than the best so far, and COP is accepted only
        // directly over PROP; any other bid goes back to the player through invalidBet until it is
        // legal or a pass.
        Client.Bet [] bets = new Client.Bet[MAXPLAYERS];
        int passes = 0;
        int player = startingPlayer;
        Client.Bet highestBet = Client.Bet.PASS;
        // Read only when someone has bid; if all four pass, the hand is redealt first.
        int highestBetter = 0;
        Client.Bet bet;
        for (int i = 0; i < MAXPLAYERS; i++) {
            checkQuit();
            try {
                bet = players[player].player.placeBet();
            
                while (bet == null) { // Deal with broken bots
                    checkQuit();
                    this.debug("Player " + player + " tried to bet null" + "\n");
                    bet = players[player].player.placeBet();
                }
                // A PASS always enters this loop because highestBet never drops below PASS, so
                // each pass is counted once and accepted at once.
                while (bet.ordinal() <= highestBet.ordinal() || (bet == Client.Bet.COP && highestBet != Client.Bet.PROP)) {
                    if (bet == Client.Bet.PASS) {
                        passes++;
                        break;
                    }
                    this.debug("Player " + player + " bet " + bet + " when highest is " + highestBet + "\n");
                    bet = players[player].player.invalidBet(highestBet);
                    while (bet == null) { // Deal with broken bots
                        checkQuit();
                        this.debug("Player " + player + " tried to bet null" + "\n");
                        bet = players[player].player.invalidBet(highestBet);
                    }
                }
                if (bet != Client.Bet.PASS) {
                    highestBet = bet;
                    highestBetter = player;
                }
                bets[player] = bet;
            } catch (StackOverflowError e) {
                System.err.println("Broken client returning null on placeBet");
                throw new GameOverException(0);
            }
            
            this.debug("Player " + player + " bet: " + bet + "\n");
            checkQuit();
            // Every seat, the bidder included, hears each bid as soon as it is accepted.
            for (int j = 0; j < MAXPLAYERS; j++) {
                players[j].player.playerBet(player, bet);
            }   
            
            player++;
            player %= MAXPLAYERS;
        }
        
        // If everyone has passed, redo hand
        if (passes == MAXPLAYERS) {
            resetHand(true);
            return;
        }
        
        // If only one player bet
        if (passes == 3) {
            passes3(startingPlayer,highestBet,highestBetter);
            return;
        }
        
        // If cop has been bet, the prop and cop players play together
        if (highestBet == Client.Bet.COP) {
            checkQuit();
            targetBet = Client.Bet.PROP;
            targetPlayerCOP = highestBetter;
            for (int i = 0; i < MAXPLAYERS; i++) {
                if (bets[i] == Client.Bet.PROP) {
                    targetPlayer = i;
                    break;
                }
            }
            return;
        }
        
        // ABUNDANCEDECLARED is taken as final and skips the upgrade round.
        if (highestBet == Client.Bet.ABUNDANCEDECLARED) {
            targetBet = highestBet;
            targetPlayer = highestBetter;
            return;
        }
        
        // Allow upgrades to happen
        resolveBet(startingPlayer, bets, highestBet, highestBetter);
    }
        
        
    /**
     * Settles a hand where only highestBetter bid. A lone PROP cannot stand: if its bidder opened
     * the bidding it may upgrade to SOLO; otherwise the opener, who passed, is offered COP to form
     * a partnership. Refusing either leads to a redeal. Any other lone bid becomes the contract
     * unchanged.
     */
    private void passes3(int startingPlayer,Client.Bet highestBet,int highestBetter) {
        checkQuit();
        
        if (highestBet ==  Client.Bet.PROP) {
            if (highestBetter == startingPlayer){ //Prop bettor opened the bidding
                // allow Prop to upgrade to Solo
                if (players[highestBetter].player.upgradeBet(Client.Bet.PROP,Client.Bet.SOLO)) {
                    this.targetBet = Client.Bet.SOLO;
                    this.targetPlayer = highestBetter;
                    informUpgrade(highestBetter,Client.Bet.PROP,Client.Bet.SOLO);
                } else {
                    resetHand(true);
                }            
            } else {
                // Ask the opening player if they want to COP
                if (players[startingPlayer].player.upgradeBet(Client.Bet.PASS,Client.Bet.COP)) { 
                    this.targetBet = Client.Bet.PROP;
                    this.targetPlayer = highestBetter;
                    this.targetPlayerCOP = startingPlayer;
                    informUpgrade(startingPlayer,Client.Bet.PASS,Client.Bet.COP);
                } else {
                    resetHand(true);
                } 
            }
        } else {
            this.targetBet = highestBet; 
            this.targetPlayer = highestBetter; 
        }
    }
    
    /**
     * Gives each seat one chance, in bidding order, to raise its own bid when the current highest
     * is one of the listed bids; an accepted upgrade becomes the new highest, which later seats
     * are checked against. Example: ABUNDANCE leads, seat 1 opened with SOLO and seat 2 bid
     * MISERE; seat 1 may go to ABUNDANCETRUMPS, after which seat 2 may go to MISEREOUVERTE. Bids
     * with no case, such as PASS or PROP, are skipped.
     */
    private void resolveBet(int startingPlayer,Client.Bet [] bets,Client.Bet currentBet,int highestBetter) {
        for (int i = 0, player = startingPlayer; i < MAXPLAYERS; i++, player++) {
            checkQuit();
            player %= MAXPLAYERS;
            switch (bets[player]){
              case SOLO:    
                if (currentBet != Client.Bet.MISERE && currentBet != Client.Bet.ABUNDANCE) {
                    break;
                }
                if (players[player].player.upgradeBet(Client.Bet.SOLO,Client.Bet.ABUNDANCETRUMPS)) {
                    currentBet =  Client.Bet.ABUNDANCETRUMPS;
                    highestBetter = player;
                    informUpgrade(player,Client.Bet.SOLO,Client.Bet.ABUNDANCETRUMPS);
                }
                break;
                
              case MISERE:  
                if (currentBet != Client.Bet.ABUNDANCE && currentBet != Client.Bet.ABUNDANCETRUMPS) {
                    break;
                }
                if (players[player].player.upgradeBet(Client.Bet.MISERE,Client.Bet.MISEREOUVERTE)) {
                    currentBet =  Client.Bet.MISEREOUVERTE;
                    highestBetter = player;
                    informUpgrade(player,Client.Bet.MISERE,Client.Bet.MISEREOUVERTE);
                }
                break;

              case ABUNDANCE:
                if (currentBet != Client.Bet.ABUNDANCETRUMPS && currentBet != Client.Bet.MISEREOUVERTE) {
                    break;
                }
                if (players[player].player.upgradeBet(Client.Bet.ABUNDANCE,Client.Bet.ABUNDANCEDECLARED)) {
                    currentBet =  Client.Bet.ABUNDANCEDECLARED;
                    highestBetter = player;
                    informUpgrade(player,Client.Bet.ABUNDANCE,Client.Bet.ABUNDANCEDECLARED);
                }
                break;
              
              case ABUNDANCETRUMPS:
                if (currentBet != Client.Bet.MISEREOUVERTE) {
                    break;
                }
                if (players[player].player.upgradeBet(Client.Bet.ABUNDANCETRUMPS,Client.Bet.ABUNDANCEDECLARED)) {
                    currentBet =  Client.Bet.ABUNDANCEDECLARED;
                    highestBetter = player;
                    informUpgrade(player,Client.Bet.ABUNDANCETRUMPS,Client.Bet.ABUNDANCEDECLARED);
                }
                break;               
            }
            
        }
        // Whoever holds the final bid, original or upgraded, becomes the target.
        targetBet = currentBet;
        targetPlayer = highestBetter;
    }
    
    /**
     * Starts a hand: passes the deal to the next seat, gathers every hand into the deck, shuffles
     * unless this is a redeal, deals, rotates trump and then runs bidding, so it returns only once
     * a contract is settled.
     */
    private void resetHand(boolean redeal) {
        dealer = (dealer + 1) % MAXPLAYERS;
        int player = dealer;
        for (int i = 0; i < MAXPLAYERS; i++,player++) {
            player %= MAXPLAYERS;
            // Clear each player's hands and take them back into the deck
            try {
                // An InvalidCardException here is ignored, and gathering goes on with the next
                // seat.
                deck.add(players[player].clearHand());
            } catch (InvalidCardException e) {}
        }
        
        if (!redeal) {
            deck.shuffle();
        }

        // A short deck during dealing is ignored
        try {
            dealCards();
        }
        catch(IndexOutOfBoundsException e) {
        }
        
        // Trump also advances on a redeal, because redeals pass through here too.
        calculateTrump();
        // Tell every player who the dealer is
        for (int i = 0; i < MAXPLAYERS; i++){
            checkQuit();
            Player c = players[i].player;
            // On a redeal, clients are sent goulash before the new cards arrive.
            if(redeal){
                c.goulash();
            }
            c.dealerIs(dealer);
            players[i].sendCards();
            c.currentTrump(currentTrump);
        }
        // Bidding opens with the seat after the dealer.
        doBets((dealer+1) % MAXPLAYERS);
    }
    
    /**
     * Calculates which player should start the hand
     * Will also handle things like misere ouverte
     * @return returns the player to start the hand
     */
    private int calcStartingPlayer() {
        // By default the seat after the dealer leads the first trick; only ABUNDANCEDECLARED gives
        // the lead to the target. Contracts not listed keep the rotated trump.
        int playingPlayer = (dealer + 1) % MAXPLAYERS;       
        switch (targetBet){
          case MISERE:
            playingTrump = null;
            informTrump();
            break;
            
          case ABUNDANCE:
            // The target is asked for a trump until it returns a non-null suit, and checkQuit lets
            // a quit end the wait.
            while ((playingTrump = players[targetPlayer].player.chooseTrump()) == null) {
                checkQuit();
            }
            informTrump();
            break;
          case MISEREOUVERTE:
            exposeHand = true;
            playingTrump = null;
            informTrump();
            break;
          case ABUNDANCEDECLARED:
            playingTrump = null;
            informTrump();
            playingPlayer = targetPlayer;
            break;
        }
        return playingPlayer;
    }
   
    /**
     * Plays through an entire hand.
     * @param player the player to begin the hand with
     * @return whether the bidding team won the hand
     */
    private boolean playHand(int player) {
        boolean success; // Did the bidder win the hand?
        // Only the target's count and, for PROP, the partner's count are read when scoring.
        int [] tricksWon = new int[MAXPLAYERS]; // Number of tricks won by each player
        
        // Player leading the current trick
        int currentLeader = player;
        
        // Player tricks
        for (int i = 0; i < CARDHAND; i++) {
            Card winningCard = null;
            // Seat 0 is only a placeholder; the leader's card sets the winner when j == 0.
            int winner = 0;
            Card.Suit beginnerSuit = null;

            
            // Trick playing
            for (int j = 0, currentPlayer = currentLeader; j < MAXPLAYERS; j++,currentPlayer++) {
                currentPlayer %= MAXPLAYERS;
                checkQuit();
                Card temp = players[currentPlayer].player.playCard();
                this.debug("Player " + currentPlayer + " returned " + temp + "\n");
                Card play;
                // The leader may play any suit, so no suit is enforced for the first card.
                if (j == 0){
                    play = playCard(players[currentPlayer], null, temp);
                } else {
                    play = playCard(players[currentPlayer], beginnerSuit, temp);
                }
                try {
                    // Played cards go back into the deck as they fall; an InvalidCardException
                    // here is only passed to debug.
                    deck.add(play);    
                } catch (InvalidCardException e) { // The card could not be taken back into the deck
                    this.debug("Player " + currentPlayer + " on round " + i +
                               " played invalid card " + play + "\n");
                }
                this.debug("Player " + currentPlayer + " on round " + i + " played "
                                   +  play + "\n");
                
                // Tell everyone which card was played
                for (int k = 0; k < MAXPLAYERS; k++) {
                    checkQuit();
                    players[k].player.cardPlayed(currentPlayer, play);
                }
                
                if (j == 0) {
                    winningCard = play; // Set the winningCard to the first card played
                    winner = currentPlayer; 
                    beginnerSuit = play.getSuit(); // Set the suit of the hand
                }
                else if (winningCard.compareTo(play, beginnerSuit, playingTrump) < 0) {
                    winningCard = play; // The new card is now winning the trick
                    winner = currentPlayer; 
                }
            }
            // The reveal comes after the first trick is complete, so the target's first card is
            // already on the table.
            if (exposeHand) {
                checkQuit();
                for (int j = 0; j < MAXPLAYERS; j++) {
                    players[j].player.revealHand(targetPlayer,players[targetPlayer].copyHand());
                }
                exposeHand = false;
            }
            
            // Tell all of our players who won the trick
            tricksWon[winner]++;
            for (int k = 0; k < MAXPLAYERS; k++) { 
                checkQuit();
                players[k].player.trickWinner(winner, winningCard);
            }
            currentLeader = winner;
        }
        // A PROP partnership pools its tricks against PROP's requirement, and each partner scores
        // its own bet's value. A bet needing zero tricks is made only if the target takes none,
        // and any other bet needs at least its trick count. A failed contract changes no score.
        if (targetBet == Client.Bet.PROP) {
            if ((tricksWon[targetPlayer] + tricksWon[targetPlayerCOP]) >= Client.Bet.PROP.tricks()) {
                success = true;
                players[targetPlayer].addScore(Client.Bet.PROP.score());
                players[targetPlayerCOP].addScore(Client.Bet.COP.score());
            } else {
                success = false;
            }
        } else if (targetBet.tricks() == 0) {
            if (tricksWon[targetPlayer] == 0) {
                success = true;
                players[targetPlayer].addScore(targetBet.score());
            } else {
                success = false;
            }
        } else { 
             if (tricksWon[targetPlayer] >= targetBet.tricks()) {
                success = true;
                players[targetPlayer].addScore(targetBet.score());
            } else {
                success = false;
            }
        }
        return success;
    }
        
 
    /**
     * Checks a card by recursion: a null card, a card not held, or an off-suit card while the led
     * suit can be followed goes back through invalidCard, and the reply is checked again. A card
     * leaves the hand only once it is accepted. Example: hearts are led and a player holding a
     * heart plays a club, so it is told to follow hearts.
     */
    private Card playCard(PlayerContainer p, Card.Suit beginnerSuit, Card c) {
        checkQuit();
        try {
            if (c == null) {
                c = p.player.invalidCard(c,"Null card");
                return playCard(p,beginnerSuit,c);
            }
            if (!p.hasCard(c)) {
                c = p.player.invalidCard(null,"Hand does not contain card " + c);
                return playCard(p,beginnerSuit,c);
            }
            if (beginnerSuit == null || c.getSuit() == beginnerSuit) { //Valid card
                p.removeCard(c); //Place the card from who's hand it came into the current trick
                return c;
            } else if (p.hasSuit(beginnerSuit)) { //Have to follow suit
                c = p.player.invalidCard(c,"Follow suit " + beginnerSuit);
                return playCard(p,beginnerSuit,c);
            } else { //Can't follow suit
                p.removeCard(c); //Place the card from who's hand it came into the current trick
                return c;
            }
        } catch (StackOverflowError e) {
            System.err.println("Broken client returning null on playCard");
            throw new GameOverException(0);
        }
    }
   
    /**
     * Frees the seat and always throws, so no caller continues past it.
     */
    void playerQuit(int playerID) {
        players[playerID] = null;
        throw new GameOverException(playerID);
    }
    
    /**
     * Only sets the flag; the game thread stops at its next checkQuit.
     */
    public void gameOver() {
        gameOver = true;
    }
    
    /**
     * Polled between client calls so that a gameOver() request stops play promptly, reported as
     * seat 0 quitting.
     */
    private void checkQuit() {
        if (gameOver) {
            playerQuit(0);
        }
    }
    
    private void informBotJoin(int player,String name) {
        checkQuit();
        for (int i = 0; i < MAXPLAYERS; i++) {
            if (players[i] != null) {
                players[i].player.botJoin(player,name);
            }
        }
    }
    
    private void informPlayerJoin(int player,String name) {
        checkQuit();
        for (int i = 0; i < MAXPLAYERS; i++) {
            if (players[i] != null) {
                players[i].player.playerJoin(player,name);
            }
        }
    }
    
    /**
     * Sends playingTrump rather than currentTrump, so clients see the contract's trump.
     */
    private void informTrump() {
        checkQuit();
        for (int i = 0; i < MAXPLAYERS; i++) {
            players[i].player.currentTrump(playingTrump);
        }
    }
    
    private void informUpgrade(int player, Client.Bet prev,Client.Bet upgradedTo) {
        checkQuit();
        for (int i = 0; i < MAXPLAYERS; i++) {
            players[i].player.betUpgrade(player, prev, upgradedTo);
        }
    }
    
            
    private void informTarget(int player,Client.Bet bet,int cop) {
        checkQuit();
        for (int i = 0; i < MAXPLAYERS; i++) {
            players[i].player.setTarget(player,bet,cop);
        }
    }

    // Debug output is disabled
    private void debug(String message){
    }
}
