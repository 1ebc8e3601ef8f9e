/*
 * Sets up a 1000×800 drawing window and routes keyboard, timer and mouse input to public handler
 * methods that by default print to the console. Key messages reach tasteGedrueckt, timer ticks
 * reach takt, and mouse events reach mausereignis, which picks one maus handler by event ID. The
 * aktiviere methods edit a mouse-event bit mask held by the drawing area. A timer is started with
 * taktStartenEndlos or taktStartenMehrfach and ended with taktStop.
 */
package ixrodor;

public class Action {
	private Taktgeber taktgeber;
	private Tastatur taste;
	private Zeichenflaeche progfenster;
	
	/**
	 * The anonymous callbacks call the public handlers, so a subclass that overrides
	 * tasteGedrueckt or a maus method changes what happens on input without linking anything
	 * again.
	 */
	public Action() {
		Zeichnung.setzeFenstergroesse(1000,800);
		taktgeber = new Taktgeber();
		taste = new Tastatur();
		taste.setzeLink(new ITastatur() {
				@Override
				public void tastenAktion(String meldung) {
					tasteGedrueckt(meldung);
				}
			});					
		progfenster = Zeichnung.gibZeichenflaeche();
		progfenster.setzeLink(new ITuWas() {
				public void tuWas(int ID) { mausereignis(ID); }
			},0);
	}

	
	/**
	 * The default handler only prints the message text passed in by Tastatur.
	 */
	public void tasteGedrueckt(String meldung){ 
		System.out.println(meldung); 
		}

