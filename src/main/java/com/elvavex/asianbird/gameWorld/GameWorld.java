/*
 * Runs one round of the game as a state machine over GameState. Each frame, update moves the bird
 * and the scrolling obstacles; hitting an obstacle or the ground ends the run. On ground contact
 * the round either offers a single revive, shown as a countdown progress bar while a rewarded
 * video ad is loaded, or goes straight to GAME_OVER or HIGHSCORE depending on whether the score
 * beats the stored best. The ad callbacks later put the bird back in READY after a reward, or
 * settle the result when the ad closes without one. setRenderer must be called before a death or
 * ready() happens, because both call the renderer.
 */
package com.elvavex.asianbird.gameWorld;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.elvavex.asianbird.AsianBird;
import com.elvavex.asianbird.VideoEventListener;
import com.elvavex.asianbird.gameObjects.Bird;
import com.elvavex.asianbird.gameObjects.ScrollHandler;
import com.elvavex.asianbird.helpers.AssetLoader;
import com.elvavex.asianbird.ui.Progressbar;

public class GameWorld implements VideoEventListener {

    public static final float BG_MUSIC_VOLUME = 0.5f;
    private static final int BIRD_HEIGHT = 14;
    private static final int BIRD_WIDTH = 17;
    private static final int GRASS_HEIGHT = 11;
    private static final int GRASS_WIDTH = 137;
    public static final float SOUND_VOLUME = 0.4f;
    private static final int STARTPOINT_BIRD_X = 33;
    private static final int STARTPOINT_GRASS_X = 0;
    private static final int STARTPOINT_BIRD_Y = AsianBird.GAME_MID_POINT_Y - 5;
    /**
     * The grass top sits 66 units below the vertical midpoint, and the same y is handed to
     * ScrollHandler, so the ground rectangle and the scroller share one baseline.
     */
    private static final int STARTPOINT_GRASS_Y = AsianBird.GAME_MID_POINT_Y + 66;
    /**
     * Becomes true once a revive has been granted, so the same round never gets a second offer;
     * only restart clears it.
     */
    private boolean revived = false;
    private int score = 0;
    /**
     * update treats MENU exactly like READY, so the menu screen gets the same idle updates.
     */
    private GameState gameState = GameState.MENU;
    private GameRenderer gameRenderer;
    private Bird bird;
    private ScrollHandler scrollHandler;
    /**
     * Created only when the world enters REVIVE; tryToRevive and skipReviving dereference it, so
     * they depend on that state having been reached.
     */
    public Progressbar progressbar;
    private Rectangle ground;
    private float runTime;
    private boolean playSounds;
    private boolean playMusic;
    /**
     * Set by the reward callback and consumed by the ad-closed callback, which is where the revive
     * actually happens.
     */
    private boolean rewarded;

    public enum GameState {
        MENU,
        READY,
        RUNNING,
        REVIVE,
        GAME_OVER,
        HIGHSCORE
    }

    public enum Sounds {
        FLAP,
        DEAD,
        FALL
    }

    public GameWorld() {

        // Has to run before the Bird is built, because the bird receives playSounds as a
        // constructor argument.
        initSettings();

        bird = new Bird(STARTPOINT_BIRD_X, STARTPOINT_BIRD_Y, BIRD_WIDTH, BIRD_HEIGHT, playSounds);
        scrollHandler = new ScrollHandler(this, STARTPOINT_GRASS_Y);
        ground = new Rectangle(STARTPOINT_GRASS_X, STARTPOINT_GRASS_Y, GRASS_WIDTH, GRASS_HEIGHT);

        // Registering the listener and preloading an ad here lets isRewardedVideoAdLoaded already
        // be true when the first death happens.
        AsianBird.adMobServices.setVideoEventListener(this);
        AsianBird.adMobServices.loadRewardedVideoAd();
    }

    public GameState getGameState() {
        return this.gameState;
    }

    public boolean isReady() {
        return this.gameState == GameState.READY;
    }

    public boolean isGameOver() {
        return this.gameState == GameState.GAME_OVER;
    }

