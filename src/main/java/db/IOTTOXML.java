/*
 * Holds one constant, a debug flag set to false, for implementing classes.
 */
package db;

public interface IOTTOXML {
	final boolean debug = false;	
}
