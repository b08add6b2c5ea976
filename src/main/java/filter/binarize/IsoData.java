package filter.binarize;

import util.Histogram;

/**
 * Iterative Iso-Data (intermeans) threshold: the threshold moves to the middle between the mean
 * grey of the pixels darker than it and the mean grey of the others, until it stays put.
 */
public class IsoData {

	/**
	 * Pixels darker than the returned threshold are black, as for the threshold slider.
	 */
	public static int getThreshold(Histogram histogram) {
		// An empty histogram makes the mean NaN, which the int cast turns into 0; the first pass
		// then finds both classes empty and 0 is returned.
		int[] counts = histogram.getCounts();
		// Start at the overall mean rounded up, so the mean's own level counts as light.
		int threshold = (int) Math.ceil(mean(counts, 0, counts.length));
		int previous;
		do {
			previous = threshold;
			double dark = mean(counts, 0, threshold);
			double light = mean(counts, threshold, counts.length);
			// One class is empty (an image of one grey level): there is nothing to split.
			if (Double.isNaN(dark) || Double.isNaN(light))
				break;
			// Both class means grow with the threshold, so the steps go one way and end.
			threshold = (int) Math.ceil((dark + light) / 2);
		} while (threshold != previous);
		return threshold;
	}

	// Mean grey of the levels from..to-1; NaN when no pixel lies in them.
	private static double mean(int[] counts, int from, int to) {
		// Long, because grey times count summed over a large image can pass the int range.
		long pixels = 0, sum = 0;
		for (int gray = from; gray < to; gray++) {
			pixels += counts[gray];
			sum += (long) gray * counts[gray];
		}
		return (double) sum / pixels;
	}
}