    public boolean isHighScore() {
        return this.gameState == GameState.HIGHSCORE;
    }

    public boolean isMenu() {
        return this.gameState == GameState.MENU;
    }

    public boolean isRunning() {
        return this.gameState == GameState.RUNNING;
    }

    public boolean isRevived() {
        return revived;
    }

    public boolean isReviving() {
        return gameState == GameState.REVIVE;
    }

    public boolean getPlaySounds() {
        return this.playSounds;
    }

    public boolean getPlayMusic() {
        return this.playMusic;
    }

    public ScrollHandler getScrollHandler() {
        return scrollHandler;
    }

    public Bird getBird() {
        return bird;
    }

    public int getScore() {
        return score;
    }

    public void setPlayMusic(boolean playMusic) {
        this.playMusic = playMusic;
        AssetLoader.setPlayMusic(playMusic);
    }

    public void setPlaySounds(boolean playSounds) {
        this.playSounds = playSounds;
        AssetLoader.setPlaySounds(playSounds);
        this.bird.setPlaySounds(playSounds);
    }

    public void setRenderer(GameRenderer renderer) {
        this.gameRenderer = renderer;
    }

    public void start() {
        gameState = GameState.RUNNING;
    }

    public void addScore(int increment) {
        score += increment;
    }

    private void initSettings() {

        playMusic = AssetLoader.getPlayMusic();
        playSounds = AssetLoader.getPlaySounds();
    }

    /**
     * runTime grows in every state, including REVIVE and GAME_OVER, while only MENU, READY and
     * RUNNING move any objects.
     */
    public void update(float delta) {

        runTime += delta;

        switch (gameState) {

            case MENU:
            case READY:
                updateReady(delta);
                break;

            case RUNNING:
                updateRunning(delta);
                break;

            default:
                break;
        }
    }

    private void updateReady(float delta) {

        // The bird gets the total elapsed runTime, while the scroller gets the per-frame delta.
        bird.updateReady(runTime);
        scrollHandler.updateReady(delta);
    }

    private void updateRunning(float delta) {

        // Caps a long frame so one step never covers more than 0.15 s; for example, a 0.5 s hitch
        // is simulated as 0.15 s.
        if (delta > .15f) {
            delta = .15f;
        }

        bird.update(delta);
        scrollHandler.update(delta);

        // The isAlive check makes the obstacle death run only once; afterwards the dead bird keeps
        // falling until the ground check below. Only this path plays the FALL sound.
        if (scrollHandler.collides(bird) && bird.isAlive()) {

            scrollHandler.stop();
            bird.die();
            playSound(Sounds.DEAD);
            gameRenderer.prepareTransition(255, 255, 255, .3f);
            playSound(Sounds.FALL);
        }

        // Runs on every overlapping frame whether the bird is alive or not. A bird that already
        // died on an obstacle skips the second DEAD sound and flash here. Every branch moves
        // gameState away from RUNNING, so this method is not called again.
        if (Intersector.overlaps(bird.getBounds(), ground)) {

            if (bird.isAlive()) {

                playSound(Sounds.DEAD);
                gameRenderer.prepareTransition(255, 255, 255, .3f);
                bird.die();
            }

            scrollHandler.stop();
            bird.decelerate();

            // A revive is offered only once per round and only while an ad is ready; otherwise the
            // result is settled at once.
            if (!revived && AsianBird.adMobServices.isRewardedVideoAdLoaded()) {

                gameState = GameState.REVIVE;

                // An 80-wide bar whose left edge is at midX - 40, so it is centred horizontally.
                progressbar = new Progressbar(new Vector2(AsianBird.GAME_MID_POINT_X - 40, AsianBird.GAME_MID_POINT_Y),
                        0f, 100f, 0.1f, AssetLoader.progBackground, AssetLoader.progForeground);

                progressbar.setHeight(10);
                progressbar.setWidth(80);

                progressbar.setProgressbarEventListener(new Progressbar.ProgressbarEventListener() {

                    public void onProgressbarValueChanged(float percent) {
                    }

                    // Letting the bar run out without a choice ends the round the same way
                    // skipReviving does.
                    public void onProgressbarFinished() {

                        // The comparison is strict, so tying the best does not count: with a score
                        // of 12 and a best of 12 the state becomes GAME_OVER.
                        if (score > AssetLoader.getHighScore()) {

                            AssetLoader.setHighScore(score);
                            gameState = GameState.HIGHSCORE;
                        } else {
                            gameState = GameState.GAME_OVER;
                        }
                    }
                });

                progressbar.start();
            } else {

                if (score > AssetLoader.getHighScore()) {

                    AssetLoader.setHighScore(score);
                    gameState = GameState.HIGHSCORE;
                } else {
                    gameState = GameState.GAME_OVER;
                }
            }
        }
    }

