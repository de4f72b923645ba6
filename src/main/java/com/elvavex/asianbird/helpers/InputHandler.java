/*
 * Turns raw touches into game actions. It first divides screen coordinates down to game units,
 * then acts on the world's current game state. Buttons are built once in the constructor from
 * asset sizes and the game midpoint. touchDown and touchUp work as a pair: touchDown hands the
 * coordinates to the buttons or the bird, and touchUp asks the same buttons whether the release
 * landed on them and calls the matching GameWorld method. The music and sounds toggles start from
 * the world's current settings and write their new state back on release, while keyboard, drag,
 * hover and scroll input is ignored.
 */
package com.elvavex.asianbird.helpers;

import com.badlogic.gdx.InputProcessor;
import com.elvavex.asianbird.AsianBird;
import com.elvavex.asianbird.gameObjects.Bird;
import com.elvavex.asianbird.gameWorld.GameWorld;
import com.elvavex.asianbird.ui.AdvancedButton;
import com.elvavex.asianbird.ui.SimpleButton;

import java.util.ArrayList;

public class InputHandler implements InputProcessor {

    private GameWorld gameWorld;
    private Bird bird;
    private SimpleButton playButton, leaderboardButton, reviveButton;
    private AdvancedButton musicButton, soundsButton;
    /**
     * Holds play, leaderboard, music and sounds in that order; the revive button is kept out of
     * this list and is reached only through getReviveButton.
     */
    private ArrayList<SimpleButton> uiButtons = new ArrayList<SimpleButton>();
    /**
     * Copied from AsianBird once at construction, so later changes to those values do not reach
     * this handler.
     */
    private float scaleFactorX, scaleFactorY;
    /**
     * Play and revive are drawn at their region size times this factor; leaderboard, music and
     * sounds use the raw region size.
     */
    private final static float UI_SCALE_FACTOR = 1.2f;

    private final static int PLAY_BUTTON_OFFSET_X = 0;
    /**
     * Y offsets are added to GAME_MID_POINT_Y, so revive sits 25 units on the opposite side of the
     * midpoint from play and leaderboard.
     */
    private final static int PLAY_BUTTON_OFFSET_Y = 26;
    private final static int LEADERBOARD_BUTTON_OFFSET_X = 0;
    private final static int LEADERBOARD_BUTTON_OFFSET_Y = 52;
    private final static int REVIVE_BUTTON_OFFSET_X = 0;
    private final static int REVIVE_BUTTON_OFFSET_Y = -25;
    /**
     * The music button's left edge sits 5 units right of the midpoint and the sounds button's
     * right edge 5 units left of it, leaving a 10 unit gap between the two toggles.
     */
    private final static int MUSIC_BUTTON_OFFSET_X = 5;
    private final static int MUSIC_BUTTON_OFFSET_Y = 75;
    private final static int SOUNDS_BUTTON_OFFSET_X = -5;
    private final static int SOUNDS_BUTTON_OFFSET_Y = 75;

    public InputHandler(GameWorld gameWorld) {
        this.scaleFactorX = AsianBird.SCALE_FACTOR_X;
        this.scaleFactorY = AsianBird.SCALE_FACTOR_Y;
        this.gameWorld = gameWorld;
        // The bird reference is taken once here and reused for every tap in READY and RUNNING.
        this.bird = this.gameWorld.getBird();
        // Must come after gameWorld is assigned, because the toggle buttons read its music and
        // sound settings.
        initUiButtons();
    }

    public ArrayList<SimpleButton> getUiButtons() {
        return uiButtons;
    }

    public SimpleButton getPlayButton() {
        return playButton;
    }

    public SimpleButton getLeaderboardButton() {
        return leaderboardButton;
    }

    public SimpleButton getReviveButton() {
        return reviveButton;
    }

    public AdvancedButton getMusicButton() {
        return musicButton;
    }

    public AdvancedButton getSoundsButton() {
        return soundsButton;
    }

