package com.elvavex.asianbird;

/**
 * The sign-in and leaderboard service that the platform hands to AsianBird.
 */
public interface PlayServices {

    boolean isSignedIn();

    void submitScore(int score);

    void showScore();
}
