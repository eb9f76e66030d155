/*
 * Empty interface, implemented by MainPresenter, that declares no methods.
 */
package app.main.contract;

public interface PresenterContract {
}
