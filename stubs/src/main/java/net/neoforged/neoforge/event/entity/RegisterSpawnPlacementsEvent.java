// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: plain, enough to run this mod without the game.
package net.neoforged.neoforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    public enum Operation { REPLACE, AND, OR }

    public record Placement<T extends Entity>(SpawnPlacementType type, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {}

    private final Map<EntityType<?>, Placement<?>> placements = new LinkedHashMap<>();

    // A second registration for a type joins the first one's predicate by the operation.
    @SuppressWarnings("unchecked")
    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacementType type, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        Placement<T> old = (Placement<T>) placements.get(entityType);
        SpawnPlacements.SpawnPredicate<T> joined = predicate;
        if (old != null && operation == Operation.OR) joined = (t, l, r, p, rnd) -> old.predicate().test(t, l, r, p, rnd) || predicate.test(t, l, r, p, rnd);
        if (old != null && operation == Operation.AND) joined = (t, l, r, p, rnd) -> old.predicate().test(t, l, r, p, rnd) && predicate.test(t, l, r, p, rnd);
        placements.put(entityType, new Placement<>(type, heightmap, joined));
    }
    public Map<EntityType<?>, Placement<?>> getPlacements() { return placements; }
}
