package com.elvavex.asianbird.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Fills toward endValue on a background thread, adding step on each tick and notifying the
 * listener.
 */
public class Progressbar
{
    /*
    * Position of the Progressbar
    * */
    protected Vector2 position;

    /*
    * Width & Height of the Progressbar
    * */
    protected int width, height;

    /*
    * Start Value, End Value & Step of the progressbar
    * */
    protected float startValue, endValue;
    protected float step;

    /*
    * Current Value of the Progressbar
    * */
    private float progressValue;

    /*
    * Running Time, Start Time and the Time to wait after incrementing the progressbar
    * */
    protected long runTime;
    private long startTime;
    private long timeWait;

    private TextureRegion background;
    private TextureRegion foreground;

    private boolean isRunning;

    private ProgressbarEventListener progressbarEventListener;
    private Thread thread;

    public Progressbar(Vector2 position, float startValue, float endValue, float step, TextureRegion background, TextureRegion foreground)
    {
        isRunning = false;
        // Milliseconds; 5 seconds by default.
        runTime = 5 * 1000;
        this.position = position;
        this.startValue = startValue;
        progressValue = startValue;
        this.endValue = endValue;
        this.step = step;
        this.background = background;
        this.foreground = foreground;

        width = 100;
        height = 20;

        // Pause per tick is runTime over the number of steps and at least 1 ms, e.g. 5000 ms from
        // 0 to 100 with step 1 gives 50 ms. It is computed once here, so a later setRunTime does
        // not change it.
        timeWait = Math.max(1, (long)(runTime / ((endValue - startValue) / step)));

        thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                while(progressValue + Progressbar.this.step <= Progressbar.this.endValue
                        && System.nanoTime() - startTime < runTime * 1000000
                        && isRunning)
                {
                    progressValue += Progressbar.this.step;
                    // The listener is optional. Its callbacks run on this worker thread, not the
                    // render thread.
                    if(progressbarEventListener != null)
                    {
                        progressbarEventListener.onProgressbarValueChanged(progressValue);
                    }

                    // wait needs the monitor of the object it is called on, which here is the
                    // Runnable.
                    synchronized(this)
                    {
                        try
                        {
                            wait(timeWait);
                        } catch(InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                thread.interrupt();
                // Finished is reported only if the loop ended while still running, so stop()
                // suppresses it.
                if(isRunning) if(progressbarEventListener != null) progressbarEventListener.onProgressbarFinished();
                isRunning = false;
            }
        });
    }

    public void setProgressbarEventListener(ProgressbarEventListener progressbarEventListener)
    {
        this.progressbarEventListener = progressbarEventListener;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    /**
     * Sets the run time of the Progressbar
     * @param runTime The run time of the Progressbar
     */
    public void setRunTime(long runTime)
    {
        this.runTime = runTime;
    }

    public float getValue()
    {
        return progressValue;
    }

    public void draw(SpriteBatch batcher)
    {
        batcher.draw(background, position.x, position.y, width, height);
        // The fill width scales progressValue against endValue alone, e.g. 25 of 100 on a 100 px
        // bar fills 25 px.
        batcher.draw(foreground, position.x, position.y, progressValue * (width / endValue), height);
    }


    /**
     * Starts the Progressbar and the timer in the background
     */
    public void start()
    {
        // A Java Thread can be started only once. Calling start again after the run has ended
        // throws IllegalThreadStateException.
        if(!isRunning)
        {
            startTime = System.nanoTime();
            // Mark as running before the thread checks the flag
            isRunning = true;
            thread.start();
        }
    }

    /**
     * Stops the Progressbar
     */
    public void stop()
    {
        // Clearing the flag and interrupting the wait lets the loop exit at its next check without
        // the finished callback.
        isRunning = false;
        thread.interrupt();
    }

    public interface ProgressbarEventListener
    {
        void onProgressbarValueChanged(float value);
        void onProgressbarFinished();
    }
}
