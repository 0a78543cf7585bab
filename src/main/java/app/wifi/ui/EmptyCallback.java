package app.wifi.ui;

/**
 * It adds no state, so the single shared INSTANCE serves every use.
 */
public final class EmptyCallback implements e.b.a.d_2.a.a_2 {

    public static final EmptyCallback INSTANCE = new EmptyCallback();
}
