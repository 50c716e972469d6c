/*
 * Plain mutable holder for one mission's settings, defaulting to 3 rounds, 30 seconds and
 * difficulty 1. The setters store any int as given, so the ranges are kept by the callers, not by
 * this class.
 */
package com.lorvaria.alarmclock.mission.model;

/**
 * Settings of one mission, stored as JSON by AlarmPreferences under the mission id: rounds of
 * problems (1-5), mute duration in seconds (5-60, step 5) and difficulty level (1-5). A new bean
 * holds defaults inside those ranges.
 */
public final class MissionSettingBean {

    private int rounds = 3;
    private int duration = 30;
    private int difficulty = 1;

    public final int getRounds() {
        return rounds;
    }

    public final void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final int getDifficulty() {
        return difficulty;
    }

    public final void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }
}
