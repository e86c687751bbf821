package com.zennovik.wordsearch.puzzle;

/**
 * An enum representing the different directions a word can be aligned with.
 *
 */
public enum Direction {
	/**
	 * Degrees run clockwise (SOUTH is 90, NORTH is 270), the reverse of the radian sense fromAngle
	 * uses, where positive angles map to NORTH.
	 */
	EAST(0.0f), NORTH_EAST(315.0f), NORTH(270.0f), NORTH_WEST(225.0f), WEST(180.0f), SOUTH_WEST(135.0f), SOUTH(90.0f), SOUTH_EAST(45.0f);

	private float angle;

	/**
	 * Constructor
	 *
	 * @param angle angle in degrees
	 */
	private Direction(float angle) {
		this.angle = angle;
	}

	/**
	 * Maps an angle in radians to the closest of the eight directions.
	 *
	 * @param angle angle in radians
	 * @return the matching direction
	 */
	public static Direction fromAngle(float angle) {
		// Boundaries sit halfway between neighbours, at odd multiples of pi/8 (0.3927 is pi/8,
		// 1.1781 is 3pi/8), so each direction covers a 45-degree sector centred on its axis.
		if ((angle <= 0.3926990032196045 && angle >= -0.3926990032196045)) {
			return EAST;
		} else if (angle > 0.3926990032196045 && angle < 1.1780970096588135) {
			return NORTH_EAST;
		} else if (angle >= 1.1780970096588135 && angle <= 1.9634950160980225) {
			return NORTH;
		} else if (angle > 1.9634950160980225 && angle < 2.7488930225372314) {
			return NORTH_WEST;
		} else if (angle >= 2.7488930225372314 || angle <= -2.7488930225372314) {
			// The WEST sector wraps through +/-pi, so it needs an OR instead of an AND; any angle
			// outside -pi..pi also lands here.
			return WEST;
		} else if (angle < -1.9634950160980225 && angle > -2.7488930225372314) {
			return SOUTH_WEST;
		} else if (angle <= -1.1780970096588135 && angle >= -1.9634950160980225) {
			return SOUTH;
		} else {
			// Whatever is left, -3pi/8 < angle < -pi/8, falls through to SOUTH_EAST; NaN also ends
			// up here because every comparison above is false.
			return SOUTH_EAST;
		}
	}

	/**
	 *
	 * @return true if this direction is diagonal, false otherwise.
	 */
	public boolean isDiagonal() {
		return this == Direction.NORTH_EAST || this == Direction.SOUTH_EAST || this == Direction.NORTH_WEST || this == Direction.SOUTH_WEST;
	}

	/**
	 *
	 * @return true if this direction is WEST (diagonal or flat), false otherwise.
	 */
	public boolean isWest() {
		return this == Direction.WEST || this == Direction.NORTH_WEST || this == Direction.SOUTH_WEST;
	}

	/**
	 *
	 * @return true if this direction is NORTH (diagonal or straight), false otherwise.
	 */
	public boolean isNorth() {
		return this == Direction.NORTH || this == Direction.NORTH_WEST || this == Direction.NORTH_EAST;
	}

	/**
	 *
	 * @return true if this direction is SOUTH (diagonal or straight), false otherwise.
	 */
	public boolean isSouth() {
		return this == Direction.SOUTH || this == Direction.SOUTH_WEST || this == Direction.SOUTH_EAST;
	}

	/**
	 *
	 * @return true if this direction is EAST (diagonal or straight), false otherwise.
	 */
	public boolean isEast() {
		return this == Direction.EAST || this == Direction.NORTH_EAST || this == Direction.SOUTH_EAST;
	}

	/**
	 * Angle this direction represents in degrees.
	 *
	 * @return the angle in degrees
	 */
	public float getAngle(){
		return angle;
	}
}
