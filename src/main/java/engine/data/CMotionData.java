package engine.data;

/**
 * Actions as {first frame, frame count} rows into a motion's bitmap array.
 */
public class CMotionData {
	// normal and pressed button
	public static final int[][] mo_menubtn = { { 0, 1 }, { 1, 1 } };
	// walk, fight, die
	public static final int[][] mo_sample = { { 0, 5 }, { 5, 4 }, { 9, 4 } };
}
