/*
 * Wraps one sound file as an applet audio clip with play, loop and stop.
 */
package ixrodor;

import java.applet.Applet;
import java.applet.AudioClip;
import java.io.File;

public class Audio {
	AudioClip clip;
	
	public Audio(String filename){
		try{
			File file = new File(filename);
			clip =  Applet.newAudioClip(file.toURI().toURL());
			}
    	catch(Exception e){}
	}
	
	public void play() { if(clip!=null) clip.play(); }
	
	public void playEndlos() { if(clip!=null) clip.loop(); }
	
	public void stop()   { if(clip!=null) clip.stop(); }
	
	
	protected ITuWas auftrag = new ITuWas() {
	  public void tuWas(final int ID) {
    	new Thread(new Runnable() {
    	  public void run() { ausfuehren(ID); }  
    	}).start();
      }
	};

	protected void ausfuehren(int ID) {
	}
	
}
