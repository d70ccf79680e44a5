package net.galsatia.soulreaper.client;

/**
 * Livre-guide en jeu : délègue à {@link GuideScreen}.
 */
public final class SoulCodexScreen {

    /**
     * Static-only class; not meant to be instantiated.
     */
    private SoulCodexScreen() {}

    /**
     * Entry point for the codex; it only opens GuideScreen.
     */
    public static void open() {
        GuideScreen.open();
    }
}
