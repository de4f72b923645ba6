package com.elvavex.asianbird.desktop;

import com.badlogic.gdx.Gdx;
import com.elvavex.asianbird.PlayServices;

/**
 * Stand-in for the sign-in and leaderboard service: always signed in, it keeps the best score
 * submitted in this run of the program and logs its leaderboard.
 */
public class DesktopPlayServices implements PlayServices {

    private static final String TAG = "Game services stand-in";
    private int best;

    @Override
    public boolean isSignedIn() {
        return true;
    }

    @Override
    public void submitScore(int score) {
        best = Math.max(best, score);
        Gdx.app.log(TAG, "score submitted: " + score);
    }

    @Override
    public void showScore() {
        Gdx.app.log(TAG, "leaderboard: best score " + best);
    }
}
