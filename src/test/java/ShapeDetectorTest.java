/*
 * Starts the application once through ShapeDetector.main and finds its frame by the head.png
 * title, along with the ImageView inside it. The tests then work the sliders, the method box, the
 * layer checkboxes, the mouse wheel and the load button as a user would. They check the shown
 * pixels, the preferred size and offscreen paintings of the view. Every widget access goes through
 * onEdt. The tests share one frame and may run in any order, so each one sets the controls it
 * moved back to their starting values in a finally block.
 */
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import gui.ImageView;
import pathfinder.Pathfinder;
import pathfinder.entities.PathSmoothener;
import pathfinder.entities.SmoothPath;
import pathfinder.entities.StraightPath;
import pathfinder.entities.Vector;
import util.Settings;

/**
 * Runs ShapeDetector as main starts it on head.png and works its controls; needs a display.
 */
public class ShapeDetectorTest {
	/**
	 * Opaque black and white as ARGB ints; binarized yields only these two, and the view's pixels
	 * must equal its result.
	 */
	private static final int BLACK = 0xff000000, WHITE = 0xffffffff;
	/**
	 * Labels of every layer checkbox; each test that narrows the layers ticks all of them again
	 * before it ends.
	 */
	private static final String[] ALL_LAYERS = { "Pic", "Grid", "Path", "Outline", "Smooth Outline", "Filling" };
	private static JFrame frame;
	private static ImageView view;

	@BeforeClass
	public static void start() throws Exception {
		// Runs main on the test thread with no arguments; the frame found below must then show
		// head.png from the working directory.
		ShapeDetector.main(new String[0]);
		// An empty invokeAndWait returns only after the events queued before it on the event
		// thread have run, so the frame and view exist before the search.
		onEdt(() -> {});
		// Only a frame whose title ends in head.png counts; if none does, frame stays null and
		// find fails at once.
		for (Frame f : Frame.getFrames())
			if (f.getTitle().endsWith("head.png"))
				frame = (JFrame) f;
		// The first ImageView in the content pane is the view every test reads and paints.
		view = find(ImageView.class).get(0);
	}

	@Test
	public void testStartBinarizesAndVectorizes() throws Exception {
		// The status label must name the elapsed milliseconds of the vectorizing.
		Assert.assertTrue(status().matches("Vektorisiert.* in \\d+ ms"));
		Assert.assertArrayEquals(binarized(new File("head.png"), 128), view.getPixels());
		// The starting zoom slider value 200 gives 600 by 800, twice the 300 by 400 that value 100
		// gives in the zoom test.
		Assert.assertEquals(new Dimension(600, 800), view.getPreferredSize());
	}