    private void initUiButtons() {
        // Centred horizontally: a region 50 wide gives a button 60 wide whose left edge is the
        // midpoint minus 30.
        this.playButton = new SimpleButton(AsianBird.GAME_MID_POINT_X - AssetLoader.playButtonUp.getRegionWidth() * UI_SCALE_FACTOR / 2,
                AsianBird.GAME_MID_POINT_Y + PLAY_BUTTON_OFFSET_Y,
                AssetLoader.playButtonUp.getRegionWidth() * UI_SCALE_FACTOR, AssetLoader.playButtonUp.getRegionHeight() * UI_SCALE_FACTOR,
                AssetLoader.playButtonUp, AssetLoader.playButtonDown);
        // Unscaled, and the half width uses integer division, so a region 51 wide puts the left
        // edge at the midpoint minus 25.
        this.leaderboardButton = new SimpleButton(AsianBird.GAME_MID_POINT_X - AssetLoader.leaderboardUp.getRegionWidth() / 2,
                AsianBird.GAME_MID_POINT_Y + LEADERBOARD_BUTTON_OFFSET_Y,
                AssetLoader.leaderboardUp.getRegionWidth(), AssetLoader.leaderboardUp.getRegionHeight(),
                AssetLoader.leaderboardUp, AssetLoader.leaderboardDown);
        this.reviveButton = new SimpleButton(AsianBird.GAME_MID_POINT_X - AssetLoader.reviveButtonUp.getRegionWidth() * UI_SCALE_FACTOR / 2,
                AsianBird.GAME_MID_POINT_Y + REVIVE_BUTTON_OFFSET_Y,
                AssetLoader.reviveButtonUp.getRegionWidth() * UI_SCALE_FACTOR, AssetLoader.reviveButtonUp.getRegionHeight() * UI_SCALE_FACTOR,
                AssetLoader.reviveButtonUp, AssetLoader.reviveButtonDown);
        // Starts On or Off from the world's music flag, so the icon matches the setting from the
        // first frame.
        this.musicButton = new AdvancedButton(AsianBird.GAME_MID_POINT_X + MUSIC_BUTTON_OFFSET_X,
                AsianBird.GAME_MID_POINT_Y + MUSIC_BUTTON_OFFSET_Y,
                AssetLoader.musicOnUp.getRegionWidth(), AssetLoader.musicOnUp.getRegionHeight(),
                AssetLoader.musicOnUp, AssetLoader.musicOnDown,
                AssetLoader.musicOffUp, AssetLoader.musicOffDown, AdvancedButton.State.booleanToState(gameWorld.getPlayMusic()));
        // Subtracting the full region width right-aligns this button against the midpoint before
        // the offset is applied.
        this.soundsButton = new AdvancedButton(AsianBird.GAME_MID_POINT_X - AssetLoader.soundsOnUp.getRegionWidth() + SOUNDS_BUTTON_OFFSET_X,
                AsianBird.GAME_MID_POINT_Y + SOUNDS_BUTTON_OFFSET_Y,
                AssetLoader.soundsOnUp.getRegionWidth(), AssetLoader.soundsOnUp.getRegionHeight(),
                AssetLoader.soundsOnUp, AssetLoader.soundsOnDown,
                AssetLoader.soundsOffUp, AssetLoader.soundsOffDown, AdvancedButton.State.booleanToState(gameWorld.getPlaySounds()));

        uiButtons.add(playButton);
        uiButtons.add(leaderboardButton);
        uiButtons.add(musicButton);
        uiButtons.add(soundsButton);
    }

    /**
     * Truncates after dividing, e.g. 250 and 251 with a factor of 2 both give 125.
     */
    private int scaleX(int screenX) {
        return (int) (screenX / scaleFactorX);
    }

    private int scaleY(int screenY) {
        return (int) (screenY / scaleFactorY);
    }

