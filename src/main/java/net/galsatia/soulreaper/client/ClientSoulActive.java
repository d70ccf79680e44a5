package net.galsatia.soulreaper.client;

/** Client-side count of remaining soul-active ticks, counted down once per client tick. */
public final class ClientSoulActive {

    private static int remaining;

    private ClientSoulActive() {}

    /**
     * Taking the maximum means a shorter update never cuts an active timer short.
     */
    public static void set(int ticks) { remaining = Math.max(remaining, ticks); }

    public static int remainingTicks() { return remaining; }

    /**
     * Stops at zero so the count never goes negative.
     */
    public static void clientTick() { if (remaining > 0) remaining--; }
}
