package util;

/**
 * Counts of the 256 grey levels of an ARGB image; grey is the mean of red, green and blue, as
 * ShapeDetector.binarize computes it.
 */
public class Histogram {
	private int[] counts = new int[256];

	public Histogram(int[] pixels) {
		for (int pixel : pixels) {
			// The three channels add up to at most 765, so grey is 0..255, a valid index; alpha is
			// ignored.
			int gray = ((pixel & 0xff) + ((pixel & 0xff00) >> 8) + ((pixel & 0xff0000) >> 16)) / 3;
			counts[gray]++;
		}
	}

	public int[] getCounts() {
		return counts;
	}
}
