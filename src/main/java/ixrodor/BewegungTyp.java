/*
 * Package-private set of eleven step kinds for movement and timing.
 */
package ixrodor;

enum BewegungTyp {
	LISTEENDE,
	AKTUELLEBEWEGUNGENDE,
	POSITION, 
	AUSRICHTUNG,
	BEWEGUNG_LINEAR,
	BEWEGUNG_KREIS,
	BEWEGUNG_DREHEN,
	DELAY,
	PAUSE,
	WEITER,
	STOP
}
