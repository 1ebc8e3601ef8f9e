/*
 * Callback that receives the message registered for a key in Tastatur.
 */
package ixrodor;

/**
 * Meldung einer angemeldeten Taste
 */
public interface ITastatur {
	void tastenAktion(String meldung);
}
