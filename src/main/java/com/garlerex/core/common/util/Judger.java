package com.garlerex.core.common.util;

/**
 * Polls a condition in phases on the main looper. Phase 1 runs at start(); each phase calls
 * prepare(phase) and then judge(). The first true judge() calls win() and stops; otherwise the
 * next phase runs interval ms later, and when phase `times` (at least one phase) also judges
 * false, lose() is called.
 */
public abstract class Judger {
    private final boolean delayFirst;
    private final long interval;
    private final int times;
    private final boolean prepareOnce;
    private int phase;

    /**
     * @param delayFirst  true: phase 1 also waits one interval instead of running in start()
     * @param interval    ms between phases
     * @param times       number of phases before lose()
     * @param prepareOnce true: prepare() runs in phase 1 only; later phases only judge()
     */
    public Judger(boolean delayFirst, long interval, int times, boolean prepareOnce) {
        this.delayFirst = delayFirst;
        this.interval = interval;
        this.times = times;
        this.prepareOnce = prepareOnce;
    }

    /** Readies what judge() checks; phase counts from 1. */
    public abstract void prepare(int phase);

    public abstract boolean judge();

    public abstract void win();

    public abstract void lose();

    public void start() {
        phase = 0;
        if (delayFirst) {
            RunnableHandler.postDelayed(step, interval);
        } else {
            step.run();
        }
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            phase++;
            if (phase == 1 || !prepareOnce) {
                prepare(phase);
            }
            if (judge()) {
                win();
            } else if (phase >= times) {
                lose();
            } else {
                RunnableHandler.postDelayed(this, interval);
            }
        }
    };
}
