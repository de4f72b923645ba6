package com.elvavex.asianbird.gameObjects;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.elvavex.asianbird.gameWorld.GameWorld;
import com.elvavex.asianbird.helpers.AssetLoader;

/**
 * The player's bird. Gravity pulls it down, a click flaps it up, and its bounding circle is what
 * touches the pipes and the ground. Positions are in game units, y pointing down.
 */
public class Bird {

    private static final float GRAVITY = 460;
    private static final float MAX_FALL_SPEED = 200;
    private static final float FLAP_SPEED = -140;
    private static final float BOUNDS_RADIUS = 6.5f;

    private float x, y, startY;
    private float velocity, acceleration;
    private int width, height;
    private boolean isAlive;
    private boolean playSounds;
    private Circle bounds = new Circle();

    public Bird(float x, float y, int width, int height, boolean playSounds) {
        this.x = x;
        this.width = width;
        this.height = height;
        this.playSounds = playSounds;
        onRestart(y);
    }

    public void update(float delta) {
        velocity = Math.min(velocity + acceleration * delta, MAX_FALL_SPEED);
        y += velocity * delta;
        updateBounds();
    }

    /**
     * Idles at the start height, bobbing with the total run time.
     */
    public void updateReady(float runTime) {
        y = startY + 2 * MathUtils.sin(7 * runTime);
        updateBounds();
    }

    private void updateBounds() {
        bounds.set(x + width / 2f, y + height / 2f, BOUNDS_RADIUS);
    }

    public void onClick() {
        if (isAlive) {
            if (playSounds) {
                AssetLoader.flap.play(GameWorld.SOUND_VOLUME);
            }
            velocity = FLAP_SPEED;
        }
    }

    public void die() {
        isAlive = false;
        velocity = 0;
    }

    /**
     * The fall stops accelerating, as the bird lies on the ground.
     */
    public void decelerate() {
        acceleration = 0;
    }

    public void onRestart(float y) {
        this.y = startY = y;
        velocity = 0;
        acceleration = GRAVITY;
        isAlive = true;
        updateBounds();
    }

    public boolean isAlive() {
        return isAlive;
    }

    public void setPlaySounds(boolean playSounds) {
        this.playSounds = playSounds;
    }

    public Circle getBounds() {
        return bounds;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
