/*
 * Draws one frame in game units through a y-down camera 136 units wide and 2 × GAME_MID_POINT_Y
 * tall. It reads the bird, the scroll handler's rectangles, the state and the score from
 * GameWorld, and its buttons from InputHandler. Layers go from back to front: background, pipes,
 * ground, bird, the state's overlay, and last the fade, whose opacity prepareTransition resets to
 * 1 and render runs down by each frame's delta.
 */
package com.elvavex.asianbird.gameWorld;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.elvavex.asianbird.AsianBird;
import com.elvavex.asianbird.gameObjects.Bird;
import com.elvavex.asianbird.gameObjects.ScrollHandler;
import com.elvavex.asianbird.helpers.AssetLoader;
import com.elvavex.asianbird.helpers.InputHandler;
import com.elvavex.asianbird.tween.Value;
import com.elvavex.asianbird.tween.ValueAccessor;
import com.elvavex.asianbird.ui.SimpleButton;

/**
 * Draws the world in game units with a y-down camera: background, pipes, ground and bird, then
 * what the state shows, then the screen-wide fade of the last transition.
 */
public class GameRenderer {

    /**
     * Height in game units of the cap drawn at the gap end of each pipe.
     */
    private static final int PIPE_TOP_HEIGHT = 11;

    private GameWorld world;
    private InputHandler inputHandler;
    private Bird bird;
    private ScrollHandler scrollHandler;
    /**
     * gameHeight is twice the integer midpoint, the height that AsianBird.SCALE_FACTOR_Y divides
     * by; a 272 x 408 window gives midPointY 102 and gameHeight 204.
     */
    private int midPointX, midPointY, gameHeight;
    private SpriteBatch batcher;
    private ShapeRenderer shapeRenderer;
    private Animation birdAnimation;
    private TextureRegion birdMid;
    private TweenManager manager = new TweenManager();
    private Value alpha = new Value();
    private Color transitionColor = new Color();

    public GameRenderer(GameWorld world, InputHandler inputHandler) {
        this.world = world;
        this.inputHandler = inputHandler;
        this.bird = world.getBird();
        this.scrollHandler = world.getScrollHandler();
        midPointX = AsianBird.GAME_MID_POINT_X;
        midPointY = AsianBird.GAME_MID_POINT_Y;
        gameHeight = midPointY * 2;

        OrthographicCamera cam = new OrthographicCamera();
        // Passing true puts y = 0 at the top with y growing downwards, the direction that Bird and
        // ScrollHandler use for their positions.
        cam.setToOrtho(true, AsianBird.GAME_WIDTH, gameHeight);
        batcher = new SpriteBatch();
        batcher.setProjectionMatrix(cam.combined);
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(cam.combined);

        reloadBirdTextures();
        Tween.registerAccessor(Value.class, new ValueAccessor());
        // The game opens with a fade in from black.
        prepareTransition(0, 0, 0, .5f);
    }

    public void reloadBirdTextures() {
        birdAnimation = AssetLoader.birdAnimation;
        birdMid = AssetLoader.bird;
    }

    /**
     * Covers the screen in the colour (0-255 a channel), fading from opaque to clear.
     */
    public void prepareTransition(int r, int g, int b, float duration) {
        // Channels 0-255 become 0-1, so 255 maps to 1.0 and 128 to about 0.5; the overlay's
        // opacity comes from alpha, not from this colour.
        transitionColor.set(r / 255f, g / 255f, b / 255f, 1);
        alpha.setValue(1);
        // Killing the running fade keeps two tweens from writing alpha at once, so a new
        // transition restarts from opaque.
        manager.killAll();
        // easeOutQuad clears fastest at first: with a 0.5 s duration, after 0.25 s the tween is
        // three quarters done and alpha is 0.25.
        Tween.to(alpha, -1, duration).target(0).ease(TweenEquations.easeOutQuad).start(manager);
    }

