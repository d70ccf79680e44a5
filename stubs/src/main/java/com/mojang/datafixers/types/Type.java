// Stand-in for Mojang's DataFixerUpper Type: plain, enough to run this mod without the game.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
