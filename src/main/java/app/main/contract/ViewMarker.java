/*
 * Empty interface declaring no methods, so implementing it requires nothing.
 */
package app.main.contract;

public interface ViewMarker {
}
