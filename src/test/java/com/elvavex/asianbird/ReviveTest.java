package com.elvavex.asianbird;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.mockito.Mockito.doAnswer;

public class ReviveTest extends GameTestBase {

    private void dieWithAnAdLoaded() {
        tapPlay();
        passOnePipeAndFall();
        assertTrue(world.isReviving());
    }

    @Test
    public void theReviveButtonShowsTheAdAndRevivesOnceWithTheScoreKept() {
        dieWithAnAdLoaded();

        tapRevive();

        assertTrue(world.isReady());
        assertTrue(world.getBird().isAlive());
        assertEquals(1, world.getScore());

        fly(() -> Double.MAX_VALUE);
        assertTrue(ads.isRewardedVideoAdLoaded());
        assertTrue(world.isHighScore());
    }

    @Test
    public void aTouchBesideTheReviveButtonEndsTheRun() {
        dieWithAnAdLoaded();

        tapElsewhere();

        assertTrue(world.isHighScore());
    }

    @Test
    public void anAdClosedWithoutItsRewardEndsTheRun() {
        doAnswer(call -> {
            world.onRewardedVideoAdClosedEvent();
            return null;
        }).when(ads).showRewardedVideoAd();
        dieWithAnAdLoaded();

        tapRevive();

        assertFalse(world.isRevived());
        assertTrue(world.isHighScore());
    }

    @Test
    public void theRunEndsWhenTheBarRunsOut() throws InterruptedException {
        dieWithAnAdLoaded();

        for (int wait = 0; wait < 80 && world.isReviving(); wait++) {
            Thread.sleep(100);
        }

        assertTrue(world.isHighScore());
    }
}
