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

    private float originX;

    private float minValue;
    private float maxValue;
    private float minAmplitude;
    private float maxAmplitude;

    private boolean randomize;

    /**
     * @param _originX      passed as the duration of the sine modifier
     * @param _minValue     the value the entity starts from
     * @param _maxValue     the end value; when randomizing it is picked between _minValue and _maxValue
     * @param _minAmplitude the start amplitude
     * @param _maxAmplitude the end amplitude; when randomizing it is picked between _minAmplitude and _maxAmplitude
     * @param _randomize    set _randomize to "false" to ensure that all the sine parameters for all the entities will have the same params
     */
    public RandomSineEntityInitializer(float _originX, float _minValue, float _maxValue, float _minAmplitude, float _maxAmplitude, boolean _randomize) {

        this.originX = _originX;

        this.minValue = _minValue;
        this.maxValue = _maxValue;

        this.minAmplitude = _minAmplitude;
        this.maxAmplitude = _maxAmplitude;

        this.randomize = _randomize;

    }

    @Override
    public void a(final c_2<T> pItem) {

        // Two independent draws: the end value falls in [minValue, maxValue) and the end amplitude
        // in [minAmplitude, maxAmplitude). Min 0, max 10 and a draw of 0.25 give 2.5. When max is
        // below min, the range runs downward.
        if (this.randomize) {

            pItem.a().a(new SineEaseModifier(
                    this.originX,
                    this.minValue,
                    this.minValue + (random.nextFloat() * (this.maxValue - this.minValue)),
                    this.minAmplitude,
                    this.minAmplitude + (random.nextFloat() * (this.maxAmplitude - this.minAmplitude))));

        } else {

            // Every item gets identical parameters here.
            pItem.a().a(
                    new SineEaseModifier(this.originX,
                            this.minValue,
                            this.maxValue,
                            this.minAmplitude,
                            this.maxAmplitude));
        }
    }
}
