package db;

/**
 * Auswahl eines Schuljahrs; ACTIONQdNachBlb hält ein Feld dieses Typs, ruft aber nichts davon auf.
 */
public class Schuljahrauswahl {
}
