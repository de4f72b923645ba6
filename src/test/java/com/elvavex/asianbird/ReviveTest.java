/*
 * Covers the revive offer after a death while the game holds a loaded ad: reviving through the ad,
 * declining with a stray touch, an ad closed without its reward, and the countdown bar running
 * out.
 */
package com.elvavex.asianbird;

import com.badlogic.gdx.math.Vector2;
import com.elvavex.asianbird.ui.Progressbar;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

        // The spy's ad counts as watched to the end, so both the reward and the close event arrive
        // during this tap.
        tapRevive();

        assertTrue(world.isReady());
        assertTrue(world.getBird().isAlive());
        assertEquals(1, world.getScore());

        // A second death ends the run even with an ad loaded again, because the revive is offered
        // only once.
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
        // Only the close event is sent, as for an ad skipped before its reward.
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

        // Waits up to 8 s of real time with no world updates, so the bar has to run down by
        // itself.
        for (int wait = 0; wait < 80 && world.isReviving(); wait++) {
            Thread.sleep(100);
        }

        assertTrue(world.isHighScore());
    }

    @Test
    public void aBarWithMoreStepsThanMillisecondsStillRunsOut() throws InterruptedException {
        CountDownLatch finished = new CountDownLatch(1);
        Progressbar bar = new Progressbar(new Vector2(), 0f, 100f, 0.01f, null, null);
        bar.setRunTime(100);
        bar.setProgressbarEventListener(new Progressbar.ProgressbarEventListener() {
            public void onProgressbarValueChanged(float value) {
            }

            public void onProgressbarFinished() {
                finished.countDown();
            }
        });

        bar.start();

        assertTrue(finished.await(2, TimeUnit.SECONDS));
    }
}
