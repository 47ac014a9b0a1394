package solo.common;

/** Bot interface for automated players.
*/
public interface Bot extends Player {
    public String getName();
    public void quit();
}
