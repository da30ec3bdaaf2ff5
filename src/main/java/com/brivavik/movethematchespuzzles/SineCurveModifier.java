package com.brivavik.movethematchespuzzles;

import org.andengine.c.b_2;

public class SineCurveModifier extends org.andengine.c.a.p {

    private float startAmplitude;
    private float endAmplitude;
    private float baseValue;

    /**
     * @param duration       duration in seconds of the {@link SineCurveModifier}.
     * @param pValueFrom     the value the entity will start from.
     * @param pValueTo       the value the entity will finish at.
     * @param pStartAmplitude the Start Amplitude
     * @param pEndAmplitude  the End Amplitude
     */
    public SineCurveModifier(final float duration, final float pValueFrom, final float pValueTo, final float pStartAmplitude, final float pEndAmplitude) {
        super(duration, pValueFrom, pValueTo);
        this.startAmplitude = pStartAmplitude;
        this.endAmplitude = pEndAmplitude;

    }

    @Override
    protected void a(final b_2 pEntity, final float pValue) {
        // Records the entity's current h() as the base the curve swings around.
        this.baseValue = pEntity.h();
    }

    @Override
    protected void a(final b_2 pEntity, final float pPercentageDone,
                     final float pValue) {
        // Same formula as SineEaseModifier. Start 4, end 0, a quarter done gives amplitude 3,
        // times sin(pValue).
        pEntity.d(this.baseValue + (this.startAmplitude + (this.endAmplitude - this.startAmplitude) * pPercentageDone) * (float) Math.sin(pValue));
    }

}
