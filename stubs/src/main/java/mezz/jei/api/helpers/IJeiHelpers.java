// Stand-in for JEI's IJeiHelpers: plain, enough to run this mod without the game.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