    private void playSound(Sounds sound) {

        // Checks the world's own flag, which setPlaySounds keeps in step with the stored
        // preference.
        if (playSounds) {

            switch (sound) {

                case FLAP:
                    AssetLoader.flap.play(SOUND_VOLUME);
                    break;

                case DEAD:
                    AssetLoader.dead.play(SOUND_VOLUME);
                    break;

                case FALL:
                    AssetLoader.fall.play(SOUND_VOLUME);
                    break;
            }
        }
    }

    private void playMusic() {

        // Looping and volume are set again before every play, so each start uses BG_MUSIC_VOLUME.
        if (playMusic) {

            AssetLoader.bgMusic.setLooping(true);
            AssetLoader.bgMusic.setVolume(BG_MUSIC_VOLUME);
            AssetLoader.bgMusic.play();
        }
    }

    /**
     * Moves to READY and prepares a transition; the FLAP sound and the music each play only if
     * their flag allows.
     */
    public void ready() {

        gameState = GameState.READY;
        gameRenderer.prepareTransition(0, 0, 0, 1f);
        playSound(Sounds.FLAP);
        playMusic();
    }

    /**
     * Clears score and the revive flag, then picks a new random bird row and asks the renderer to
     * reload its bird textures before going to READY.
     */
    public void restart() {

        revived = false;
        score = 0;
        bird.onRestart(STARTPOINT_BIRD_Y);
        scrollHandler.onRestart();

        AssetLoader.loadBirdTextures();
        gameRenderer.reloadBirdTextures();

        ready();
    }

    /**
     * Unlike restart, the score is kept; revived = true stops a second offer in this round.
     */
    private void reviveAfterAdCompleted() {

        bird.onRestart(STARTPOINT_BIRD_Y);
        scrollHandler.onRestart();
        revived = true;
        gameState = GameState.READY;
    }

    public void showLeaderboard() {

        AsianBird.playServices.showScore();
    }

    /**
     * Stopping the bar keeps its finish callback from ending the round while the ad is showing;
     * the outcome comes from onRewardedVideoAdClosedEvent.
     */
    public void tryToRevive() {

        AsianBird.adMobServices.showRewardedVideoAd();
        progressbar.stop();
    }

    /**
     * Stops the countdown and settles the result with the same strict high-score comparison.
     */
    public void skipReviving() {

        progressbar.stop();

        if (score > AssetLoader.getHighScore()) {

            AssetLoader.setHighScore(score);
            gameState = GameState.HIGHSCORE;
        } else {
            gameState = GameState.GAME_OVER;
        }
    }

    @Override
    public void onRewardedEvent() {

        AsianBird.adMobServices.loadRewardedVideoAd();
        rewarded = true;
    }

    @Override
    public void onRewardedVideoAdLoadedEvent() {

    }

    @Override
    public void onRewardedVideoAdClosedEvent() {

        AsianBird.adMobServices.loadRewardedVideoAd();

        if (rewarded) {
            reviveAfterAdCompleted();
            rewarded = false;
        } else {

            if (score > AssetLoader.getHighScore()) {

                AssetLoader.setHighScore(score);
                gameState = GameState.HIGHSCORE;
            } else {
                gameState = GameState.GAME_OVER;
            }

            rewarded = false;
        }
    }
}
