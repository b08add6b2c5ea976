package util;

import java.awt.Color;

/**
 * Global drawing options held in public static fields, so every reader shares one mutable state;
 * changes take effect on the next draw that reads them, with no notification or locking.
 */
public class Settings {

	/*
	 * Draw stuff on the picture area here
	 */
	public static boolean showPic = true;
	public static boolean showGrid = true;

	/*
	 * State which things to draw here
	 */
	public static boolean showPath = true;
	public static boolean showOutline = true;
	public static boolean showSmoothOutline = true;
	public static boolean showFilling = true;

	// Control size of drawing
	public static double zoom = 20;

	/**
	 * Parameters for stroke
	 */
	public static double strokeWidth = 0.3;	

	/*
	 * Set colors of graphical representations
	 */
	public static final Color OUTLINECOLOR 		= Color.RED;
	public static final Color INLINECOLOR 		= Color.GREEN;
	public static final Color VERTEXCOLOR 		= Color.BLUE;
	public static final Color STRAIGHTPATHCOLOR = Color.CYAN;
	/**
	 * Same color as OUTLINECOLOR, so the smooth and plain outlines look identical when both are
	 * shown.
	 */
	public static final Color SMOOTHOUTLINECOLOR = Color.RED;
	public static final Color SMOOTHINLINECOLOR = Color.GREEN;

}
