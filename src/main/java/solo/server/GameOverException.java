package solo.server;

/** Exception to quit the game.
 */
class GameOverException extends RuntimeException {

    private final int id;
    
    /** @param id ID of player responsible for ending the game
     */
    public GameOverException(int id) {
        super();
        this.id = id;
    }
    
    /** @return ID of player responsible for ending the game
     */
    public int getID() { return id; }
}
