// Stand-in for JEI's IFocusGroup: plain, enough to run this mod without the game.
package mezz.jei.api.recipe;

public interface IFocusGroup {
    // Recipes are laid out without a focus.
    IFocusGroup EMPTY = new IFocusGroup() {};
}
