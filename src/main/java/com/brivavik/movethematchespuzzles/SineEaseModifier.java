package com.brivavik.movethematchespuzzles;

import org.andengine.c.b_2;

public class SineEaseModifier extends org.andengine.c.a.p {

    private float startAmplitude;
    private float endAmplitude;
    private float baseValue;

    /**
     * @param duration       duration in seconds of the {@link SineEaseModifier}.
     * @param pValueFrom     the value the entity will start from.
     * @param pValueTo       the value the entity will finish at.
     * @param pStartAmplitude the Start Amplitude
     * @param pEndAmplitude  the End Amplitude
     */
    public SineEaseModifier(final float duration, final float pValueFrom, final float pValueTo,
                            final float pStartAmplitude, final float pEndAmplitude) {
        super(duration, pValueFrom, pValueTo);
        this.startAmplitude = pStartAmplitude;
        this.endAmplitude = pEndAmplitude;
    }

    @Override
    protected void a(final b_2 pEntity,
                     final float pValue) {
        // Records the entity's current h() at start. Each update then swings around this base
        // instead of setting the from/to value directly.
        this.baseValue = pEntity.h();
    }

    @Override
    protected void a(final b_2 pEntity,
                     final float pPercentageDone, final float pValue) {
        // Amplitude moves linearly from start to end, then scales sin(pValue). Start 10, end 30,
        // half done gives 20.
        pEntity.d(this.baseValue + (this.startAmplitude + (this.endAmplitude - this.startAmplitude) * pPercentageDone) * (float) Math.sin(pValue));
    }
}
