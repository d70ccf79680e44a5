package net.galsatia.soulreaper.client;

/** Client-side mirror of the local player's Soul Katana debt. */
public final class ClientSoulDebt {

    private ClientSoulDebt() {}

    private static int value = 0;

    public static int get() { return value; }

    /**
     * Overwrites directly; whatever value arrives last is shown.
     */
    public static void set(int v) { value = v; }
}
