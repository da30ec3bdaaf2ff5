package com.brivavik.movethematchespuzzles;

import java.util.Random;

import org.andengine.c.b.c_2;
import org.andengine.c.b_2;

/**
 * Gives each spawned item its own SineEaseModifier, either with fixed or randomised end values.
 */
public class RandomSineEntityInitializer<T extends b_2> implements org.andengine.c.b.b.e<T> {

    /**
     * One generator is shared by all instances, seeded from the clock.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    private float duration;

    private float minValue;
    private float maxValue;
    private float minAmplitude;
    private float maxAmplitude;

    private boolean randomize;

    /**
     * @param duration     the duration of the sine modifier
     * @param minValue     the value the entity starts from
     * @param maxValue     the end value; when randomizing it is picked between minValue and maxValue
     * @param minAmplitude the start amplitude
     * @param maxAmplitude the end amplitude; when randomizing it is picked between minAmplitude and maxAmplitude
     * @param randomize    set randomize to "false" to ensure that all the sine parameters for all the entities will have the same params
     */
    public RandomSineEntityInitializer(float duration, float minValue, float maxValue, float minAmplitude, float maxAmplitude, boolean randomize) {

        this.duration = duration;

        this.minValue = minValue;
        this.maxValue = maxValue;

        this.minAmplitude = minAmplitude;
        this.maxAmplitude = maxAmplitude;

        this.randomize = randomize;

    }

    @Override
    public void a(final c_2<T> pItem) {

        // Two independent draws: the end value falls in [minValue, maxValue) and the end amplitude
        // in [minAmplitude, maxAmplitude). Min 0, max 10 and a draw of 0.25 give 2.5. When max is
        // below min, the range runs downward.
        if (this.randomize) {

            pItem.a().a(new SineEaseModifier(
                    this.duration,
                    this.minValue,
                    this.minValue + (random.nextFloat() * (this.maxValue - this.minValue)),
                    this.minAmplitude,
                    this.minAmplitude + (random.nextFloat() * (this.maxAmplitude - this.minAmplitude))));

        } else {

            // Every item gets identical parameters here.
            pItem.a().a(
                    new SineEaseModifier(this.duration,
                            this.minValue,
                            this.maxValue,
                            this.minAmplitude,
                            this.maxAmplitude));
        }
    }
}