	@Test
	public void testOpenImage() throws Exception {
		File square = File.createTempFile("square", ".png");
		BufferedImage image = new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB);
		// Grey 0x40 is 64, which is below 128 and turns black; grey 0x80 is 128, which is not
		// below 128 and turns white. That leaves three black pixels.
		image.setRGB(0, 0, 5, 4, new int[] {
				WHITE, WHITE, WHITE, WHITE, WHITE,
				WHITE, 0xff404040, 0xff808080, WHITE, WHITE,
				WHITE, 0xff404040, 0xff404040, WHITE, WHITE,
				WHITE, WHITE, WHITE, WHITE, WHITE }, 0, 5);
		ImageIO.write(image, "png", square);
		try {
			open(square);
			Assert.assertTrue(frame.getTitle().endsWith(square.getName()));
			Assert.assertEquals(5, view.getImgWidth());
			Assert.assertArrayEquals(binarized(square, 128), view.getPixels());
			Assert.assertTrue(status().matches("Vektorisiert.* in \\d+ ms"));
		} finally {
			// Reopening head.png in finally leaves the image every other test expects, even when
			// an assertion above failed.
			open(new File("head.png"));
			square.delete();
		}
		Assert.assertArrayEquals(binarized(new File("head.png"), 128), view.getPixels());
		// A cancelled start dialog hands the view no file; it starts empty
		Assert.assertEquals(0, new ImageView(null).getImgWidth());
	}

	@Test
	public void testThresholdDownAndBack() throws Exception {
		JSlider threshold = slider(0, 256);
		int[] first = view.getPixels().clone();
		// Setting the slider from the event thread lets its change listeners run there before
		// invokeAndWait returns.
		onEdt(() -> threshold.setValue(64));
		// The hair, grey 100, is white now
		Assert.assertEquals(WHITE, view.getPixels()[4 * 30 + 15]);
		onEdt(() -> threshold.setValue(128));
		// The hair was black at 128, turned white at 64 and is black again now, so each threshold
		// is applied to the loaded pixels and not to the already binarized ones.
		Assert.assertArrayEquals(first, view.getPixels());
	}

	@Test
	public void testIsoData() throws Exception {
		JComboBox<?> methods = find(JComboBox.class).get(0);
		try {
			// Index 1 of the first combo box is the method that must move the threshold slider to
			// 147.
			onEdt(() -> methods.setSelectedIndex(1));
			// head.png's histogram: 50, 100, 120, 145 and 235, the mouth (145) below the threshold
			Assert.assertEquals(147, slider(0, 256).getValue());
			Assert.assertArrayEquals(binarized(new File("head.png"), 147), view.getPixels());
		} finally {
			// The method goes back first and the slider second, so 128 is the value left for the
			// other tests.
			onEdt(() -> methods.setSelectedIndex(0));
			onEdt(() -> slider(0, 256).setValue(128));
		}
	}

	@Test
	public void testMaxAlphaKeepsCornersSharp() throws Exception {
		// Sliders are told apart only by their range; 0..200 is the maxAlpha control.
		JSlider maxAlpha = slider(0, 200);
		show("Smooth Outline");
		try {
			// With the lowest maxAlpha every corner is to stay sharp. The smooth outline, in the
			// colour of its path's kind, must then pass within a screen pixel of each polygon
			// corner.
			onEdt(() -> maxAlpha.setValue(0));
			BufferedImage sharp = paint();
			for (StraightPath straightPath : vectorize())
				for (Vector corner : straightPath.bestPolygon.getPolygon())
					Assert.assertTrue("corner " + corner, near(sharp, corner.x, corner.y,
							straightPath.isInner() ? Settings.SMOOTHINLINECOLOR : Settings.SMOOTHOUTLINECOLOR));
			onEdt(() -> maxAlpha.setValue(200));
			// At the top of the range, corners curve away, so the painting must change.
			Assert.assertFalse(Arrays.equals(pixelsOf(sharp), pixelsOf(paint())));
		} finally {
			onEdt(() -> maxAlpha.setValue(100));
			show(ALL_LAYERS);
		}
		// The restored slider value 100 must give maxAlpha 1.0, the bound PipelineTest's Bezier
		// checks.
		Assert.assertEquals(1.0, PathSmoothener.maxAlpha, 0);
	}

	@Test
	public void testZoomWheelAndStroke() throws Exception {
		JSlider zoom = slider(10, 500);
		JSlider stroke = slider(0, 50);
		show("Outline");
		try {
			onEdt(() -> zoom.setValue(100));
			// 300 by 400 at slider value 100 is half the starting 600 by 800 at 200.
			Assert.assertEquals(new Dimension(300, 400), view.getPreferredSize());
			// One notch over the image reaches ShapeDetector's wheel listener: 5 % more
			onEdt(() -> view.dispatchEvent(new MouseWheelEvent(view, MouseWheelEvent.MOUSE_WHEEL,
					0, 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1)));
			// 300 * 1.05 = 315 and 400 * 1.05 = 420.
			Assert.assertEquals(new Dimension(315, 420), view.getPreferredSize());

			// Only the outline layer is on, and paint leaves untouched pixels at 0, so the count
			// is the outline's painted area.
			int thin = countColored(paint());
			onEdt(() -> stroke.setValue(30));
			// Stroke 30 against the 3 restored below must cover more than five times as many
			// pixels.
			Assert.assertTrue(countColored(paint()) > 5 * thin);
		} finally {
			onEdt(() -> stroke.setValue(3));
			onEdt(() -> zoom.setValue(200));
			show(ALL_LAYERS);
		}
		Assert.assertEquals(new Dimension(600, 800), view.getPreferredSize());
	}

	/**
	 * Each checkbox alone shows its layer's colour where the layer lies; with all off it is gone.
	 */
	@Test
	public void testLayers() throws Exception {
		List<StraightPath> straightPaths = vectorize();
		// The first corner of the first polygon, where the Path layer draws a vertex dot.
		Vector corner = straightPaths.get(0).bestPolygon.getPolygon().get(0);
		// The start point of the first curve of the first smooth path, which lies on the smooth
		// outline.
		Vector curveStart = PathSmoothener.generateSmoothPaths(straightPaths).get(0).getBeziers().get(0).z0;
		Object[][] layers = {
				{ "Pic", Color.BLACK, 15.5, 30.5 },
				{ "Filling", Color.GRAY, 15.5, 30.5 },
				{ "Grid", Color.LIGHT_GRAY, 0.5, 10.0 },
				// The top edges of the hair's first pixel and of the left eye, a hole
				{ "Outline", Settings.OUTLINECOLOR, 11.5, 3.0 },
				{ "Outline", Settings.INLINECOLOR, 10.5, 13.0 },
				{ "Path", Settings.VERTEXCOLOR, corner.x, corner.y },
				{ "Smooth Outline", Settings.SMOOTHOUTLINECOLOR, curveStart.x, curveStart.y } };
		try {
			for (Object[] layer : layers) {
				show((String) layer[0]);
				// The point is given in image units; near scales it by the current zoom.
				Assert.assertTrue(layer[0] + " on", near(paint(), (Double) layer[2], (Double) layer[3], (Color) layer[1]));
				show();
				// With every box unticked, the same point must lack the layer's colour.
				Assert.assertFalse(layer[0] + " off", near(paint(), (Double) layer[2], (Double) layer[3], (Color) layer[1]));
			}
		} finally {
			show(ALL_LAYERS);
		}
	}

	// ---- helpers ----

	private static void onEdt(Runnable runnable) throws Exception {
		// Runs the action on the event thread and blocks until it ends; an exception it throws
		// reaches the test wrapped in InvocationTargetException.
		SwingUtilities.invokeAndWait(runnable);
	}

	private static <T> List<T> find(Class<T> type) {
		List<T> found = new ArrayList<>();
		// Searches only the content pane, depth first, so the found order follows the component
		// tree.
		collect(frame.getContentPane(), type, found);
		return found;
	}

	private static <T> void collect(Component component, Class<T> type, List<T> found) {
		if (type.isInstance(component))
			found.add(type.cast(component));
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents())
				collect(child, type, found);
	}

	private static JSlider slider(int min, int max) {
		for (JSlider slider : find(JSlider.class))
			if (slider.getMinimum() == min && slider.getMaximum() == max)
				return slider;
		// A missing slider fails the test with its range in the message.
		throw new AssertionError("no slider " + min + ".." + max);
	}

	private static String status() {
		for (JLabel label : find(JLabel.class))
			if (label.getText().startsWith("Vektorisiert"))
				return label.getText();
		// An empty text fails the regex match in the tests when no status label exists yet.
		return "";
	}

	/**
	 * Ticks the checkboxes named and unticks the others, as a click tells their listeners.
	 */
	private static void show(String... labels) throws Exception {
		onEdt(() -> {
			for (Checkbox box : find(Checkbox.class)) {
				boolean on = Arrays.asList(labels).contains(box.getLabel());
				// AWT's setState fires no ItemEvent, so the loop below hands each listener the
				// event a click would send.
				box.setState(on);
				for (ItemListener listener : box.getItemListeners())
					listener.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box,
							on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
			}
		});
	}

	private static void open(File file) throws Exception {
		JButton load = find(JButton.class).get(0);
		// A modal chooser shown by the click blocks until it closes; invokeLater keeps the test
		// thread free to find and close it.
		SwingUtilities.invokeLater(load::doClick);
		JFileChooser chooser = null;
		// Polls every 100 ms for up to about 10 s for a showing window other than the frame that
		// holds a JFileChooser.
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows())
				if (window.isShowing() && window != frame) {
					List<JFileChooser> found = new ArrayList<>();
					collect(window, JFileChooser.class, found);
					chooser = found.isEmpty() ? null : found.get(0);
				}
		}
		// chooser is reassigned in the loop, so the lambda needs this effectively final copy.
		JFileChooser dialog = chooser;
		onEdt(() -> {
			dialog.setSelectedFile(file.getAbsoluteFile());
			dialog.approveSelection();
		});
		// Waits for the events that approving queued, such as loading and vectorizing the file,
		// before the test reads the view.
		onEdt(() -> {});
	}

	private static List<StraightPath> vectorize() {
		Pathfinder pathfinder = Pathfinder.getInstance();
		// Vectorizes the shown pixels with Pathfinder the same way PipelineTest does.
		return pathfinder.generateStraightPaths(pathfinder.findOutlinePath(view.getPixels(), 30, 40));
	}

	private static int[] binarized(File file, int threshold) throws Exception {
		BufferedImage image = ImageIO.read(file);
		int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			// Grey is the truncated mean of the three channels, as in Histogram; for example
			// 0x808080 gives 384 / 3 = 128.
			pixels[i] = ((p & 0xff) + (p >> 8 & 0xff) + (p >> 16 & 0xff)) / 3 < threshold ? BLACK : WHITE;
		}
		return pixels;
	}

	private static BufferedImage paint() throws Exception {
		// Sized like the view on screen, not like its preferred size; paint only sets the pixels
		// it draws, so the rest stay 0.
		BufferedImage image = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_ARGB);
		onEdt(() -> {
			Graphics2D g = image.createGraphics();
			view.paint(g);
			g.dispose();
		});
		return image;
	}

	private static int[] pixelsOf(BufferedImage image) {
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	private static int countColored(BufferedImage image) {
		// Counts every pixel that is not 0, so any colour painted at any alpha counts.
		return (int) Arrays.stream(pixelsOf(image)).filter(p -> p != 0).count();
	}

	/**
	 * Whether the colour stands within a screen pixel of the image point (x, y).
	 */
	private static boolean near(BufferedImage image, double x, double y, Color color) {
		// Truncates to the screen pixel and then checks that pixel and its eight neighbours inside
		// the image.
		int sx = (int) (x * Settings.zoom), sy = (int) (y * Settings.zoom);
		for (int dy = -1; dy <= 1; dy++)
			for (int dx = -1; dx <= 1; dx++)
				if (sx + dx >= 0 && sy + dy >= 0 && sx + dx < image.getWidth() && sy + dy < image.getHeight()
						&& image.getRGB(sx + dx, sy + dy) == color.getRGB())
					return true;
		return false;
	}
}
