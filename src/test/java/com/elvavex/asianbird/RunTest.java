/*
 * Plays runs from the menu tap to their end. Most tests report no loaded ad, so a death ends the
 * run at once, and some mock sounds to check that each one is played exactly once or never.
 */
package com.elvavex.asianbird;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.elvavex.asianbird.gameWorld.GameWorld;
import com.elvavex.asianbird.helpers.AssetLoader;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.*;

public class RunTest extends GameTestBase {

    @Test
    public void playOnTheMenuMakesTheGameReadyWithMusic() {
        AssetLoader.bgMusic = mock(Music.class);
        assertTrue(world.isMenu());

        tapPlay();

        assertTrue(world.isReady());
        verify(AssetLoader.bgMusic).play();
    }

    @Test
    public void aPassedPipeScoresOnceAndANewBestIsStoredSubmittedAndKept() {
        // Without a loaded ad, the death skips the revive offer.
        doReturn(false).when(ads).isRewardedVideoAdLoaded();
        tapPlay();

        passOnePipeAndFall();

        assertEquals(1, world.getScore());
        assertTrue(world.isHighScore());
        assertEquals(1, AssetLoader.getHighScore());
        verify(playServices).submitScore(1);

        // A tap on the high-score screen starts a fresh run with the score back at 0.
        tapElsewhere();
        assertTrue(world.isReady());
        assertEquals(0, world.getScore());

        // The best score survives a restart through preferences.
        restartProgram();
        assertEquals(1, AssetLoader.getHighScore());
    }

    @Test
    public void aPipeKillsTheBirdOnceAndItFallsToTheGround() {
        doReturn(false).when(ads).isRewardedVideoAdLoaded();
        AssetLoader.dead = mock(Sound.class);
        AssetLoader.fall = mock(Sound.class);
        tapPlay();

        // Hovers at mid height until a pipe is in the way.
        fly(() -> AsianBird.GAME_MID_POINT_Y);

        // A pipe death plays both the death and the fall sound, each exactly once; the ground
        // death in the next test plays no fall sound.
        verify(AssetLoader.dead).play(GameWorld.SOUND_VOLUME);
        verify(AssetLoader.fall).play(GameWorld.SOUND_VOLUME);
        assertFalse(world.getBird().isAlive());
        assertTrue(world.isGameOver());
    }

    @Test
    public void theGroundEndsTheRunAndNoBestIsStoredForATie() {
        doReturn(false).when(ads).isRewardedVideoAdLoaded();
        AssetLoader.dead = mock(Sound.class);
        AssetLoader.fall = mock(Sound.class);
        tapPlay();

        fly(() -> Double.MAX_VALUE);

        verify(AssetLoader.dead).play(GameWorld.SOUND_VOLUME);
        verify(AssetLoader.fall, never()).play(anyFloat());
        assertTrue(world.isGameOver());
        // A score of 0 only ties the cleared best of 0, so nothing is stored or submitted.
        assertEquals(0, AssetLoader.getHighScore());
        verify(playServices, never()).submitScore(anyInt());
    }
}