    /**
     * Key events are never consumed and change nothing.
     */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Always returns false, so the press is reported as unhandled whatever it hits.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        screenX = scaleX(screenX);
        screenY = scaleY(screenY);
        switch (gameWorld.getGameState()) {
            case HIGHSCORE:
            case GAME_OVER:
                // Whether or not the player was revived, a touch outside the leaderboard button
                // restarts at once, while a touch on it is left for touchUp to open the
                // leaderboard.
                if (gameWorld.isRevived()) {
                    if (!leaderboardButton.isTouchDown(screenX, screenY)) {
                        gameWorld.restart();
                    }
                } else {
                    if (!leaderboardButton.isTouchDown(screenX, screenY)) {
                        gameWorld.restart();
                    }
                }
                break;
            case MENU:
                // Return values are ignored; the calls are made for their effect on each button,
                // and touchUp later checks the same buttons with isTouchUp.
                playButton.isTouchDown(screenX, screenY);
                leaderboardButton.isTouchDown(screenX, screenY);
                musicButton.isTouchDown(screenX, screenY);
                soundsButton.isTouchDown(screenX, screenY);
                break;
            case READY:
                // Starting the world and passing the tap to the bird in the same step makes the
                // first tap in READY also count as a bird tap.
                gameWorld.start();
                bird.onClick();
                break;
            case RUNNING:
                bird.onClick();
                break;
            case REVIVE:
                // A touch anywhere except the revive button skips reviving; a touch on it waits
                // for touchUp to call tryToRevive.
                if (!reviveButton.isTouchDown(screenX, screenY)) {
                    gameWorld.skipReviving();
                }
            default:
                break;
        }
        return false;
    }

    /**
     * Returns true only in MENU when play, music or leaderboard handled the release; every other
     * path returns false.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        screenX = scaleX(screenX);
        screenY = scaleY(screenY);

        switch (gameWorld.getGameState()) {
            case HIGHSCORE:
                // A release on the leaderboard button opens the leaderboard; no other GameWorld
                // method is called in this state.
                if (leaderboardButton.isTouchUp(screenX, screenY)) {
                    gameWorld.showLeaderboard();
                } else if (reviveButton.isTouchUp(screenX, screenY)) {
                    if (gameWorld.isRevived()) {

                    } else {

                    }
                }
                break;
            // Handled the same way as HIGHSCORE.
            case GAME_OVER:
                if (leaderboardButton.isTouchUp(screenX, screenY)) {
                    gameWorld.showLeaderboard();
                } else if (reviveButton.isTouchUp(screenX, screenY)) {
                    if (gameWorld.isRevived()) {

                    } else {

                    }
                }
                break;
            case MENU:
                // The else-if chain lets at most one of play, music and sounds act on a single
                // release.
                if (playButton.isTouchUp(screenX, screenY)) {
                    gameWorld.ready();
                    return true;
                } else if (musicButton.isTouchUp(screenX, screenY)) {
                    // The toggle already flipped its state inside isTouchUp, so the new state is
                    // copied straight into the world: On enables music, Off disables it.
                    switch (musicButton.getButtonState()) {
                        case On:
                            gameWorld.setPlayMusic(true);
                            break;
                        case Off:
                            gameWorld.setPlayMusic(false);
                            break;
                    }
                    return true;
                } else if (soundsButton.isTouchUp(screenX, screenY)) {
                    switch (soundsButton.getButtonState()) {
                        case On:
                            gameWorld.setPlaySounds(true);
                            break;
                        case Off:
                            gameWorld.setPlaySounds(false);
                            break;
                    }
                }
                // Checked outside the chain, so it still runs after a sounds release, which has no
                // return of its own.
                if (leaderboardButton.isTouchUp(screenX, screenY)) {
                    gameWorld.showLeaderboard();
                    return true;
                }
                break;
            case REVIVE:
                if (reviveButton.isTouchUp(screenX, screenY)) {
                    // tryToRevive is called only while the player has not yet been revived, so
                    // later releases on the button do nothing.
                    if (!gameWorld.isRevived()) {
                        gameWorld.tryToRevive();
                    }
                }
                break;
            default:
                break;
        }
        return false;

    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
