/*
 * Callback that receives the ID a control was linked with.
 */
package ixrodor;

/**
 * Verbindung von Knöpfen, Auswahllisten, Taktgeber und Maus zu ihrer Aktion
 */
public interface ITuWas {
	void tuWas(int ID);
}
