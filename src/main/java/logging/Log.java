/*
 * Prints each message as the level name, a colon and the text on standard output.
 */
package logging;

/**
 * Protokollausgabe auf der Standardausgabe
 */
public class Log {

	public static void outLn(String text, LogLevel level) {
		System.out.println(level + ": " + text);
	}
}
