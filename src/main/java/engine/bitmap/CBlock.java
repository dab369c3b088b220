package engine.bitmap;

/**
 * A rectangle: a cell of a sprite sheet, or a touch area relative to a motion's position.
 */
public class CBlock {
	/**
	 * width and height are sizes, not right and bottom edges.
	 */
	public float left, top, width, height;

	public CBlock(float left, float top, float width, float height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}
}