    public void render(float delta, float runTime) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batcher.begin();
        batcher.draw(AssetLoader.bg, 0, 0, AsianBird.GAME_WIDTH, gameHeight);
        // Pipes go under the ground strip and the bird, which are drawn after them.
        drawPipes();
        for (Rectangle grass : scrollHandler.getGrass()) {
            batcher.draw(AssetLoader.grass, grass.x, grass.y, grass.width, grass.height);
        }
        // A live bird flaps through the animation by total run time, and a dead one keeps the
        // still frame; the raw Animation returns Object, hence the cast.
        TextureRegion birdRegion = bird.isAlive() ? (TextureRegion) birdAnimation.getKeyFrame(runTime) : birdMid;
        batcher.draw(birdRegion, bird.getX(), bird.getY(), bird.getWidth(), bird.getHeight());

        switch (world.getGameState()) {
            case MENU:
                drawCentred(AssetLoader.asianBirdLogo, midPointY - 60);
                for (SimpleButton button : inputHandler.getUiButtons()) {
                    button.draw(batcher);
                }
                break;
            case READY:
                drawCentred(AssetLoader.ready, midPointY - 50);
                break;
            case RUNNING:
                // Drawn one unit below the font, which then covers it, to leave a drop shadow.
                drawScore(AssetLoader.shadow, midPointY - 82);
                drawScore(AssetLoader.font, midPointY - 83);
                break;
            case REVIVE:
                inputHandler.getReviveButton().draw(batcher);
                world.progressbar.draw(batcher);
                drawCentred(AssetLoader.tapToSkip, midPointY + 15);
                break;
            case GAME_OVER:
            case HIGHSCORE:
                drawScoreboard();
                break;
        }
        batcher.end();

        // Advanced after the batch ends and before the overlay, so the fade shows this frame's
        // opacity.
        manager.update(delta);
        drawTransition();
    }

    private void drawPipes() {
        Rectangle[] upperPipes = scrollHandler.getUpperPipes();
        Rectangle[] lowerPipes = scrollHandler.getLowerPipes();
        for (int i = 0; i < upperPipes.length; i++) {
            Rectangle upper = upperPipes[i], lower = lowerPipes[i];
            batcher.draw(AssetLoader.bar, upper.x, upper.y, upper.width, upper.height);
            batcher.draw(AssetLoader.bar, lower.x, lower.y, lower.width, lower.height);
            // The upper pipe's cap sits at its bottom next to the gap, so a 40-unit pipe gets its
            // cap from y 29 to 40; the lower cap sits at the lower pipe's top.
            batcher.draw(AssetLoader.topUp, upper.x, upper.y + upper.height - PIPE_TOP_HEIGHT, upper.width, PIPE_TOP_HEIGHT);
            batcher.draw(AssetLoader.topDown, lower.x, lower.y, lower.width, PIPE_TOP_HEIGHT);
        }
    }

    private void drawScoreboard() {
        drawCentred(world.isHighScore() ? AssetLoader.highScore : AssetLoader.gameOver, midPointY - 50);
        drawCentred(AssetLoader.scoreboard, midPointY - 30);
        AssetLoader.whiteFont.draw(batcher, "" + world.getScore(), midPointX + 20, midPointY - 25);
        AssetLoader.whiteFont.draw(batcher, "" + AssetLoader.getHighScore(), midPointX + 20, midPointY - 8);
        drawCentred(AssetLoader.retry, midPointY + 20);
        inputHandler.getLeaderboardButton().draw(batcher);
    }

    private void drawScore(BitmapFont font, float y) {
        String score = "" + world.getScore();
        // Shifts left three units a digit to centre the score roughly: a score of 12 starts at
        // midPointX - 6, which is 62.
        font.draw(batcher, score, midPointX - 3 * score.length(), y);
    }

    private void drawCentred(TextureRegion region, float y) {
        // Drawn at the region's own size and centred by half its width; y is the top edge in this
        // y-down view.
        batcher.draw(region, midPointX - region.getRegionWidth() / 2f, y);
    }

    private void drawTransition() {
        if (alpha.getValue() > 0) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
            // Standard alpha blending: at alpha 0.25 the overlay colour makes up a quarter of each
            // pixel and the scene three quarters.
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(transitionColor.r, transitionColor.g, transitionColor.b, alpha.getValue());
            shapeRenderer.rect(0, 0, AsianBird.GAME_WIDTH, gameHeight);
            shapeRenderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }
}
