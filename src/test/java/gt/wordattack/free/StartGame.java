package gt.wordattack.free;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import scoreboard.ScoreBoard;

/**
 * The start: runs the game in Robolectric on an 854x480 landscape display for -Dseconds, then
 * taps -Dtaps ("x,y;x,y" on the game view, or on a dialog that shows; a pause after each), types -Dkeys, and writes the screen to
 * target/screen.png. Run by: mvn -B -q test -Dtest=StartGame -Dseconds=6 -Dtaps=700,100
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	@Test
	public void run() throws Exception {
		ScoreBoard board = new ScoreBoard();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(board.start(0)));
		main m = GameHost.start();
		// Waits 6 seconds unless -Dseconds is given.
		GameHost.run(1000L * Integer.getInteger("seconds", 6));
		for (String tap : System.getProperty("taps", "").split(";")) {
			// No -Dtaps gives one empty entry, which is skipped.
			if (tap.isEmpty())
				continue;
			String[] xy = tap.split(",");
			float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing()) {
				View dv = d.getWindow().getDecorView();
				// A dialog sits centered, so the tap is moved by half the size difference: on a
				// game view 854 wide, a dialog 400 wide moves x by 227.
				tap(dv, x - (m.gameView.getWidth() - dv.getWidth()) / 2f, y - (m.gameView.getRootView().getHeight() - dv.getHeight()) / 2f);
			} else {
				tap(m.gameView, x, y);
			}
			// 2.5 s after each tap lets its screen or dialog open.
			GameHost.run(2500);
		}
		GameHost.type(m, System.getProperty("keys", ""));
		GameHost.run(1000);
		File out = new File("target/screen.png");
		try (FileOutputStream f = new FileOutputStream(out)) {
			screen(m).compress(Bitmap.CompressFormat.PNG, 100, f);
		}
		System.out.println("screen written to " + out.getAbsolutePath());
		// Stopped here, since this class has no @After.
		GameHost.stop();
		board.stop();
	}

	public static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 50 ms after the down at the same point, so the view sees a tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The window's views, the game view's frame drawn by doDraw, and a dialog on top. */
	public static Bitmap screen(main m) {
		View root = m.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(shot);
		// The game view's frame is drawn apart by doDraw, clipped to the game view's size.
		root.draw(c);
		c.save();
		c.clipRect(0, 0, m.gameView.getWidth(), m.gameView.getHeight());
		synchronized (m.gameView.holder) {
			m.gameView.gameContent.doDraw(c);
		}
		c.restore();
		// The banner is drawn again over the frame, at its own place, only when it shows.
		if (m.adView.getVisibility() == View.VISIBLE) {
			c.save();
			c.translate(m.adView.getLeft(), m.adView.getTop());
			m.adView.draw(c);
			c.restore();
		}
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			View dv = d.getWindow().getDecorView();
			// Centered on the shot, with the same offset that tap uses for a dialog.
			c.translate((shot.getWidth() - dv.getWidth()) / 2f, (shot.getHeight() - dv.getHeight()) / 2f);
			dv.draw(c);
		}
		return shot;
	}
}
