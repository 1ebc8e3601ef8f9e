/*
 * Levels whose names Log prints unchanged before each message.
 */
package logging;

/**
 * Stufen der Protokollausgabe
 */
public enum LogLevel {
	hilfe, info, fehler
}
