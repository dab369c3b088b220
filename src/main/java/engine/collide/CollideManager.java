package engine.collide;

import engine.bitmap.CMotion;

public class CollideManager {

	/**
	 * Whether the point lies in the motion's block, placed at the motion's position.
	 */
	public boolean collidePoint2Motion(float x, float y, CMotion motion) {
		// A null motion never collides.
		if (motion == null)
			return false;
		float left = motion.x + motion.block.left;
		float top = motion.y + motion.block.top;
		// The edges are inclusive, so a point on the right or bottom border counts as inside.
		return x >= left && x <= left + motion.block.width && y >= top
				&& y <= top + motion.block.height;
	}
}
