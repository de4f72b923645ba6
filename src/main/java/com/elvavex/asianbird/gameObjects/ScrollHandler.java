package com.elvavex.asianbird.gameObjects;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.elvavex.asianbird.gameWorld.GameWorld;
import com.elvavex.asianbird.helpers.AssetLoader;

/**
 * Scrolls the ground strip and three pipes left at one speed. A piece that leaves the screen on
 * the left is placed again behind the last one; a placed pipe gets a gap at a new random height.
 */
public class ScrollHandler {

    private static final float SCROLL_SPEED = -59;
    private static final int PIPE_WIDTH = 24;
    private static final int PIPE_SPACING = 49;
    private static final int VERTICAL_GAP = 45;
    private static final int MIN_PIPE_HEIGHT = 15;
    /**
     * Off screen to the right of the 136 units wide game.
     */
    private static final int PIPE_START_X = 210;

    private GameWorld gameWorld;
    private float groundY;
    private float speed;
    private Rectangle[] grass = new Rectangle[2];
    private Rectangle[] upperPipes = new Rectangle[3];
    private Rectangle[] lowerPipes = new Rectangle[3];
    private boolean[] scored = new boolean[3];

    public ScrollHandler(GameWorld gameWorld, float groundY) {
        this.gameWorld = gameWorld;
        this.groundY = groundY;
        for (int i = 0; i < grass.length; i++) {
            grass[i] = new Rectangle(i * AssetLoader.grass.getRegionWidth(), groundY,
                    AssetLoader.grass.getRegionWidth(), AssetLoader.grass.getRegionHeight());
        }
        for (int i = 0; i < upperPipes.length; i++) {
            upperPipes[i] = new Rectangle();
            lowerPipes[i] = new Rectangle();
        }
        onRestart();
    }

    public void updateReady(float delta) {
        scroll(grass, delta);
        for (int i = 0; i < grass.length; i++) {
            if (grass[i].x + grass[i].width < 0) {
                grass[i].x = grass[1 - i].x + grass[1 - i].width;
            }
        }
    }

    public void update(float delta) {
        updateReady(delta);
        scroll(upperPipes, delta);
        scroll(lowerPipes, delta);
        for (int i = 0; i < upperPipes.length; i++) {
            if (upperPipes[i].x + PIPE_WIDTH < 0) {
                // The pipe before this one in the ring is the last on the right.
                placePipe(i, upperPipes[(i + 2) % 3].x + PIPE_WIDTH + PIPE_SPACING);
            }
        }
    }

    private void scroll(Rectangle[] pieces, float delta) {
        for (Rectangle piece : pieces) {
            piece.x += speed * delta;
        }
    }

    private void placePipe(int i, float x) {
        float gapY = MathUtils.random(MIN_PIPE_HEIGHT, groundY - VERTICAL_GAP - MIN_PIPE_HEIGHT);
        upperPipes[i].set(x, 0, PIPE_WIDTH, gapY);
        lowerPipes[i].set(x, gapY + VERTICAL_GAP, PIPE_WIDTH, groundY - gapY - VERTICAL_GAP);
        scored[i] = false;
    }

    /**
     * Also counts each pipe once, when its right edge has passed the bird's centre.
     */
    public boolean collides(Bird bird) {
        boolean collides = false;
        for (int i = 0; i < upperPipes.length; i++) {
            if (!scored[i] && upperPipes[i].x + PIPE_WIDTH < bird.getBounds().x) {
                scored[i] = true;
                gameWorld.addScore(1);
                if (gameWorld.getPlaySounds()) {
                    AssetLoader.coin.play(GameWorld.SOUND_VOLUME);
                }
            }
            collides |= Intersector.overlaps(bird.getBounds(), upperPipes[i])
                    || Intersector.overlaps(bird.getBounds(), lowerPipes[i]);
        }
        return collides;
    }

    public void stop() {
        speed = 0;
    }

    public void onRestart() {
        for (int i = 0; i < upperPipes.length; i++) {
            placePipe(i, PIPE_START_X + i * (PIPE_WIDTH + PIPE_SPACING));
        }
        speed = SCROLL_SPEED;
    }

    public Rectangle[] getGrass() {
        return grass;
    }

    public Rectangle[] getUpperPipes() {
        return upperPipes;
    }

    public Rectangle[] getLowerPipes() {
        return lowerPipes;
    }
}
