/*
 * Keeps static layout tables for an 854x480 design, the life totals, the foot line and
 * letter-to-number tables, all read by other game code.
 */
package engine.data;

/**
 * Layout data of the 854x480 design.
 */
public class CData {
	// 100 a life
	public static final int DESIGN_LIFE = 300;
	/**
	 * Not final, unlike DESIGN_LIFE, so it can change at run time; it starts at 300, three lives
	 * by the 100-per-life note.
	 */
	public static int TOTAL_LIFE = DESIGN_LIFE;
	// the line monsters stand on; moved with the keyboard
	public static int FOOT_Y = 300;

	public static final float[][] menuPos = { { 660, 90 }, { 660, 140 }, { 660, 190 },
			{ 660, 240 }, { 660, 290 }, { 660, 340 }, { 660, 390 } };
	public static final float[][] bgPos = { { 0, 0 }, { 0, 180 }, { 0, 180 } };
	public static final float[][] LIFE_POS = { { 0, 300 }, { 4, 305 } };
	public static final float[][] uiPos = { { 10, 280 }, { 60, 280 }, { 200, 280 }, { 270, 280 },
			{ 10, 30 }, { 10, 60 }, { 10, 90 } };
	public static final float[][] keyPos = { { 0, 0 }, { 24, 40 }, { 72, 80 } };

	public static final String[] skeyletter = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
			"k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };
	/**
	 * Same index as skeyletter: a maps to 1, z to 26.
	 */
	public static final int[] keyletter2num = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,
			16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26 };
	public static final String[] sletter = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k",
			"l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", " " };
	/**
	 * sletter adds a space at index 26, which maps to 27.
	 */
	public static final int[] letter2num = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
			17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27 };
}
