package com.obravan.app;

/**
 * The outcome of an exit request made through AccountProvider.doGameExit.
 */
public interface IExitCallback {
    void onExit(boolean exit);

    void onCancel();
}
