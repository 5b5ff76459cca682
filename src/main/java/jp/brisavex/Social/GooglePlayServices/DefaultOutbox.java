/*
 * Keeps one pending leaderboard value in memory and mirrors it to a private SharedPreferences file
 * so it survives restarts. It holds -1 until loadLocal runs, and RESET after loading a file that
 * has no saved value.
 */
package jp.brisavex.Social.GooglePlayServices;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Simple data structure class to hold a pending leaderboard score.
 */
public class DefaultOutbox {
    private static final String PREFERENCES_NAME = "DefaultOutbox";
    private static final String LEADERBOARD_WORLD_RANKING_NAME = "leaderboard_world_ranking";

    /**
     * Sentinel values: NODATA marks a call without a score and is never stored, while RESET is the
     * lowest accepted value and the default when loading.
     */
    private static final long NODATA = -998;
    private static final long RESET = -999;

    private long leaderboard_world_ranking = -1L;

    boolean isEmpty() {
        return leaderboard_world_ranking < 0;
    }

    public void saveLocal(Context ctx) { saveLocal(ctx, NODATA); }
    public void saveLocal(Context ctx, long score) {
        // The one-argument overload passes NODATA, so calling it writes nothing.
        if(score == NODATA) return;
        // Values below RESET are dropped. For example, 1200 is stored and persisted, while -999 is
        // stored but isEmpty still reports true because it is negative.
        if (score >= RESET) {
            leaderboard_world_ranking = score;
            SharedPreferences sp = ctx.getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(LEADERBOARD_WORLD_RANKING_NAME, leaderboard_world_ranking);
            editor.apply();
        }
    }

    public void loadLocal(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        leaderboard_world_ranking = sp.getLong(LEADERBOARD_WORLD_RANKING_NAME, RESET);
    }

    public long getLeaderboard_world_ranking() {
        return leaderboard_world_ranking;
    }

    public void setLeaderboard_world_ranking(long leaderboard_world_ranking) {
        this.leaderboard_world_ranking = leaderboard_world_ranking;
    }
}