	public void anmeldenTaste(char zeichen,String meldung) {
		taste.meldeAnTaste(zeichen,meldung);
	}
	public void anmeldenPfeiltasten() { 
		taste.tstRichtung();
	}
	public void anmeldenAlphabet() { 
		taste.tstaBISz();
		Tastatur.tstAbisZ(taste);
	}
	public void anmeldenZiffern() { 
		taste.tstZiffern();
	}
	/**
	 * Stopping first means a second start replaces the running timer instead of adding a second
	 * tick source; each tick then calls takt after an initial delay of 100.
	 */
	public void taktStartenEndlos(int wiederholzeitInMs) {
		taktgeber.stop();
		taktgeber.setzeLink(new ITuWas() {
				public void tuWas(int ID) { takt(); }
			});					
		taktgeber.setzeZeitZwischenAktionen(wiederholzeitInMs);
		taktgeber.setzeAnfangsZeitverzoegerung(100);
		taktgeber.endlos();
	}
	/**
	 * Same setup as the endless variant, but the timer is told to run anzahl times.
	 */
	public void taktStartenMehrfach(int anzahl, int wiederholzeitInMs) {
		taktgeber.stop();
		taktgeber.setzeLink(new ITuWas() {
				public void tuWas(int ID) { takt(); }
			});					
		taktgeber.setzeZeitZwischenAktionen(wiederholzeitInMs);
		taktgeber.setzeAnfangsZeitverzoegerung(100);
		taktgeber.mehrfach(anzahl);
	}
	/**
	 * Flips on every takt call, so the output alternates Tick, Tack, Tick, starting with Tick.
	 */
	boolean btik=true;
	public void takt() { 
		if (btik) System.out.println("Tick");
			else  System.out.println("Tack");
		btik=!btik;
	}
	public void taktStop() { taktgeber.stop(); }
	/**
	 * Each constant is both a bit position in the mouse mask and the ID that mausereignis switches
	 * on, so the two uses must stay in step.
	 */
	private static final int CLICK=0;
	private static final int PRESS=1;
	private static final int RELEASE=2;
	private static final int ENTER=3;             
	private static final int EXIT=4;
	private static final int DRAGGED=5;
	private static final int MOVED=6;
	private static final int WHEEL=7;
	public void  deaktiviereMausereignisse() { setMouseAction(0); }
	/**
	 * Bits are ORed into the current mask, so calls add up: starting from 0, aktiviereMausKlick
	 * gives 1, and aktiviereMausGedruecktUndLoslassen then adds 2|4, giving 7.
	 */
	public void  aktiviereMausKlick() { setMouseAction( getMouseAction()|(1 <<CLICK)); }
	public void  aktiviereMausGedruecktUndLoslassen() { 
		setMouseAction( getMouseAction()|(1<<PRESS)|(1<<RELEASE)); 
	}
	public void  aktiviereMausEnterExit() { 
		setMouseAction( getMouseAction()|(1<<ENTER)|(1<<EXIT)); 
	}
	public void  aktiviereMausBewegenUndZiehen() { 
		setMouseAction(getMouseAction()|(1<<MOVED)|(1<<DRAGGED)); 
	}
	public void  aktiviereMausrad() { setMouseAction(getMouseAction()|(1<<WHEEL)); }
	private void setMouseAction(int ereignisse) { progfenster.setMouseAction(ereignisse); }
	private int getMouseAction() { return progfenster.getMouseAction(); }
	public void  aktiviereAlleMausereignisse() { 
		// 0xff sets bits 0 to 7, which covers all eight event constants.
		setMouseAction(0xff); 
	}
	/**
	 * Position, button and wheel rotation are read from the drawing area at dispatch time, and IDs
	 * outside 0 to 7 fall to the default branch and are ignored.
	 */
	private void mausereignis(int ID) {
		switch(ID) {
			case CLICK     :mausKlick(     progfenster.getMX(),progfenster.getMY(),progfenster.getButton()); break;
			case PRESS     :mausGedrueckt( progfenster.getMX(),progfenster.getMY(),progfenster.getButton()); break;
			case RELEASE   :mausLosgelassen(progfenster.getMX(),progfenster.getMY(),progfenster.getButton());break;
			case ENTER     :mausInsFenster(   progfenster.getMX(),progfenster.getMY()); break;
			case EXIT      :mausAusDemFenster(progfenster.getMX(),progfenster.getMY()); break;
			case DRAGGED   :mausZiehen(    progfenster.getMX(),progfenster.getMY()); break;
			case MOVED     :mausBewegen(   progfenster.getMX(),progfenster.getMY()); break;
			case WHEEL     :mausRad(       progfenster.getMX(),progfenster.getMY(),progfenster.getRotation()); break;
		default: break;
		}
	}
	public void mausKlick(int mPosX, int mPosY, int mTaste) {
		System.out.println("MausKlick an"+mPosX+":"+mPosY+" Taste"+mTaste);
	}
	public void mausGedrueckt(   int mPosX, int mPosY, int mTaste) { 
		System.out.println("Maus gedrueckt an Pos "+mPosX+":"+mPosY+" mit Taste"+mTaste);
	}
	public void mausLosgelassen( int mPosX, int mPosY, int mTaste) { 
		System.out.println("Maus losgelassen an Pos "+mPosX+":"+mPosY+" mit Taste"+mTaste);
	}
	public void mausInsFenster(  int mPosX, int mPosY) {
		System.out.println("Maus in Fenster an"+mPosX+":"+mPosY);
	}
	public void mausAusDemFenster( int mPosX, int mPosY) {
		System.out.println("MausK aus Fenster"+mPosX+":"+mPosY);
	}
	public void mausZiehen(       int mPosX, int mPosY) { System.out.println("Maus-Ziehen Pos"+mPosX+":"+mPosY); }
	public void mausBewegen(      int mPosX, int mPosY) {
		System.out.println("Maus-Bewegen Pos"+mPosX+":"+mPosY); 
	}
	public void mausRad(          int mPosX, int mPosY, int mRotation) { 
		System.out.println("MausRad Pos"+mPosX+":"+mPosY+" Rotation "+mRotation);
	}
	/**
	 * Each tuWas call starts a new thread that runs ausfuehren, so the caller is not blocked, and
	 * several calls can run at the same time.
	 */
	protected ITuWas auftrag = new ITuWas() {
	  public void tuWas(final int ID) {
    	new Thread(new Runnable() {
    	  public void run() { ausfuehren(ID); }  
    	}).start();
      }
	};

	/**
	 * Empty by default; a subclass overrides it, and it runs on the thread started by auftrag.
	 */
	protected void ausfuehren(int ID) {}
	
}
