/*
 * Loads an image, turns it into black and white, and vectorizes the result. Binarization uses
 * either the threshold slider or an IsoData threshold taken from a histogram of the original
 * pixels. The copy is then traced into outline paths, which are straightened and smoothed, and
 * each stage is handed to the ImageView for drawing. Most controls rerun processImage, which ends
 * by calling outlinePath, while display-only controls write static Settings fields and redraw.
 * Tuning shared with the vectorizer lives in static fields of Settings and PathSmoothener, and the
 * static frame must be assigned before construction, as createAndShowGUI does.
 */
import filter.binarize.IsoData;

import gui.ImageView;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import pathfinder.Pathfinder;
import pathfinder.entities.Path;
import pathfinder.entities.PathSmoothener;
import pathfinder.entities.SmoothPath;
import pathfinder.entities.StraightPath;

import util.Histogram;
import util.Settings;

public class ShapeDetector extends JPanel {
	private static final long serialVersionUID = 1L;
	
	// Größe des Rands in Pixel
	private static final int border = 10;
	/**
	 * Passed to ImageView.setMaxSize on start and after every load, so the view is capped at 1200
	 * by 800.
	 */
	private static final int maxWidth = 1200;
	private static final int maxHeight = 800;
	/**
	 * The file chooser opens in the process's working directory.
	 */
	private static final File openPath = new File(".");
	
	private static final String title = "Shape Detector";
	private static final String author = "Jan Muster & Lena Beispiel";
	/**
	 * Read from the working directory at start; the same name goes into the first window title.
	 */
	private static final String initalOpen = "head.png";
	
	private final Pathfinder PATHFINDER = Pathfinder.getInstance();
	
	/**
	 * Static and assigned in createAndShowGUI before the panel is built, because the constructor
	 * reaches openFile and processImage, and both use it.
	 */
	private static JFrame frame;
	private ImageView imageView;
	private JComboBox<String> methodList;
	private JLabel statusLine;
	private JSlider thresholdSlider;
	private JSlider strokeSlider;
	private JSlider zoomSlider;
	
