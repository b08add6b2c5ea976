package test;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

import filter.binarize.IsoData;
import util.Histogram;

public class IsoDataTest {

    @Test
    public void testThreshold() {
	// Mean grey 136.5: the classes {0, 90} and {150, 255} give 151.9; then {0, 90, 150} and {255}
	// give 170.4, where it stays: 171 in the slider's terms.
	int[] pixels = new int[100];
	Arrays.fill(pixels, 0, 10, gray(0));
	Arrays.fill(pixels, 10, 60, gray(90));
	Arrays.fill(pixels, 60, 70, gray(150));
	Arrays.fill(pixels, 70, 100, gray(255));
	Assert.assertEquals(171, IsoData.getThreshold(new Histogram(pixels)));

	// One grey level: nothing to split
	Arrays.fill(pixels, gray(77));
	// One level 77: the start threshold is ceil(77) = 77, the dark class below it is empty, so the
	// loop breaks at once.
	Assert.assertEquals(77, IsoData.getThreshold(new Histogram(pixels)));
    }

    private static int gray(int g) {
	// Equal channels, so the histogram's mean of the three gives g back.
	return 0xff000000 | g << 16 | g << 8 | g;
    }
}
