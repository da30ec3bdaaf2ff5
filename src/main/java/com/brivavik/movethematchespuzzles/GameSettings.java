/*
 * A process-wide holder of the game's saved state, backed by the private preferences file
 * GAME_DATA. loadSettings must run first: it opens the file, creates the one editor every setter
 * shares and copies each key into a field. Until then, getters return Java defaults and setters
 * throw NullPointerException on the null editor. Getters read only the cached fields, and each
 * setter updates its field, puts the value and commits at once. Level data and solutions carry a
 * two-character prefix on disk that loading removes.
 */
package com.brivavik.movethematchespuzzles;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class GameSettings {
    /**
     * Created lazily by getInstance; the constructor is package-private, so other classes in this
     * package could still make separate instances.
     */
    private static GameSettings instance;

    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    private String language;
    private int topUnlockLevel;
    private int topUnlockSeason;
    private int lastPlayedLevel;
    private String lastLevelData;
    private String solutions;
    private int solutionsUsed;
    private long timeCounterPause;
    private long timeFirstStart;
    private int updateValue;
    private long timeLevelCompleted;
    private float lastCameraX;
    private boolean sound;
    private boolean music;
    private boolean vibra;
    private boolean fromSd;
    private int demoUnlockX;
    private int countRated;
    private int burnFly;
    private String codeOut;
    private int facebookInvoked;
    private boolean cloudSaveMigration;
    private int coinCount;
    private long lastTimeSolutionReward;

    /**
     * Constructor
     */
    GameSettings() {
    }

    /**
     * Get the instance of the Singleton
     */
    public synchronized static GameSettings getInstance() {
        // The synchronized static method locks the class, so two threads cannot each create an
        // instance.
        if (instance == null)
            instance = new GameSettings();
        return instance;
    }

    public synchronized int getCountRated() {
        return countRated;
    }

    public synchronized void loadSettings(final Context context) {
        // Loading happens once per instance; later calls, even with another Context, keep the
        // first preferences and editor.
        if (prefs == null) {
            prefs = context.getSharedPreferences("GAME_DATA", Context.MODE_PRIVATE);
            // One editor is kept for the object's life; each put is followed by commit, which
            // writes to disk synchronously and returns a success flag that the setters ignore.
            editor = prefs.edit();

            // Each field falls back to the default given here when its key has never been written,
            // as on a first run.
            language = prefs.getString("LANGUAGE", "");
            topUnlockLevel = prefs.getInt("TOPUNLOCKLEVEL", 1);
            topUnlockSeason = prefs.getInt("TOPUNLOCKSEASON", 1);
            lastPlayedLevel = prefs.getInt("LASTPLAYEDLEVEL", 1);

            String lastLevelDataString = prefs
                    .getString("LASTODKLENJENSTRXXXXXX", "l1ZZZ[");
            // A stored value shorter than two characters makes substring throw
            // StringIndexOutOfBoundsException here.
            lastLevelDataString = lastLevelDataString.substring(2); // 2 for the random number in front

            lastLevelData = lastLevelDataString;

            // The branches differ only in the default used when SOLUTIONSX was never written,
            // chosen by platform API level.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                solutions = prefs.getString("SOLUTIONSX", "s1>>?>").substring(2);
            } else {
                solutions = prefs.getString("SOLUTIONSX", "5Q>>>C").substring(2);
            }

            solutionsUsed = prefs.getInt("SOLUTIONSUSED", 0);
            timeCounterPause = prefs.getLong("TIMECOUNTERPAUSE", 0);
            timeFirstStart = prefs.getLong("TIMEFIRSTSTART", 5);
            // Read back through GameMatchesActivity.decode with 6, pairing with encode(..., 6) in
            // setUpdateValue. parseInt throws when the result is not an integer.
            updateValue = Integer.parseInt(GameMatchesActivity.decode(prefs
                    .getString("UPDSOL2", "ZZZ["), 6));
            timeLevelCompleted = prefs.getLong("TIMELEVELCOMPLETED", 0);
            lastCameraX = prefs.getFloat("LASTLEVELCAMERAX", 240.0f);
            codeOut = prefs.getString("CODEOUT", "0");
            facebookInvoked = prefs.getInt("FACEBOOKINVOKED", 0);

            sound = prefs.getBoolean("SOUND", true);
            music = prefs.getBoolean("MUSIC", true);
            vibra = prefs.getBoolean("VIBRA", true);
            fromSd = prefs.getBoolean("FROMSD", false);

            demoUnlockX = prefs.getInt("DEMOULCKX", 0);
            countRated = prefs.getInt("COUNTRATED", 0);
            burnFly = prefs.getInt("BURNFLY", 0);

            cloudSaveMigration = prefs.getBoolean("CLOUDSAVEMIGRATION", false);

            coinCount = prefs.getInt("COINCOUNT", 0);

            lastTimeSolutionReward = prefs.getLong("LASTTIMESOLUTIONREWARD", 0);
        }
    }

    public synchronized void setLastLevelData(String lastLevelData) {

        // two-digit random prefix, stripped again when loading
        String prefix = ("" + org.andengine.d.g.a.a(10, 99)).substring(0, 2);

        this.lastLevelData = lastLevelData;
        // The prefix is added only in storage; the field and getLastLevelData keep the plain text,
        // and loadSettings cuts exactly two characters back off.
        editor.putString("LASTODKLENJENSTRXXXXXX", prefix + this.lastLevelData);
        // commit runs under this object's lock, so a slow disk write holds up every other
        // synchronized getter and setter.
        editor.commit();
    }

    public synchronized void setSound(boolean sound) {
        this.sound = sound;
        editor.putBoolean("SOUND", this.sound);
        editor.commit();
    }

    public synchronized int getLastPlayedLevel() {
        return this.lastPlayedLevel;
    }

    public synchronized void setUpdateValue(int updateValue) {
        this.updateValue = updateValue;
        // Must stay paired with the decode(..., 6) in loadSettings.
        editor.putString("UPDSOL2", GameMatchesActivity.encode("" + this.updateValue, 6));
        editor.commit();
    }

    public synchronized void setTimeLevelCompleted(long timeLevelCompleted) {
        this.timeLevelCompleted = timeLevelCompleted;
        editor.putLong("TIMELEVELCOMPLETED", this.timeLevelCompleted);
        editor.commit();
    }

    public synchronized void setLanguage(String language) {
        this.language = language;
        editor.putString("LANGUAGE", this.language);
        editor.commit();
    }

    public synchronized void setMusic(boolean music) {
        this.music = music;
        editor.putBoolean("MUSIC", this.music);
        editor.commit();
    }

    public synchronized int getFacebookInvoked() {
        return this.facebookInvoked;
    }

    public synchronized void setDemoUnlockX(int demoUnlockX) {
        this.demoUnlockX = demoUnlockX;
        editor.putInt("DEMOULCKX", this.demoUnlockX);
        editor.commit();
    }

    public void setLastTimeSolutionReward(long lastTimeSolutionReward) {
        this.lastTimeSolutionReward = lastTimeSolutionReward;
        editor.putLong("LASTTIMESOLUTIONREWARD", this.lastTimeSolutionReward);
        editor.commit();
    }

    public synchronized void setSolutions(String solutions) {
        this.solutions = solutions;
        // two-digit random prefix, stripped again when loading
        String prefix = ("" + org.andengine.d.g.a.a(10, 99)).substring(0, 2);
        // substring(0, 2) above caps the prefix at two characters, the number that loadSettings
        // strips; a number with fewer digits would make it throw.
        editor.putString("SOLUTIONSX", prefix + this.solutions);
        editor.commit();
    }

    public synchronized void setVibra(boolean vibra) {
        this.vibra = vibra;
        editor.putBoolean("VIBRA", this.vibra);
        editor.commit();
    }

    public synchronized long getTimeFirstStart() {
        return this.timeFirstStart;
    }

    public synchronized void setCountRated(int countRated) {
        this.countRated = countRated;
        // Writes the same COUNTRATED key that incrementCountRated uses.
        this.editor.putInt("COUNTRATED", countRated);
        editor.commit();
    }

    public void setFacebookInvoked(int facebookInvoked) {
        this.facebookInvoked = facebookInvoked;
        editor.putInt("FACEBOOKINVOKED", this.facebookInvoked);
        editor.commit();
    }

    public synchronized void setCodeOut(String codeOut) {
        this.codeOut = codeOut;
        editor.putString("CODEOUT", this.codeOut);
        editor.commit();
    }

    public synchronized void setTimeFirstStart(long timeFirstStart) {
        this.timeFirstStart = timeFirstStart;
        editor.putLong("TIMEFIRSTSTART", this.timeFirstStart);
        editor.commit();
    }

    public synchronized void setFromSd(boolean fromSd) {
        this.fromSd = fromSd;
        editor.putBoolean("FROMSD", this.fromSd);
        editor.commit();
    }

    public synchronized int getUpdateValue() {
        return this.updateValue;
    }

    public void setBurnFly(int burnFly) {
        this.burnFly = burnFly;
        editor.putInt("BURNFLY", this.burnFly);
        editor.commit();
    }

    public synchronized void setCloudSaveMigration(boolean cloudSaveMigration) {
        this.cloudSaveMigration = cloudSaveMigration;
        editor.putBoolean("CLOUDSAVEMIGRATION", this.cloudSaveMigration);
        editor.commit();
    }

    public synchronized long getTimeLevelCompleted() {
        return this.timeLevelCompleted;
    }

    public synchronized void addCoins(int sum) {
        // A negative sum subtracts; there is no lower bound, and a total past Integer.MAX_VALUE
        // wraps to a negative count.
        coinCount += sum;
        editor.putInt("COINCOUNT", this.coinCount);
        editor.commit();
    }

    public synchronized String getLastLevelData() {
        return this.lastLevelData;
    }

    public synchronized String getSolutions() {
        return this.solutions;
    }

    public synchronized int getSolutionsUsed() {
        return this.solutionsUsed;
    }

    public synchronized String getLanguage() {
        return this.language;
    }

    public synchronized int getDemoUnlockX() {
        return this.demoUnlockX;
    }

    public synchronized int getBurnFly() {
        return this.burnFly;
    }

    public synchronized String getCodeOut() {
        return this.codeOut;
    }

    public synchronized boolean isSound() {
        return this.sound;
    }

    public synchronized boolean isMusic() {
        return this.music;
    }

    public synchronized boolean isVibra() {
        return this.vibra;
    }

    public synchronized boolean isFromSd() {
        return this.fromSd;
    }

    public synchronized int getCoinCount() {
        return this.coinCount;
    }

    public synchronized long getLastTimeSolutionReward() {
        return lastTimeSolutionReward;
    }

    /**
     * Shares the COUNTRATED key with setCountRated; field and disk stay equal because both are
     * updated under the same lock.
     */
    public synchronized void incrementCountRated() {
        countRated++;
        this.editor.putInt("COUNTRATED", countRated);
        editor.commit();
    }

    public synchronized void incrementSolutionsUsed() {
        // solutionsUsed has no setter, so this is its only write path, and once loaded it can only
        // rise by one per call.
        solutionsUsed++;
        this.editor.putInt("SOLUTIONSUSED", solutionsUsed);
        editor.commit();
    }
}
