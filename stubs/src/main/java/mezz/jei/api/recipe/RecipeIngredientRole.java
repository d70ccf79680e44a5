// Stand-in for JEI's RecipeIngredientRole: plain, enough to run this mod without the game.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole { INPUT, OUTPUT, CATALYST, RENDER_ONLY }