	// constructor
	public ShapeDetector() {
		super(new BorderLayout(border, border));
		
		File input = new File(initalOpen);
		if ( !input.canRead() ) 
			input = openFile();

		// Originalbild anzeigen
		this.imageView = new ImageView(input);
		// Sets the display cap for the image loaded from head.png or picked in the chooser.
		this.imageView.setMaxSize(new Dimension(maxWidth, maxHeight));
		
		// Button zum Laden eines Bildes
		JButton btnLoad = new JButton("Bild \u00f6ffnen");
		// Loading replaces the image, so the cap is set again and the whole binarize and vectorize
		// chain reruns; a cancelled chooser returns null and changes nothing.
		btnLoad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 				
				File input = openFile();
				if ( input!=null ) { 
					imageView.loadImage(input); 
					imageView.setMaxSize(new Dimension(maxWidth, maxHeight));
					processImage();
				}
			}
		}
	    );
		
		// Methode auswählen
		JLabel methodText = new JLabel("Methode:");
		// The order matters: index 0 selects the slider threshold and index 1 selects IsoData in
		// the switch in processImage.
		String[] methodNames = { "Schwellwert", "Iso-Data-Algorithmus" };
	    methodList = new JComboBox<String> (methodNames);
		methodList.setSelectedIndex(0);
		methodList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { processImage(); }
		});

		// Schwellwert-Auswahl
		thresholdSlider = new JSlider(JSlider.HORIZONTAL, 0, 256, 128);
		// The range 0 to 256 covers both extremes: at 256 every average (at most 255) is below it
		// and all pixels turn black, while at 0 none is and all turn white.
		thresholdSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) { processImage(); }
		});
		thresholdSlider.setMajorTickSpacing(64);
		thresholdSlider.setMinorTickSpacing(16);
		thresholdSlider.setPaintTicks(true);
		thresholdSlider.setPaintLabels(true);
		
		// Stroke Width
		
		strokeSlider = new JSlider(JSlider.HORIZONTAL, 0, 50, 3);
		// Maps the slider to a stroke width in tenths, so 0 to 50 becomes 0.0 to 5.0. The default
		// 3 is written to Settings only after the slider first moves.
		strokeSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) { Settings.strokeWidth = strokeSlider.getValue()/10.0; imageView.update(); }
		});
		strokeSlider.setMajorTickSpacing(10);
		strokeSlider.setMinorTickSpacing(5);
		strokeSlider.setPaintTicks(true);
		
		// Zoom
		zoomSlider = new JSlider(JSlider.VERTICAL, 10, 500, 200);
		// Maps 10 to 500 onto a zoom of 1.0 to 50.0, so the default 200 means 20.0. This only
		// redraws and does not reprocess.
		zoomSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) { Settings.zoom = zoomSlider.getValue()/10.0; imageView.update(); }
		});
		zoomSlider.setMajorTickSpacing(100);
		zoomSlider.setMinorTickSpacing(50);
		zoomSlider.setPaintTicks(true);
		
		// Maps 0 to 100 onto PathSmoothener.minAlpha from 0.0 to 1.0. Changing it reruns the whole
		// chain, because the smooth paths are built inside outlinePath.
		JSlider minAlphaSlider = new JSlider(JSlider.HORIZONTAL, 0 , 100 , 50);
		minAlphaSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) { PathSmoothener.minAlpha = minAlphaSlider.getValue()/100.0; processImage(); }
		});
		minAlphaSlider.setMajorTickSpacing(20);
		minAlphaSlider.setMinorTickSpacing(10);
		minAlphaSlider.setPaintTicks(true);
		
		// Maps 0 to 200 onto maxAlpha from 0.0 to 2.0; the default 100 gives 1.0.
		JSlider maxAlphaSlider = new JSlider(JSlider.HORIZONTAL, 0 , 200 , 100);
		maxAlphaSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) { PathSmoothener.maxAlpha = maxAlphaSlider.getValue()/100.0; processImage(); }
		});
		maxAlphaSlider.setMajorTickSpacing(20);
		maxAlphaSlider.setMinorTickSpacing(10);
		maxAlphaSlider.setPaintTicks(true);
		
		// The value is scaled by 4/3 after dividing by 100, so the default 100 gives about 1.333
		// and the maximum 300 gives 4.0.
		JSlider alphaSlider = new JSlider(JSlider.HORIZONTAL, 0 , 300 , 100);
		alphaSlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) { PathSmoothener.alpha =(alphaSlider.getValue()/100.0)*(4.0/3.0); processImage(); }
		});
		alphaSlider.setMajorTickSpacing(20);
		alphaSlider.setMinorTickSpacing(10);
		alphaSlider.setPaintTicks(true);
		
		
		// Starts with a space instead of an empty string, so the label has a text height before
		// the first message.
		statusLine = new JLabel(" ");
		
		// Zeige bmp
		Checkbox checkboxPic = new Checkbox("Pic");
		// Each layer checkbox starts checked and copies its state into a static Settings flag that
		// the view reads when it redraws.
		checkboxPic.setState(true);
		checkboxPic.addItemListener(new ItemListener(){
		      public void itemStateChanged(ItemEvent event) {
		    	  
		          Settings.showPic = checkboxPic.getState();
		          imageView.update();
		      }
		});
		
		// Zeige Grid
		Checkbox checkboxGrid = new Checkbox("Grid");
		checkboxGrid.setState(true);
		checkboxGrid.addItemListener(new ItemListener(){
		      public void itemStateChanged(ItemEvent event) {
		    	  
		          Settings.showGrid = checkboxGrid.getState();
		          imageView.update();
		      }
		});
		
		// Zeige Path
		Checkbox checkboxPath = new Checkbox("Path");
		checkboxPath.setState(true);
		checkboxPath.addItemListener(new ItemListener(){
		      public void itemStateChanged(ItemEvent event) {
		    	  
		          Settings.showPath = checkboxPath.getState();
		          imageView.update();
		      }
		});
		
		// Zeige Outline
		Checkbox checkboxOutline = new Checkbox("Outline");
		checkboxOutline.setState(true);
		checkboxOutline.addItemListener(new ItemListener(){
		      public void itemStateChanged(ItemEvent event) {
		    	  
		          Settings.showOutline = checkboxOutline.getState();
		          imageView.update();
		      }
		});
		
		// Zeige Smooth Outline
		Checkbox checkboxSmoothOutline = new Checkbox("Smooth Outline");
		checkboxSmoothOutline.setState(true);
		checkboxSmoothOutline.addItemListener(new ItemListener(){
		      public void itemStateChanged(ItemEvent event) {
		    	  
		          Settings.showSmoothOutline = checkboxSmoothOutline.getState();
		          imageView.update();
		      }
		});
		
		// Zeige Füllung
		Checkbox checkboxFilling = new Checkbox("Filling");
		checkboxFilling.setState(true);
		// Unlike the other checkboxes, this one calls repaint on the view instead of update.
		checkboxFilling.addItemListener(new ItemListener(){
		      public void itemStateChanged(ItemEvent event) {
		    	  
		     	  Settings.showFilling = checkboxFilling.getState();
		          imageView.repaint();
		      }
		});
		
        JLabel labelMinAlpha = new JLabel("Min Alpha");
        JLabel labelMaxAlpha = new JLabel("Max Alpha");
        JLabel labelAlpha = new JLabel("Alpha");
		
		// Bedienoberfläche zusammensetzen
		JPanel controls = new JPanel(new GridBagLayout());
		// With default gridx, each add goes to the next cell of one row, so all controls sit in a
		// single line. The left inset of border pixels spaces them apart.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(0, border, 0, 0);  // Abstand zwischen Komponenten
		controls.add(btnLoad, c);
		controls.add(methodText, c);
		controls.add(methodList, c);
		controls.add(thresholdSlider, c);
		controls.add(new JLabel("Path Stroke: "),c);
		controls.add(strokeSlider,c);
		controls.add(labelMinAlpha,c);
		controls.add(minAlphaSlider,c);
		controls.add(labelMaxAlpha,c);
		controls.add(maxAlphaSlider,c);
		controls.add(labelAlpha,c);
		controls.add(alphaSlider,c);
		
		JPanel sidebar = new JPanel(new GridBagLayout());
		GridBagConstraints s = new GridBagConstraints();
		s.insets = new Insets(0, border, 0, 0);  // Abstand zwischen Komponenten
		sidebar.add(zoomSlider,s);
		
		//Checkboxen zusammensetzen
		JPanel lowerBar = new JPanel(new GridBagLayout());
		// The same constraints object is reused for every add, because GridBagLayout keeps its own
		// copy per component.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, border, 0, 0);  // Abstand zwischen Komponenten
		lowerBar.add(checkboxPic,gridBagConstraints);
		lowerBar.add(checkboxGrid,gridBagConstraints);
		lowerBar.add(checkboxPath,gridBagConstraints);
		lowerBar.add(checkboxOutline,gridBagConstraints);
		lowerBar.add(checkboxSmoothOutline,gridBagConstraints);
		lowerBar.add(checkboxFilling,gridBagConstraints);
		
		lowerBar.add(statusLine, gridBagConstraints);
		
		
		JPanel images = new JPanel(new FlowLayout());
		images.add(imageView);
		
		add(controls, BorderLayout.NORTH);
		add(sidebar, BorderLayout.WEST);
		add(images, BorderLayout.CENTER);
		add(lowerBar, BorderLayout.SOUTH);
		// The first processImage below runs only here, after statusLine and every control exist,
		// because it writes to the status line and packs the frame.
		setBorder(BorderFactory.createEmptyBorder(border, border, border, border));
		
		// Bildbearbeitung starten
		processImage();

		addMouseWheelListener(new MouseAdapter() {

			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				// Each wheel notch adds 0.05 to the zoom through the view. Precise rotation also
				// passes fractional steps from touchpads.
				double delta = 0.05f * e.getPreciseWheelRotation();
				imageView.addZoom(delta);
			}
		});
	}

	
	// Bild laden
	private File openFile() {
		JFileChooser chooser = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter(
			"Images (*.jpg, *.png, *.gif)", "jpg", "png", "gif");
		chooser.setFileFilter(filter);
		chooser.setCurrentDirectory(openPath);
		// On approval the window title shows the chosen file name; cancel or error returns null
		// without touching the title.
		int ret = chooser.showOpenDialog(this);
		if(ret == JFileChooser.APPROVE_OPTION) {
			frame.setTitle(title + " - " + author + " - " + chooser.getSelectedFile().getName());
			return chooser.getSelectedFile();
		}
		return null;
	}
	
	
	
	// ---- GUI und weitere Methoden ----
		
	// Erzeugung der GUI
	private static void createAndShowGUI() {
		// Assigned before the panel is constructed, because the constructor needs the frame.
		frame = new JFrame(title + " - " + author +" - " +initalOpen);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// Bedienoberfläche anzeigen
		JComponent newContentPane = new ShapeDetector();
		newContentPane.setOpaque(true);
		frame.setContentPane(newContentPane);

		// Sizes the window to the panel's preferred size before centering, so getWidth and
		// getHeight hold real values.
		frame.pack();
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();
		// Centers the window: for example, a 1920-wide screen and a 1300-wide frame give x = (1920
		// − 1300) / 2 = 310.
		frame.setLocation((screenSize.width - frame.getWidth()) / 2,
	                      (screenSize.height - frame.getHeight()) / 2);
		frame.setVisible(true);
	}
	
	public static void main(String[] args) {
		// Erzeugung AWT-Eventqueue
		SwingUtilities.invokeLater(new Runnable() {
			// Runs on the event dispatch thread, where all later listener calls also run.
			public void run() {
				createAndShowGUI();
		   }
		});
	}

	void outlinePath() {
		
		// Bitmap annehmen
		int width = imageView.getImgWidth();
		int height = imageView.getImgHeight();
		int[] srcPixels = imageView.getPixels();
		// A copy is taken before findOutlinePath receives srcPixels, and it is set back
		// afterwards, so the view ends up showing the binarized pixels as they were before the
		// path search.
		int [] vectorPixels = Arrays.copyOf(srcPixels, srcPixels.length);
		
		String message = "Vektorisiert mit \" OutlinePath \"";
		statusLine.setText(message);
		
		// Start-Zeit
		long startTime = System.currentTimeMillis();
		
		// Umrisspfade finden
		List<Path> paths = PATHFINDER.findOutlinePath(srcPixels, width, height);
		// Each stage feeds the next: raw outline paths become straight paths, and straight paths
		// become smooth paths. Every result goes to the view for its own layer.
		imageView.setPaths(paths);
		
		// gerade Pfade
		List<StraightPath> straightPaths = PATHFINDER.generateStraightPaths(paths);
		imageView.setStraightPaths(straightPaths);
		
		List<SmoothPath> smoothPaths = PathSmoothener.generateSmoothPaths(straightPaths);
		imageView.setSmoothPaths(smoothPaths);
		
		// End-Zeit
		long endTime = System.currentTimeMillis();
		
		// Bild erneut setzen
		imageView.setPixels(vectorPixels, width, height);
		
		// Zeitmessung
		frame.pack();
		// The time covers path finding, straightening and smoothing, but not restoring the pixels.
		long duration = endTime - startTime;
		statusLine.setText(message + " in " + duration + " ms");
	}
		
	// Bild binarisieren
	protected void processImage() {
		// Reads the pixels of the loaded file each time, not the last result, so moving the slider
		// re-thresholds from the source instead of from an already black-and-white image.
		String methodName = (String)methodList.getSelectedItem();	
		
		// Bitmap annehmen
		int width = imageView.getImgWidth();
		int height = imageView.getImgHeight();
		int[] srcPixels = imageView.getOriginalPixels();
		// Binarize works in place, so it needs its own copy. That keeps the loaded file's pixels
		// available as the source for the histogram and for the next pass.
		int[] dstPixels = Arrays.copyOf(srcPixels, srcPixels.length);
		
		String message = "Binarisieren mit \"" + methodName + "\"";
		statusLine.setText(message);
		
		// Start-Zeit
		long startTime = System.currentTimeMillis();
		
		// Filter auswaehlen und anwenden
		switch( methodList.getSelectedIndex() ) {
		// Uses the slider value as it stands.
		case 0:
			binarize(dstPixels, thresholdSlider.getValue());
			break;
		case 1:
			// The histogram is built from the unmodified source pixels, so the threshold does not
			// depend on the copy being binarized.
			int threshold = IsoData.getThreshold(new Histogram(srcPixels));
			// Moving the slider to the computed threshold shows it to the user. If the value
			// changes, the slider's listener runs processImage again.
			thresholdSlider.setValue(threshold);
			binarize(dstPixels, threshold);
			break;
		}
		
		// Ergebnis anzeigen
		imageView.setPixels(dstPixels, width, height);
		// The time is taken after the view receives the pixels, so it includes setPixels.
		long time = System.currentTimeMillis() - startTime;
		
		// Neuzeichnen der GUI erzwingen
		frame.pack();
		// Packing before the status update lets the window follow a new image size.
		statusLine.setText(message + " in " + time + " ms");	
		
		// Vectorizing always follows binarizing and works on the pixels just set in the view.
		outlinePath();
		
	}
	
	// Schwellwertfilter
	void binarize(int[] pixels, int threshold) { 
		// Modifies the array in place, and the output is always fully opaque black or white.
		for (int i=0; i<pixels.length; i++) {
			// The gray value is the plain mean of blue, green and red, and alpha is ignored. For
			// example, 0xFF336699 gives (153 + 102 + 51) / 3 = 102, which is black at threshold
			// 128.
			int gray = ((pixels[i] & 0xff) + ((pixels[i] & 0xff00) >> 8) +
					((pixels[i] & 0xff0000) >> 16))/3;
					pixels[i] = gray < threshold ? 0xff000000 : 0xffffffff;
		}
	}
	
	
	
}
