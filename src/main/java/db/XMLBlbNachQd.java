/*
 * Reads a BLB export (.bml) that the user picks, parsed into an OTTOXML tree, and shows its
 * school, school year and course phase in the GUI. It then writes four WinKD text files into a
 * directory the user picks. dbLesen has to run before WINKDSchreiben, because it sets blbGui,
 * ottoBLB, sSchuljahr and sSchuljahrID, which every writer uses. Each writer creates its file,
 * writes a fixed header line, then one record per matching BLB entry. Each record starts with a
 * "*SYNC*" line and is followed by a fixed number of field lines, with "*" standing for an empty
 * field. The writers run in the order KO, GK, BL, CK and stop at the first failure.
 */
package db;

import dateioperationen.BestimmeDateiname;

import gui.GUIBlbNachQd;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JOptionPane;

import ixrodor.D_Bestaetigung;

import logging.Log;
import logging.LogLevel;

import ottoxml.OTTOElement;
import ottoxml.OTTOXML;

/**
 * Its fields hold the state that the reading step hands to the writing step; the nested list
 * classes are lookup tables built fresh for each write.
 */
public class XMLBlbNachQd
	{
	/**
	 * Set by the directory dialog in WINKDSchreiben and kept, so the next export starts its dialog
	 * in the same place.
	 */
	public String WINKDVerzeichnis = null;
	/**
	 * Path of the last chosen .bml file; dbLesen passes it back as the start of the next file
	 * dialog.
	 */
	public String blbMDBDateiname = null;
	/**
	 * Trimmed SJ_SCHJ text; used as a line prefix in the GK, BL and CK files, and its first four
	 * characters decide the 12/13 layout in schreibeBelegungen.
	 */
	public String sSchuljahr = null;
	/**
	 * Trimmed SJ_VFP_ID; blocks are kept only when their BL_SCHJ equals this value.
	 */
	public String sSchuljahrID =null;
	
	/**
	 * The constructor starts with an empty document, and dbLesen replaces it with the parsed file.
	 */
	public OTTOXML ottoBLB = null;
	/**
	 * Every status message goes through this; dbLesen sets it before the file dialog, which
	 * already reports through it.
	 */
	public GUIBlbNachQd blbGui = null;
	
	public  XMLBlbNachQd()
		{
		ottoBLB = OTTOXML.createEmptyOTTOXML();
		}
	
	/**
	 * Keeps reopening the open dialog until a name ending in ".bml" is chosen or the dialog is
	 * cancelled. The check is case-insensitive, so "X.BML" passes. After a rejected name, two
	 * status lines are shown and the dialog reopens with the rejected name as its start.
	 */
	public String winblbDateiAuswaehlen(String blbMDBDateiname)
		{
		boolean weiter = false;
		if (blbMDBDateiname == null || blbMDBDateiname.equals(""))
			{
			// With no start name, the dialog opens on the "*.bml" pattern in the working
			// directory.
			blbMDBDateiname = "." + File.separator + "*.bml";
			}
		while(weiter == false)
			{
			blbMDBDateiname = BestimmeDateiname.bestimmeDateiname(blbMDBDateiname,BestimmeDateiname.FILES_ONLY, BestimmeDateiname.OPEN_DIALOG);
			// A cancel returns null, which ends the loop and tells dbLesen to stop.
			if (blbMDBDateiname == null) return null;
			String uperdateiname = blbMDBDateiname.toUpperCase();
			if (!uperdateiname.endsWith(".BML"))
				{
				blbGui.statusmeldung("Falscher Dateiname: " + blbMDBDateiname);
				blbGui.statusmeldung("Dateiname muss mit \".bml\" enden !");
				}
			else
				{
				weiter = true;				
				}
			}
		return blbMDBDateiname;
		}
	
	/**
	 * Returns this when a file was read, and null on cancel or when the file cannot be parsed. The
	 * GUI is stored first because the file dialog reports through it. Each value is found by
	 * walking named child elements from the root.
	 */
	public XMLBlbNachQd dbLesen(GUIBlbNachQd gui)
		{
		String sKursphase = null;
		String sSchule = null;
		
		this.blbGui = gui;
		
		String startDatei = "";
		if(blbMDBDateiname != null) startDatei = blbMDBDateiname;
		
		blbMDBDateiname = winblbDateiAuswaehlen(startDatei);
		// The log line comes before the null check, so a cancel is logged too.
		Log.outLn("BLB-Datenbank in " + blbMDBDateiname, LogLevel.info );
		if (blbMDBDateiname == null) return null;

		blbGui.statusmeldung(blbMDBDateiname + " geoeffnet");
		// Replaces the tree from any earlier read.
		ottoBLB = OTTOXML.leseOTTOXML(blbMDBDateiname);
		if(ottoBLB == null)
			{
			blbGui.statusmeldung(blbMDBDateiname + " kann nicht geoeffnet werden");
			return null;
			}
		
		blbGui.tDatei.setzeAusgabetext(blbMDBDateiname);
		
		OTTOElement xBlb = ottoBLB.getRoot();
		
		OTTOElement xTSchule = ottoBLB.getElement(xBlb, "schule");
		OTTOElement xSchulbezeichnung = ottoBLB.getElement(xTSchule, "SH_AMTLBEZ1");
		sSchule = xSchulbezeichnung.getInhalt();
		// Falls back from SH_AMTLBEZ1 to SH_KURZBEZ, and then to "---". Only the official name is
		// trimmed.
		if (sSchule == null || sSchule.isEmpty())
			{
			xSchulbezeichnung = ottoBLB.getElement(xTSchule, "SH_KURZBEZ");
			sSchule = xSchulbezeichnung.getInhalt();
			if (sSchule == null || sSchule.isEmpty()) sSchule = "---";
			}
		else sSchule = sSchule.trim();
		blbGui.tSchule.setzeAusgabetext(sSchule);
		blbGui.statusmeldung("Schule " + sSchule);
		
		OTTOElement xTSchuljahr = ottoBLB.getElement(xBlb, "schjahr");
		OTTOElement xSchuljahr = ottoBLB.getElement(xTSchuljahr, "SJ_SCHJ");
		// Both school-year values are trimmed here, so later equality checks compare them without
		// surrounding spaces.
		sSchuljahr = xSchuljahr.getInhalt().trim();
		OTTOElement xSchuljahrID = ottoBLB.getElement(xTSchuljahr, "SJ_VFP_ID");
		sSchuljahrID = xSchuljahrID.getInhalt().trim();
		blbGui.statusmeldung("Schuljahr " + sSchuljahr);

		
		// The course phase comes from the "kollegKoll" element that getElement returns under
		// "kolleg". It is offered as a choice in the GUI's year selection.
		OTTOElement xTKolleg = ottoBLB.getElement(xBlb,"kolleg");
		OTTOElement xDsKolleg = ottoBLB.getElement(xTKolleg,"kollegKoll");
		OTTOElement xKursphase = ottoBLB.getElement(xDsKolleg, "KO_KURSPH");
		sKursphase = xKursphase.getInhalt().trim();
		gui.jahrgangAuswahl.textHinzufuegen(sKursphase);
		blbGui.statusmeldung("Kursphase " + sKursphase);
		
		return this;
		}
	
/*****************************************WinKD-Dateien schreiben******************************************************/
	
	public boolean WINKDSchreiben(String jahrgang)
		{
		boolean weiter;
		//Zielverzeichnis erfragen und testen
		String startverzeichnis = "." + File.separator;
		// A directory chosen in an earlier run becomes the start of the dialog.
		if (WINKDVerzeichnis != null) startverzeichnis = WINKDVerzeichnis;
		
		weiter = false;
		while (weiter == false)
			{
			WINKDVerzeichnis = BestimmeDateiname.bestimmeDateiname(startverzeichnis, BestimmeDateiname.DIRECTORIES_ONLY, BestimmeDateiname.SAVE_DIALOG);
			Log.outLn("Zielverzeichnis für WinKD-Dateien " + WINKDVerzeichnis, LogLevel.info );
			if (WINKDVerzeichnis == null) return false; 
			// False means the user declined to replace existing files, so the dialog opens again,
			// still at the original start directory.
			weiter = testeVerzeichnis();
			}
		//DIe einzelnen Dateien schreiben
		weiter = schreibeKollegiaten( jahrgang);
		if (weiter == false) return false;
		
		weiter = schreibeBelegungen( jahrgang);
		if (weiter == false) return false;
	
		// The BL and CK files are filtered by the school year read in dbLesen, not by jahrgang.
		weiter = schreibeBlock( sSchuljahr, sSchuljahrID);
		if (weiter == false) return false;
	
		weiter = schreibeKurseInSchienen( sSchuljahr, sSchuljahrID);
		if (weiter == false) return false;
		
		return true;
		}
	
	/***************************************************************************************************************************************/
	//Schreiben der WINKD.CK-Datei mit den zulässigen Schienen und Kursen-
	//Anlegen einer leeren WINKD.CK-Datei
	private boolean schreibeKurseInSchienen(String sSchuljahr, String sSchuljahrID)
		{
		String dateiname = WINKDVerzeichnis + File.separator + "WINKD.CK";
		File datei = new File(dateiname);
		try
			{
			// The boolean result is ignored; the FileWriter below truncates an existing file
			// anyway.
			datei.createNewFile();
			}
		catch( IOException e)
			{
			JOptionPane.showConfirmDialog(null,"Probleme beim Anlegen von WINKD.CK!","Speichern",JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			return false;
			}
		blbGui.statusmeldung("KurseInSchienen Schuljahr " + sSchuljahr + " übertragen ... ");
	
		// Declared outside the try so the finally block can close them.
		FileWriter fw = null;
		BufferedWriter bfw = null; 		
		
		try
			{
			fw = new FileWriter(dateiname);
			bfw = new BufferedWriter(fw);
				//Zeile 1 beschreiben
			bfw.write("06_CK_07");
			bfw.newLine();
			
			//Blöcke einlesen
			OTTOElement xBlb = ottoBLB.getRoot();
			OTTOElement xTBlock = ottoBLB.getElement(xBlb, "block");
			Vector<OTTOElement> xDsBlock = ottoBLB.getElements(xTBlock, "blockBlock");
			
			//kurse in schienen einlesen
			OTTOElement xTckKurs =  ottoBLB.getElement(xBlb, "ckkurs");
			Vector<OTTOElement> xDsCkkurs = ottoBLB.getElements(xTckKurs, "ckkursKis");
			//kursnamen einlesen
			OTTOElement xTKurs = ottoBLB.getElement(xBlb, "kurs");
			Vector<OTTOElement> xDsKurs = ottoBLB.getElements(xTKurs,"kursKurs");
			
			
			//Für jeden BLock im gewählten Jahr
				// - ermittle die zugehörigen Kurse
			for (OTTOElement block: xDsBlock)
				{
				
				
				//ist das Schuljahr = gewähltes Schuljahr
				OTTOElement xBL_SCHJ= ottoBLB.getElement(block, "BL_SCHJ");
				String sBL_SCHJ = xBL_SCHJ.getInhalt();
				// Called on sSchuljahrID, so a block without BL_SCHJ content is skipped rather
				// than compared.
				if(!sSchuljahrID.equals(sBL_SCHJ)) continue;
				
				OTTOElement xBL_VFP_ID = ottoBLB.getElement(block, "BL_VFP_ID");
				String sBL_VFP_ID = xBL_VFP_ID.getInhalt();
				
				OTTOElement xBL_BEZ = ottoBLB.getElement(block, "BL_BEZ");
				String sBL_BEZ = xBL_BEZ.getInhalt();

				for (OTTOElement ckKurs: xDsCkkurs)
					{
					OTTOElement xCK_BL_ID= ottoBLB.getElement(ckKurs, "CK_BL_ID");
					String sCK_BL_ID = xCK_BL_ID.getInhalt();
					if(sCK_BL_ID.equals(sBL_VFP_ID))
					
						{
						OTTOElement xCK_KS_ID= ottoBLB.getElement(ckKurs, "CK_KS_ID");
						String sCK_KS_ID = xCK_KS_ID.getInhalt();
						for (OTTOElement kurs : xDsKurs)
							{
							OTTOElement xKS_VFP_ID = ottoBLB.getElement(kurs, "KS_VFP_ID");
							String sKS_VFP_ID = xKS_VFP_ID.getInhalt();
							if (sKS_VFP_ID.equals(sCK_KS_ID))
								{
								OTTOElement xKS_Bez = ottoBLB.getElement(kurs, "KS_BEZ");
								String sKS_Bez = xKS_Bez.getInhalt();
								
								bfw.write("*SYNC*");bfw.newLine(); 
								// Names are joined without a separator, e.g. school year "X" and
								// block name "B1" give the line "XB1".
								bfw.write(sSchuljahr + sBL_BEZ); bfw.newLine();
								bfw.write(sSchuljahr + sKS_Bez); bfw.newLine();
								for (int i = 0; i < 5; i++)
									{
									bfw.write("*");bfw.newLine();
									}
								}
							}
						}
					}
					
				}
			
			// Writing "" followed by newLine ends the file with one empty line.
			bfw.write("");
			bfw.newLine();

			}
		catch( IOException e)
			{
			JOptionPane.showConfirmDialog(null,e.toString(),"Probleme beim Speichern von WINKD.CK!",JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			return false;
			}
		finally
			{
				try {
					
					    if (bfw != null) bfw.close();
					    if (fw != null) fw.close();
				    } 
				catch (IOException e)
				    {
				    e.printStackTrace();
				    // A failed close returns false even after all records were written, because
				    // the return in finally replaces the later true.
				    return false;
				    }
			}
		blbGui.statusmeldung("KurseInSchienen Schuljahr " + sSchuljahr + " übertragen - OK");
		return true;
		}		

	//Schreiben der WINKD.BL-Datei mit Blöcken
	private boolean schreibeBlock( String sSchuljahr, String sSchuljahrID)
		{
		String dateiname = WINKDVerzeichnis + File.separator + "WINKD.BL";
		File datei = new File(dateiname);
		try
			{
			datei.createNewFile();
			}
		catch( IOException e)
			{
			JOptionPane.showConfirmDialog(null,"Probleme beim Anlegen von WINKD.BL!","Speichern",JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			return false;
			}
		blbGui.statusmeldung("Blöcke Schuljahr " + sSchuljahr + " übertragen ... ");
		try (FileWriter fw = new FileWriter(dateiname);
			BufferedWriter bfw = new BufferedWriter(fw))
			{
			//Zeile 1 beschreiben
			bfw.write("06_BL_05");
			bfw.newLine();
			
			//Blöcke aus der BLB-Datenbank einlesen
			OTTOElement xBlb = ottoBLB.getRoot();
			OTTOElement xTBlock = ottoBLB.getElement(xBlb, "block");
			Vector<OTTOElement> xDsBlock = ottoBLB.getElements(xTBlock, "blockBlock");
				
			//nur Blöcke des gewählten Schuljahrs auflisten
			for (OTTOElement block: xDsBlock)
				{
				OTTOElement xBlockSchuljahr  = ottoBLB.getElement(block, "BL_SCHJ");
				String sBlockSchuljahr = xBlockSchuljahr.getInhalt();
				if (!sBlockSchuljahr.equals(sSchuljahrID)) continue;		

				OTTOElement xBlockBezeichnung  = ottoBLB.getElement(block, "BL_BEZ");
				String sBlockBezeichnung = xBlockBezeichnung.getInhalt();
					
				OTTOElement xBlockName  = ottoBLB.getElement(block, "BL_NAME");
				String sBlockName = xBlockName.getInhalt();
				
				OTTOElement xBlockSort  = ottoBLB.getElement(block, "BL_SORT");
				String sBlockSort = xBlockSort.getInhalt();
				
				OTTOElement xBlockStunden  = ottoBLB.getElement(block, "BL_STD");
				String sBlockStunden = xBlockStunden.getInhalt();
					
				bfw.write("*SYNC*");bfw.newLine(); 
				bfw.write(sSchuljahr); bfw.newLine();
				bfw.write(sBlockBezeichnung); bfw.newLine();
				//fehlende Werte als "*" ausgeben
				if (sBlockName == null || sBlockName.equals("#####") || sBlockName.equals("")) sBlockName = "*";
				bfw.write(sBlockName); bfw.newLine();
				if (sBlockSort == null || sBlockSort.equals("#####") || sBlockSort.equals("")) sBlockSort = "*";
				bfw.write(sBlockSort.trim()); bfw.newLine();
				if (sBlockStunden == null || sBlockStunden.equals("#####") || sBlockStunden.equals("")) sBlockStunden = "*";
				bfw.write(sBlockStunden.trim()); bfw.newLine();
				}
			}
		catch( IOException e)
			{
			JOptionPane.showConfirmDialog(null,e.toString(),"Probleme beim Speichern von WINKD.KO!",JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			return false;
			}
		blbGui.statusmeldung("Blöcke Schuljahr " + sSchuljahr + " übertragen - OK ");
		return true;
		}		
	//Schreiben der WINKD.GK-Datei mit Belegungen
	private boolean schreibeBelegungen( String jahrgang)
		{
		String dateiname = WINKDVerzeichnis + File.separator + "WINKD.GK";
		File datei = new File(dateiname);
		try
			{
			datei.createNewFile();
			}
		catch( IOException e)
			{
			JOptionPane.showConfirmDialog(null,"Probleme beim Anlegen von WINKD.GK!","Speichern",JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			return false;
			}
		
		blbGui.statusmeldung("Belegungen Jahrgang " + jahrgang + " übertragen ... ");

		// Holds FA_VFP_ID, FA_PSCHL and FA_KURSPH per subject, so suchePruefschluessel can return
		// phase plus key.
		FachListe fachListe = new FachListe();
		
		OTTOElement xBlb = ottoBLB.getRoot();
		//Fachnummer - Fachkürzel; dann:
		OTTOElement xTFachang = ottoBLB.getElement(xBlb, "fachang");
		Vector<OTTOElement> xDsFachang = ottoBLB.getElements(xTFachang,"fachangFaecher");
		for (OTTOElement fachang: xDsFachang)
			{
			Fachdatensatz ds = new Fachdatensatz();
			
			OTTOElement xFachKursphase  = ottoBLB.getElement(fachang, "FA_KURSPH");
			ds.sFachKursphase = xFachKursphase.getInhalt();
			
			OTTOElement xFachID  = ottoBLB.getElement(fachang, "FA_VFP_ID");
			ds.sFachID = xFachID.getInhalt();
			
			OTTOElement xFachPSchl  = ottoBLB.getElement(fachang, "FA_PSCHL");
			ds.sFachPSchl = xFachPSchl.getInhalt();
			
			fachListe.add(ds);
			}
		
		//Kursbezeichnungen aus BLB einlesen
		KursListe kursListe = new KursListe();
		
		xBlb = ottoBLB.getRoot();
		//Kursnummer - Kursbez; dann: 
		OTTOElement xTKurs = ottoBLB.getElement(xBlb,"kurs");
		Vector<OTTOElement> xDsKurs = ottoBLB.getElements(xTKurs, "kursKurs");
		for (OTTOElement kurs: xDsKurs)
			{
			Kursdatensatz ds = new Kursdatensatz();
			OTTOElement xKursbezeichnung = ottoBLB.getElement(kurs, "KS_BEZ");
			// Names are trimmed but IDs are not, so a lookup needs an exact ID match.
			ds.sKursbezeichnung = xKursbezeichnung.getInhalt().trim();
			
			OTTOElement xKursID = ottoBLB.getElement(kurs,"KS_VFP_ID");
			ds.sKursID = xKursID.getInhalt();
				
			kursListe.add(ds);
			}
		
		//Schuljahr in dem für die Belegungen benötigte loka 12 bzw. 13 Schuljahr berechnen
		
		final String sLeer40 = "                                        ";
		String sNeuschuljahr; 
		try
			{
			// A numeric jahrgang such as "7" gives "7/8". A non-numeric one puts "#########" in
			// front of the first course instead.
			Integer iErstesJahr = Integer.parseInt(jahrgang);
			int zweitesJahr = iErstesJahr+1;
			sNeuschuljahr = jahrgang + "/" + zweitesJahr ;
			}
			catch(NumberFormatException ex)
				{
					sNeuschuljahr = "#########";
				}
		
		// True only when jahrgang equals the first four characters of sSchuljahr, so a jahrgang of
		// any other length is always false. sSchuljahr needs at least four characters, or
		// substring throws.
		boolean bK12 = sSchuljahr.substring(0, 4).equals(jahrgang);
		
		try (FileWriter fw = new FileWriter(dateiname);
			BufferedWriter bfw = new BufferedWriter(fw))
			{
			//Zeile 1 beschreiben
			bfw.write("06_GK_30");
			bfw.newLine();		
			//vorhandene Kollegiatennamen suchen und auflisten
				xBlb = ottoBLB.getRoot();  
				OTTOElement xTKolleg = ottoBLB.getElement(xBlb,"kolleg");
				Vector<OTTOElement> xDsKollegs = ottoBLB.getElements(xTKolleg,"kollegKoll");
				
				OTTOElement xTBelegung = ottoBLB.getElement(xBlb,"belegung");
				Vector<OTTOElement> xDsBelegung = ottoBLB.getElements(xTBelegung,"belegungBeleg");
				// Every Kollegiat is compared with every Belegung entry, so cost grows with both
				// counts.
				for (OTTOElement koll: xDsKollegs)
					{
					OTTOElement xFamilienname  = ottoBLB.getElement(koll, "KO_FAMNAME");
					String sFamilienname = xFamilienname.getInhalt();
					OTTOElement xRufname = ottoBLB.getElement(koll, "KO_RUFNAME");
					String sRufname = xRufname.getInhalt();
					OTTOElement xKoID = ottoBLB.getElement(koll, "KO_VFP_ID");
					String sKoID = xKoID.getInhalt();
					OTTOElement xKoKursphase = ottoBLB.getElement(koll, "KO_KURSPH");
					String sKoKursphase = xKoKursphase.getInhalt();
					//ist Kursphase = gewählte Kursphase
					if (!jahrgang.equals(sKoKursphase)) continue;
					

					
					//Information aus BelegungsDB entschlüsseln
					//Zwischenspeicher
					String sName, sBelegungsart, sBgKurs12ID, sBgKurs13ID, sBgFachID;
					for (OTTOElement belegung : xDsBelegung)
						{
						OTTOElement xBgArt = ottoBLB.getElement(belegung, "BG_ART");
						String sBgArt= xBgArt.getInhalt(); 
						// Entries with no BG_ART, or with BG_ART "L", are dropped before their
						// owner is even compared.
						if (sBgArt == null || sBgArt.equals("L")) continue;
						
						OTTOElement xBeKoID = ottoBLB.getElement(belegung, "BG_KO_ID");
						String sBeKoID = xBeKoID.getInhalt();
						
						if(sBeKoID.equals(sKoID))//gültige Belegung
							{
							//Belegungsart
							OTTOElement xBelegungsart = ottoBLB.getElement(belegung, "BG_ART");
							sBelegungsart = xBelegungsart.getInhalt();
							
							//BG_KS_ID_12
							OTTOElement xBgKurs12ID = ottoBLB.getElement(belegung, "BG_KS_ID_12");
							sBgKurs12ID = xBgKurs12ID.getInhalt();
						
							OTTOElement xBgKurs13ID = ottoBLB.getElement(belegung, "BG_KS_ID_13");
							sBgKurs13ID = xBgKurs13ID.getInhalt();
						
							OTTOElement xBgFachID = ottoBLB.getElement(belegung, "BG_FA_ID");
							sBgFachID = xBgFachID.getInhalt();
						
							// An entry is skipped only when both course IDs are null, blank or
							// "#####". One usable ID is enough to write the record.
							if (sBgKurs12ID == null || sBgKurs12ID.trim().equals("")|| sBgKurs12ID.trim().equals("#####"))  
								{
								if (sBgKurs13ID == null || sBgKurs13ID.trim().equals("")|| sBgKurs13ID.trim().equals("#####")) continue;      
								}
							
							
							//Ausgabe WINKD.GK
							bfw.write("*SYNC*");bfw.newLine();
							// The family name is padded with 40 spaces and cut to 30 characters,
							// so the first name always starts at column 30 after jahrgang. For
							// example, "12", "Abc" and "De" give "12" + "Abc" + 27 spaces + "De".
							// Family names longer than 30 characters are cut.
							sName = (jahrgang) + (sFamilienname + sLeer40).substring(0,30) +sRufname;
							bfw.write(sName); bfw.newLine();
							//Kurse abhängig von KuUm 12/13
							String sKursBez12 = kursListe.findeBezeichnung(sBgKurs12ID);
							String sKursBez13 = kursListe.findeBezeichnung(sBgKurs13ID);
							// When the school year starts with jahrgang, the first course line is
							// always written, even with an empty name, and the second is "*".
							// Otherwise, the first course is prefixed with the following school
							// year, the second with sSchuljahr, and an empty name becomes "*".
							if (bK12)
								{
								bfw.write(sSchuljahr + sKursBez12);bfw.newLine();
								}
							else 
								{
								if(!sKursBez12.equals(""))
									{
									bfw.write(sNeuschuljahr + sKursBez12);bfw.newLine();
									}
								else
									{
									bfw.write("*");bfw.newLine();	
									}
								}
							if (bK12)
								{
								bfw.write("*");bfw.newLine();
								}
							else if (!sKursBez13.equals(""))
								{
								bfw.write(sSchuljahr + sKursBez13);bfw.newLine();
								}
							else 
								{
								bfw.write("*");bfw.newLine();	
								}
							
							
							
							// Yields FA_KURSPH followed by FA_PSCHL of the matching subject, or an
							// empty line when the subject ID is not found.
							String sFachPruefschluessel = fachListe.suchePruefschluessel(sBgFachID);
							bfw.write(sFachPruefschluessel);bfw.newLine();
							bfw.write(sBelegungsart);bfw.newLine();
							bfw.write("*");
							bfw.newLine();
							// Together with the single "*" above, this writes 25 placeholder lines
							// per record.
							for (int i = 0; i < 24; i++)
								{
								bfw.write("*");bfw.newLine();
								}
							
							} //Ende Belegung
						} //Ende BelegungsDB
					} //Ende Kolleg
			}
		catch( IOException e)
			{
			JOptionPane.showConfirmDialog(null,e.toString(),"Probleme beim Speichern von WINKD.GK!",JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			return false;
			}
		blbGui.statusmeldung("Belegungen Jahrgang " + jahrgang + " übertragen - OK ");
		return true;
		}

	//Schreiben der WinKD-Kollegiatendatei
	private boolean schreibeKollegiaten(String jahrgang)
		{
		String dateiname = WINKDVerzeichnis + File.separator + "WINKD.KO";
		File datei = new File(dateiname);
		try
			{
			datei.createNewFile();
			}
		catch( IOException e)
			{
			JOptionPane.showConfirmDialog(null,"Probleme beim Anlegen von WINKD.KO!","Speichern",JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			return false;
			}
		
		blbGui.statusmeldung("Kollegiaten Jahrgang " + jahrgang + " übertragen ... ");
		try (FileWriter fw = new FileWriter(dateiname);
			BufferedWriter bfw = new BufferedWriter(fw))
			{
			
			//Zeile 1 beschreiben
			bfw.write("06_KO_68");
			bfw.newLine();
		

			//Für Oberstufenkollegiaten die Kollegiatendaten in die Datei schreiben
			//vorhandene Kollegiatennamen suchen und auflisten
			
			OTTOElement xBlb = ottoBLB.getRoot();  
			OTTOElement xTKolleg = ottoBLB.getElement(xBlb,"kolleg");
			Vector<OTTOElement> xDsKollegs = ottoBLB.getElements(xTKolleg,"kollegKoll");
			
			for (OTTOElement koll: xDsKollegs)
				{
				//ist Kursphase = gewählte Kursphase
				OTTOElement xKoKursphase = ottoBLB.getElement(koll, "KO_KURSPH");
				// Compares through jahrgang.equals, so a missing KO_KURSPH skips the entry.
				if (!jahrgang.equals(xKoKursphase.getInhalt())) continue;
				OTTOElement xFamilienname  = ottoBLB.getElement(koll, "KO_FAMNAME");
				String sFamilienname = xFamilienname.getInhalt();
				OTTOElement xRufname = ottoBLB.getElement(koll, "KO_RUFNAME");
				String sRufname = xRufname.getInhalt();
				//Darstellung in der Liste
				bfw.write("*SYNC*");bfw.newLine();
				bfw.write(jahrgang);bfw.newLine();
				bfw.write("*");bfw.newLine();
				bfw.write("*");bfw.newLine();
				bfw.write("*");bfw.newLine();
				bfw.write(sFamilienname);bfw.newLine();
				bfw.write("*");bfw.newLine();
				bfw.write("*");bfw.newLine();
				bfw.write("*");bfw.newLine();
				bfw.write(sRufname);bfw.newLine();
				bfw.write("*");bfw.newLine();
				
				for (int i = 0; i < 58; i++)
					{
					bfw.write("*");bfw.newLine();
					}
				}
			}
		catch( IOException e)
			{
			JOptionPane.showConfirmDialog(null,e.toString(),"Probleme beim Speichern von WINKD.KO!",JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			return false;
			}
		blbGui.statusmeldung("Kollegiaten Jahrgang " + jahrgang + " übertragen - OK ");
		return true;
		}	
	
	/*************************************************************************************************************/
	private boolean testeVerzeichnis()
		{
		boolean dateiExistiert = false;
		File datei = null;
		
		datei = new File(WINKDVerzeichnis + File.separator + "WINKD.KO");
		if(datei.exists()) dateiExistiert = true;
		datei = new File(WINKDVerzeichnis + File.separator + "WINKD.GK");
		if(datei.exists()) dateiExistiert = true;
		datei = new File(WINKDVerzeichnis + File.separator + "WINKD.BL");
		if(datei.exists()) dateiExistiert = true;
		datei = new File(WINKDVerzeichnis + File.separator + "WINKD.CK");
		if(datei.exists()) dateiExistiert = true;
		
		if (dateiExistiert)
			{
			D_Bestaetigung bestaetigen = new D_Bestaetigung();
			bestaetigen.icon_warnug();
			bestaetigen.typ_JaNeinAbbruch();
			bestaetigen.setzeMeldungstext("Im Zielverzeichnis " + WINKDVerzeichnis +" existieren WINKD-Dateien! \n Ersetze ?");
			bestaetigen.zeigeMeldung();
			// Only 'J' deletes all four files. Any other answer leaves them in place and returns
			// false, which makes the caller ask for a directory again.
			char erg = bestaetigen.leseErgebnis();
			
			if (erg != 'J') return false;
			
			datei = new File(WINKDVerzeichnis + File.separator + "WINKD.KO");
			if(datei.exists()) datei.delete();
			datei = new File(WINKDVerzeichnis + File.separator + "WINKD.GK");
			if(datei.exists()) datei.delete();
			datei = new File(WINKDVerzeichnis + File.separator + "WINKD.BL");
			if(datei.exists()) datei.delete();
			datei = new File(WINKDVerzeichnis + File.separator + "WINKD.CK");
			if(datei.exists()) datei.delete();
			
			}
		return true;
		}										
										
	/**
	 * One kursKurs entry: trimmed KS_BEZ and untrimmed KS_VFP_ID.
	 */
	class Kursdatensatz	
		{
		String sKursbezeichnung = null;
		String sKursID = null;
		}
	
	/**
	 * Linear search where the first matching ID wins. A null, empty or unknown ID gives "" rather
	 * than null, so callers can test with equals("").
	 */
	class KursListe extends LinkedList<Kursdatensatz>
		{
		public String findeBezeichnung(String sKursID)
			{
			if (sKursID == null || sKursID.equals("")) return "";
			Iterator<Kursdatensatz> iterator = iterator();
			Kursdatensatz ds;
			while (iterator.hasNext())
				{
				ds = iterator.next();
				if (ds.sKursID.equals(sKursID)) return ds.sKursbezeichnung;
				}
			return "";
			}
		}
	
	/**
	 * One fachangFaecher entry, filled in schreibeBelegungen.
	 */
	class Fachdatensatz	
		{
		String sFachID = null;
		String sFachPSchl = null;
		String sFachKursphase = null;
		};
	
	class FachListe extends LinkedList<Fachdatensatz>
		{
		/**
		 * Linear search where the first matching ID wins. It returns phase and key joined without
		 * a separator, e.g. phase "A" and key "7" give "A7". A null, empty or unknown ID gives "".
		 */
		public String suchePruefschluessel(String sFachID)
			{
			if (sFachID == null || sFachID.equals("")) return "";
			Iterator<Fachdatensatz> iterator = iterator();
			Fachdatensatz ds;
			while (iterator.hasNext())
				{
				ds = iterator.next();
				if (ds.sFachID.equals(sFachID)) return ds.sFachKursphase + ds.sFachPSchl;
				}
			return "";
			}
		}
	}
