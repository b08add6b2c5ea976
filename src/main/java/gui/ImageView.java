package gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import pathfinder.entities.Bezier;
import pathfinder.entities.Path;
import pathfinder.entities.SmoothPath;
import pathfinder.entities.StraightPath;
import pathfinder.entities.Vector;
import pathfinder.entities.Vertice;
import util.Settings;

/**
 * Shows the image and its paths magnified by Settings.zoom. Each layer is drawn under its Settings
 * flag, read at every paint.
 */
public class ImageView extends JComponent {
	private static final long serialVersionUID = 1L;
	private static final Color GRIDCOLOR = Color.LIGHT_GRAY;
	private static final Color FILLINGCOLOR = Color.GRAY;

	private int width;
	private int height;
	// Pixels of the loaded file, and the pixels shown now
	private int[] originalPixels = new int[0];
	private int[] pixels = new int[0];
	private BufferedImage image;
	private Dimension maxSize = new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);

	private List<Path> paths = new ArrayList<>();
	private List<StraightPath> straightPaths = new ArrayList<>();
	private List<SmoothPath> smoothPaths = new ArrayList<>();

	public ImageView(File file) {
		loadImage(file);
	}

	/**
	 * Reads a jpg, png or gif; a file that can't be read leaves the view as it was.
	 */
	public void loadImage(File file) {
		try {
			// A null file, as from a cancelled dialog, takes the same path as an unreadable one:
			// width and height stay as they were, 0 for a new view.
			BufferedImage loaded = file == null ? null : ImageIO.read(file);
			if (loaded == null) {
				System.err.println("Kein lesbares Bild: " + file);
				return;
			}
			width = loaded.getWidth();
			height = loaded.getHeight();
			originalPixels = loaded.getRGB(0, 0, width, height, null, 0, width);
			// The view shows a copy, so changing the shown array in place leaves originalPixels as
			// the file had it.
			setPixels(originalPixels.clone(), width, height);
		} catch (IOException e) {
			System.err.println("Bild kann nicht gelesen werden: " + e.getMessage());
		}
	}

	public int getImgWidth() {
		return width;
	}

	public int getImgHeight() {
		return height;
	}

	/**
	 * The pixels of the loaded file, untouched by binarizing.
	 */
	public int[] getOriginalPixels() {
		return originalPixels;
	}

	/**
	 * The pixels shown now.
	 */
	public int[] getPixels() {
		return pixels;
	}

	public void setPixels(int[] pixels, int width, int height) {
		this.pixels = pixels;
		this.width = width;
		this.height = height;
		// BufferedImage refuses a zero width or height, so an empty picture leaves image null and
		// paint skips it.
		image = null;
		if (width > 0 && height > 0) {
			image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			// pixels must hold at least width * height values, one row of width after another.
			image.setRGB(0, 0, width, height, pixels, 0, width);
		}
		repaint();
	}

	/**
	 * None of these setters repaints; the new paths show at the next update or paint.
	 */
	public void setPaths(List<Path> paths) {
		this.paths = paths;
	}

	public void setStraightPaths(List<StraightPath> straightPaths) {
		this.straightPaths = straightPaths;
	}

	public void setSmoothPaths(List<SmoothPath> smoothPaths) {
		this.smoothPaths = smoothPaths;
	}

	public void setMaxSize(Dimension maxSize) {
		this.maxSize = maxSize;
		update();
	}

	/**
	 * Changes the zoom by the fraction delta of itself.
	 */
	public void addZoom(double delta) {
		// A delta of 0.05 turns zoom 10 into 10.5, and a 30 by 40 image from 300x400 into 315x420.
		Settings.zoom += Settings.zoom * delta;
		update();
	}

	/**
	 * Applies the zoom to the size, lays the window out again and repaints.
	 */
	public void update() {
		// Image size times zoom, capped by maxSize: 30 by 40 at zoom 20 is 600x800.
		setPreferredSize(new Dimension((int) Math.min(width * Settings.zoom, maxSize.width),
				(int) Math.min(height * Settings.zoom, maxSize.height)));
		revalidate();
		Window window = SwingUtilities.getWindowAncestor(this);
		// pack makes the window follow the new preferred size; before the view is in a window
		// there is nothing to pack.
		if (window != null)
			window.pack();
		repaint();
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		// A copy, so the scale and strokes set below don't reach the caller's Graphics; it is
		// disposed at the end.
		Graphics2D g = (Graphics2D) graphics.create();
		// From here on one unit is one image pixel
		g.scale(Settings.zoom, Settings.zoom);

		if (Settings.showPic && image != null)
			g.drawImage(image, 0, 0, null);

		if (Settings.showFilling) {
			// Even-odd filling leaves the holes, the areas inside inner outlines, open
			Path2D.Double filling = new Path2D.Double(Path2D.WIND_EVEN_ODD);
			for (SmoothPath smoothPath : smoothPaths) {
				// The first curve of each path starts a new subpath, and the later ones join on,
				// so separate outlines don't run into each other.
				boolean connect = false;
				for (Bezier bezier : smoothPath.getBeziers()) {
					filling.append(bezier.getShape(), connect);
					connect = true;
				}
				filling.closePath();
			}
			g.setColor(FILLINGCOLOR);
			g.fill(filling);
		}

		if (Settings.showGrid) {
			// One screen pixel wide
			g.setStroke(new BasicStroke((float) (1 / Settings.zoom)));
			g.setColor(GRIDCOLOR);
			// width + 1 lines bound the width columns of pixels.
			for (int x = 0; x <= width; x++)
				g.draw(new Line2D.Double(x, 0, x, height));
			for (int y = 0; y <= height; y++)
				g.draw(new Line2D.Double(0, y, width, y));
		}

		// Given in image units, so the scale widens lines as the zoom grows.
		g.setStroke(new BasicStroke((float) Settings.strokeWidth));

		if (Settings.showOutline) {
			for (Path path : paths) {
				// A new path for each outline, so outlines are not joined by a line.
				Path2D.Double outline = new Path2D.Double();
				for (Vertice v : path.getVertices())
					extend(outline, v.getVX(), v.getVY());
				g.setColor(path.isOuter() ? Settings.OUTLINECOLOR : Settings.INLINECOLOR);
				g.draw(outline);
			}
		}

		if (Settings.showPath) {
			for (StraightPath straightPath : straightPaths) {
				List<Vector> corners = straightPath.bestPolygon.getPolygon();
				Path2D.Double polygon = new Path2D.Double();
				for (Vector v : corners)
					extend(polygon, v.x, v.y);
				g.setColor(Settings.STRAIGHTPATHCOLOR);
				g.draw(polygon);
				g.setColor(Settings.VERTEXCOLOR);
				// The corner dots' radius follows the stroke width, in image units too.
				double r = Settings.strokeWidth;
				for (Vector v : corners)
					g.fill(new Ellipse2D.Double(v.x - r, v.y - r, 2 * r, 2 * r));
			}
		}

		if (Settings.showSmoothOutline) {
			for (SmoothPath smoothPath : smoothPaths) {
				g.setColor(smoothPath.isInner() ? Settings.SMOOTHINLINECOLOR : Settings.SMOOTHOUTLINECOLOR);
				for (Bezier bezier : smoothPath.getBeziers())
					g.draw(bezier.getShape());
			}
		}
		g.dispose();
	}

	// Starts the line at its first point and draws on to each further one
	private static void extend(Path2D.Double line, double x, double y) {
		if (line.getCurrentPoint() == null)
			line.moveTo(x, y);
		else
			line.lineTo(x, y);
	}
}
