/*
 * Holds public integer fields; the constructor sets only x and y, the rest start at zero.
 */
package engine.bitmap;

public class CPos {
	public int x = 0, y = 0, id = 0, lineId = 0;
	public int gx = 0, gy = 0;
	public int posx, posy;

	public CPos(int xp, int yp) {
		this.x = xp;
		this.y = yp;
	}
}
