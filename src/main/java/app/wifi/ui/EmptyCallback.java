/*
 * Shared RateDialog.Callback that declares no members of its own, exposed as INSTANCE.
 */
package app.wifi.ui;

public final class EmptyCallback implements app.wifi.util.RateDialog.Callback {

    public static final EmptyCallback INSTANCE = new EmptyCallback();
}
