/*
 * Handles the buttons for building the .bml output file: ID 40 reads the source database, shows
 * school and directory and fills the school-year list, ID 50 stores the chosen schuljahr, and ID
 * 60 writes the file. The write needs a schuljahr, at least one of q11 or q12 and a file name. It
 * runs the basic transfer, then one transfer per chosen section, and only then saves the file.
 * dateiname persists between clicks and is offered again as the default.
 */
package action;

import db.DB_Access;
import db.Schuljahrauswahl;
import db.XMLQDNachBlb;

import gui.GUIQdNachBlb;

import ixrodor.ITuWas;

import logging.Log;
import logging.LogLevel;

/**
 * Erzeugung der Datenbank.bml für WinBLB-Upload
 */
public class ACTIONQdNachBlb implements ITuWas{
	
	/**
	 * dateiname starts empty and afterwards keeps the last chosen output path, which is passed
	 * back to bestimmeAusgabedatei.
	 */
	String dateiname,schuljahr;
	
	DB_Access winblbDB;
	
	public static GUIQdNachBlb gui;
	XMLQDNachBlb xmlQd=new XMLQDNachBlb();
	Schuljahrauswahl auswahl;
	/**
	 * Konstruktor
	 *
	 */
	public ACTIONQdNachBlb(){
		dateiname="";
	}
	/**
	 * GUI - Referenz
	 * @param gui
	 */
	public void setGUI(GUIQdNachBlb gui){
		// Static, so XML_FuerWinBLB_Anlegen can report through ACTIONQdNachBlb.gui; it must be set
		// before any button is handled.
		ACTIONQdNachBlb.gui=gui;
	}
	

	/**
	 *  Button-Aktionen
	 */
	public void tuWas(int ID){
		switch(ID){
			default: break;
			case 100: // Ende
				System.exit(0);
				break;
			case 40:
				gui.statusmeldungloeschen();
				gui.schuljahrauswahl.alleObjekteEntfernen();
				if (xmlQd.dbLesen(gui)==null) {
					gui.statusmeldung("Kein Datenbank gelesen");
					return;
				}
				gui.tSchule.setzeAusgabetext(xmlQd.leseSchule());
				gui.tDatei.setzeAusgabetext(xmlQd.verzeichnisname);

								
				xmlQd.schuljahrAusfuellen();
				// Reset after the list is refilled, so ID 60 needs a fresh selection after every
				// read.
				schuljahr=null;
				break;
			case 50: // Schuljahresauswahl
				schuljahr=gui.schuljahrauswahl.leseAuswahl();
				Log.outLn("Schuljahr:"+schuljahr,LogLevel.hilfe);
				break;
			case 60: // Übernahme Button
				if (schuljahr==null) {
					gui.statusmeldungloeschen();
					gui.statusmeldung("Schuljahr wählen!");
					return;
				}
				// At least one of q11 or q12 must be selected; both may be, which runs two
				// transfers into the same file.
				if (!(gui.q11.istGewaehlt()||gui.q12.istGewaehlt())){
					gui.statusmeldungloeschen();
					gui.statusmeldung("Ausbildungsabschnitt wählen!");
					return;
				}
				dateiname=xmlQd.bestimmeAusgabedatei(dateiname);
				// An empty name from bestimmeAusgabedatei stops here without any status message.
				if (dateiname.equals("")) break;
				
				gui.statusmeldungloeschen();
				gui.statusmeldung("Übertragen gestartet");
				
				// The basic transfer runs once, before the section-specific transfers.
				xmlQd.dbFuerWinBLBUBasisUebertragen(dateiname, schuljahr);
				
				if (gui.q11.istGewaehlt()){
					// jahrgang is the first four characters of schuljahr.
					String jahrgang=schuljahr.substring(0,4);
					xmlQd.dbFuerWinBLBUebertragen(dateiname,schuljahr,jahrgang);
				}
				if (gui.q12.istGewaehlt()){
					// wie Q11, jedoch mit dem um ein Jahr früheren Jahrgang
					String jahrgang=schuljahr.substring(0,4);
					int ivSJ=0;
					try{
						ivSJ=Integer.parseInt(jahrgang);						
					}
					catch(NumberFormatException e){
						e.printStackTrace();
					}
					
					// Counts one back, so jahrgang "2021" becomes "2020" for the q12 transfer.
					ivSJ--;
					
					jahrgang=""+ivSJ;
					xmlQd.dbFuerWinBLBUebertragen(dateiname,schuljahr,jahrgang);
				}
				// Written only after all transfers, so a run with both sections produces a single
				// file.
				xmlQd.schreibeDatei(dateiname);
				gui.statusmeldung("Daten gespeichert in "	+dateiname);
	
				break;
			
			}
	
		
		
	}

	


}
