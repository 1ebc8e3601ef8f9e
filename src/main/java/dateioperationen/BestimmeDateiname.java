/*
 * Opens a Swing file chooser that starts from a suggested path and returns the chosen path, or
 * null. The int constants repeat the JFileChooser values, so callers can pass a selection mode and
 * a dialog type without importing Swing.
 */
package dateioperationen;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Datei oder Verzeichnis über einen Dateiauswahldialog bestimmen
 */
public class BestimmeDateiname {
	public static final int FILES_ONLY = JFileChooser.FILES_ONLY;
	public static final int DIRECTORIES_ONLY = JFileChooser.DIRECTORIES_ONLY;
	public static final int OPEN_DIALOG = JFileChooser.OPEN_DIALOG;
	public static final int SAVE_DIALOG = JFileChooser.SAVE_DIALOG;

	/**
	 * Der Dialog beginnt beim Vorschlag: in seinem Verzeichnis, mit seinem Dateinamen, wo er einen hat.
	 * @return gewählter Pfad, null bei Abbruch
	 */
	public static String bestimmeDateiname(String vorschlag, int auswahl, int dialogtyp) {
		JFileChooser dialog = new JFileChooser();
		dialog.setFileSelectionMode(auswahl);
		File start = new File(vorschlag).getAbsoluteFile();
		// A suggestion such as "./" becomes the working directory plus "." in absolute form;
		// stepping to the parent makes the dialog start in that directory itself.
		if (start.getName().equals(".")) start = start.getParentFile();
		// When only files can be chosen, an existing directory is just opened; in every other case
		// the path is preselected, so its name appears in the dialog.
		if (auswahl == FILES_ONLY && start.isDirectory()) dialog.setCurrentDirectory(start);
		else dialog.setSelectedFile(start);
		int erg = (dialogtyp == SAVE_DIALOG) ? dialog.showSaveDialog(null) : dialog.showOpenDialog(null);
		if (erg != JFileChooser.APPROVE_OPTION) return null;
		return dialog.getSelectedFile().getPath();
	}
}
