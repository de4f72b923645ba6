/*
 * Checks the menu's music, sound and leaderboard buttons and the storing of high scores; settings
 * tapped before restartProgram must still hold after it, since preferences are cleared only before
 * each test.
 */
package com.elvavex.asianbird;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.elvavex.asianbird.helpers.AssetLoader;
import com.elvavex.asianbird.ui.AdvancedButton;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.*;

public class MenuTest extends GameTestBase {

    @Test
    public void musicTurnedOffIsKeptAcrossARestartAndNotPlayed() {
        tap(82, AsianBird.GAME_MID_POINT_Y + 83);

        restartProgram();
        // Mocked after the restart, so the object in place when play is tapped is the mock.
        AssetLoader.bgMusic = mock(Music.class);

        assertEquals(AdvancedButton.State.Off, input.getMusicButton().getButtonState());
        tapPlay();
        verify(AssetLoader.bgMusic, never()).play();
    }

    @Test
    public void soundsTurnedOffSilenceTheFlapAndAreKeptAcrossARestart() {
        tap(54, AsianBird.GAME_MID_POINT_Y + 83);
        // Mocked after sounds are turned off and before the run's first flap tap.
        AssetLoader.flap = mock(Sound.class);

        tapPlay();
        tapElsewhere();
        verify(AssetLoader.flap, never()).play(anyFloat());

        restartProgram();
        assertFalse(world.getPlaySounds());
        assertEquals(AdvancedButton.State.Off, input.getSoundsButton().getButtonState());
    }

    @Test
    public void theLeaderboardButtonShowsTheLeaderboardOnTheMenuAndAtTheRunsEnd() {
        // With no ad loaded, the death below goes straight to game over instead of the revive
        // offer.
        doReturn(false).when(ads).isRewardedVideoAdLoaded();
        tap(68, AsianBird.GAME_MID_POINT_Y + 60);
        verify(playServices).showScore();

        tapPlay();
        fly(() -> Double.MAX_VALUE);
        // The same point that opened the leaderboard on the menu must hit it on the game-over
        // screen too.
        tap(68, AsianBird.GAME_MID_POINT_Y + 60);

        verify(playServices, times(2)).showScore();
        assertTrue(world.isGameOver());
    }

    @Test
    public void aNewBestIsStoredButNotSubmittedWhenSignedOut() {
        doReturn(false).when(playServices).isSignedIn();

        AssetLoader.setHighScore(3);

        assertEquals(3, AssetLoader.getHighScore());
        verify(playServices, never()).submitScore(anyInt());
    }
}
