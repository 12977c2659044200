package sk.nornelor.pitch;

import android.os.SystemClock;

public class XorShiftRandom {

	public XorShiftRandom() {
		x = (int)System.currentTimeMillis();
		// Seeds are bumped away from the small values 0 to 1, 0 to 7 and 0 to 15; negative casts
		// are kept.
		if (x >= 0 && x < 2) x = 2;
		y = (int)SystemClock.uptimeMillis();
		if (y >= 0 && y < 8) y = 8;
		z = (int)SystemClock.elapsedRealtime();
		if (z >= 0 && z < 16) z = 16;
	}

	private int x;
	private int y;
	private int z;

	public int nextInt() {
		x = shiftMix(x, 13, 19, -2, 12);
		y = shiftMix(y, 2, 25, -8, 4);
		z = shiftMix(z, 3, 11, -16, 17);
		return x ^ y ^ z;
	}

	// one shift-and-xor step of a single state word
	int shiftMix(int value, int shiftLeft, int shiftRight, int mask, int maskShift)
	{
		// Uses the logical right shift, so a negative word shifts in zeros as an unsigned one would.
		return ((value << shiftLeft) ^ value) >>> shiftRight ^ (value & mask) << maskShift;
	}
}
