package engine.scoreloop;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The service screens that are open, so that a started challenge game can close them all.
 */
public class SL_ScreenManager {
	private static final SL_ScreenManager screenManager = new SL_ScreenManager();
	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	public static SL_ScreenManager getScreenManager() {
		return screenManager;
	}

	public void pushActivity(Activity activity) {
		// Duplicates are skipped so that each screen is finished only once.
		if (!activities.contains(activity))
			activities.add(activity);
	}

	public void popAllActivityExceptOne(Activity keep) {
		for (Activity a : activities)
			if (a != keep)
				a.finish();
		// keep is cleared as well, so it must be pushed again to be tracked.
		activities.clear();
	}
}
