/*
 * Hands spawn rules, attribute sets, model layers, renderers and extra render layers for the mod's
 * custom entities and block entities to the loader during startup. The loader calls each
 * @SubscribeEvent method when its event fires; the methods share no state and only pass suppliers,
 * predicates and factories to the event. Every spawn rule uses ground placement on the
 * MOTION_BLOCKING_NO_LEAVES heightmap and joins any other rule for the same type with OR. The
 * nested ClientEvents class is subscribed only on the client, so its model and renderer work stays
 * off a dedicated server.
 */
package net.galsatia.soulreaper.entity.event;

import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.galsatia.soulreaper.Config;
import net.galsatia.soulreaper.block.entity.ModBlockEntities;
import net.galsatia.soulreaper.block.entity.client.FusionAltarBlockEntityRenderer;
import net.galsatia.soulreaper.client.SoulArmor3DModel;
import net.galsatia.soulreaper.entity.ModEntities;
import net.galsatia.soulreaper.entity.client.GravekeeperModel;
import net.galsatia.soulreaper.entity.client.MireShadeModel;
import net.galsatia.soulreaper.entity.client.MoteModel;
import net.galsatia.soulreaper.entity.client.ReaperModel;
import net.galsatia.soulreaper.entity.client.SligModel;
import net.galsatia.soulreaper.entity.client.SoulColossusModel;
import net.galsatia.soulreaper.entity.client.SoulWispModel;
import net.galsatia.soulreaper.entity.client.SoulWraithModel;
import net.galsatia.soulreaper.entity.client.SoulmongerModel;
import net.galsatia.soulreaper.entity.client.WitherwoodAncientModel;
import net.galsatia.soulreaper.entity.custom.GravekeeperEntity;
import net.galsatia.soulreaper.entity.custom.MireShadeEntity;
import net.galsatia.soulreaper.entity.custom.MoteEntity;
import net.galsatia.soulreaper.entity.custom.ReaperEntity;
import net.galsatia.soulreaper.entity.custom.SligEntity;
import net.galsatia.soulreaper.entity.custom.SoulColossusEntity;
import net.galsatia.soulreaper.entity.custom.SoulWispEntity;
import net.galsatia.soulreaper.entity.custom.SoulWraithEntity;
import net.galsatia.soulreaper.entity.custom.SoulmongerEntity;
import net.galsatia.soulreaper.entity.custom.WitherwoodAncientEntity;

/**
 * MOD bus subscription is needed because these registration events fire on the mod bus, not the
 * game event bus.
 */
@EventBusSubscriber(modid = "soulreaper", bus = EventBusSubscriber.Bus.MOD)
public class ModEventBusEvents {

    /**
     * Each register call binds an entity type to a placement type, heightmap and predicate.
     * Operation.OR combines this predicate with any predicate already registered for the type, so
     * a spawn passes if either predicate accepts it. Slig, Soul Colossus, Gravekeeper and Reaper
     * get attributes below but no placement rule here.
     */
    @SubscribeEvent
    public static void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // SoulWraith
        event.register(ModEntities.SOUL_WRAITH.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::checkMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);

        // Mote
        event.register(ModEntities.MOTE.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Animal::checkAnimalSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);

        // Soulmonger - spawns in bright places
        event.register(ModEntities.SOULMONGER.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, lvl, reason, pos, random) -> lvl.getRawBrightness(pos, 0) >= 8,
                RegisterSpawnPlacementsEvent.Operation.OR);

        // SoulWisp - spawns in dark places like Monsters
        event.register(ModEntities.SOUL_WISP.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) -> {
                    // With a darkening amount of 0, getRawBrightness is the larger of block light
                    // and full sky light, so the time of day does not lower it. A cave lit by a
                    // light-5 torch gives 5 and passes, while open sky at midnight still reads 15
                    // and fails.
                    int lightLevel = level.getRawBrightness(pos, 0);
                    // The cutoff of 7 is the exact complement of the Soulmonger rule's minimum of
                    // 8. As a result, a position never satisfies both brightness checks.
                    return lightLevel <= 7; // Dark enough for monsters!
                },
                RegisterSpawnPlacementsEvent.Operation.OR);

        // Witherwood Ancient (mini-boss, only when enabled in the config)
        event.register(ModEntities.WITHERWOOD_ANCIENT.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) -> {
                    // The config field is read each time the predicate runs, not once at
                    // registration. The value in effect at the moment of each spawn check decides
                    // the result. When it is false, the vanilla check is skipped entirely.
                    if (!Config.hollowMiniBossesEnabled) return false;
                    // When mini-bosses are enabled, the decision falls through to the standard
                    // monster spawn rules, the same check Soul Wraith uses directly.
                    return net.minecraft.world.entity.monster.Monster
                            .checkMonsterSpawnRules(type, level, reason, pos, random);
                },
                RegisterSpawnPlacementsEvent.Operation.OR);

        // Mire Shade (mini-boss, only when enabled in the config)
        event.register(ModEntities.MIRE_SHADE.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) -> {
                    // This uses the same config gate as the Witherwood Ancient, so one flag
                    // enables or disables both mini-bosses together.
                    if (!Config.hollowMiniBossesEnabled) return false;
                    return net.minecraft.world.entity.monster.Monster
                            .checkMonsterSpawnRules(type, level, reason, pos, random);
                },
                RegisterSpawnPlacementsEvent.Operation.OR);
    }

    /**
     * Every living entity type the mod spawns needs an attribute map registered here, or the
     * entity cannot be created. Each entity's createAttributes builder is built exactly once at
     * this point.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.SLIG.get(), SligEntity.createAttributes().build());
        event.put(ModEntities.SOUL_WRAITH.get(), SoulWraithEntity.createAttributes().build());
        event.put(ModEntities.MOTE.get(), MoteEntity.createAttributes().build());
        event.put(ModEntities.SOUL_WISP.get(), SoulWispEntity.createAttributes().build());
        event.put(ModEntities.SOUL_COLOSSUS.get(), SoulColossusEntity.createAttributes().build());
        event.put(ModEntities.GRAVEKEEPER.get(), GravekeeperEntity.createAttributes().build());
        event.put(ModEntities.REAPER.get(), ReaperEntity.createAttributes().build());
        event.put(ModEntities.SOULMONGER.get(), SoulmongerEntity.createAttributes().build());
        event.put(ModEntities.WITHERWOOD_ANCIENT.get(), WitherwoodAncientEntity.createAttributes().build());
        event.put(ModEntities.MIRE_SHADE.get(), MireShadeEntity.createAttributes().build());
    }

    /**
     * This class is limited to the client dist because it references model, renderer and skin
     * classes that exist only on the client.
     */
    @EventBusSubscriber(modid = "soulreaper", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static class ClientEvents {
        /**
         * Each LAYER_LOCATION is mapped to a factory that builds its mesh. That mapping lets the
         * EntityModelSet passed to the layers in addLayers bake these models later.
         * SoulArmor3DModel is registered alongside the entity models even though it is not an
         * entity.
         */
        @SubscribeEvent
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            event.registerLayerDefinition(SligModel.LAYER_LOCATION, SligModel::createBodyLayer);
            event.registerLayerDefinition(SoulWraithModel.LAYER_LOCATION, SoulWraithModel::createBodyLayer);
            event.registerLayerDefinition(MoteModel.LAYER_LOCATION, MoteModel::createBodyLayer);
            event.registerLayerDefinition(SoulColossusModel.LAYER_LOCATION, SoulColossusModel::createBodyLayer);
            event.registerLayerDefinition(SoulWispModel.LAYER_LOCATION, SoulWispModel::createBodyLayer);
            event.registerLayerDefinition(SoulArmor3DModel.LAYER_LOCATION, SoulArmor3DModel::createBodyLayer);
            event.registerLayerDefinition(GravekeeperModel.LAYER_LOCATION, GravekeeperModel::createBodyLayer);
            event.registerLayerDefinition(ReaperModel.LAYER_LOCATION, ReaperModel::createBodyLayer);
            event.registerLayerDefinition(SoulmongerModel.LAYER_LOCATION, SoulmongerModel::createBodyLayer);
            event.registerLayerDefinition(WitherwoodAncientModel.LAYER_LOCATION, WitherwoodAncientModel::createBodyLayer);
            event.registerLayerDefinition(MireShadeModel.LAYER_LOCATION, MireShadeModel::createBodyLayer);
        }

        /**
         * Only block entity renderers are registered in this method, one each for the fusion altar
         * and the soul pedestal. Each is created through its constructor reference.
         */
        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerBlockEntityRenderer(ModBlockEntities.FUSION_ALTAR.get(), FusionAltarBlockEntityRenderer::new);
            event.registerBlockEntityRenderer(ModBlockEntities.SOUL_PEDESTAL.get(), net.galsatia.soulreaper.block.entity.client.SoulPedestalRenderer::new);
        }

        /**
         * The loop below visits every player skin model variant the event reports. Each variant
         * has its own renderer, so each one receives the layers separately.
         */
        @SubscribeEvent
        public static void addLayers(EntityRenderersEvent.AddLayers event) {
            net.minecraft.client.model.geom.EntityModelSet models = event.getEntityModels();

            // Player variants so the base Minecraft player renderer gets the soul layers
            for (net.minecraft.client.resources.PlayerSkin.Model model : event.getSkins()) {
                // getSkin returns a general EntityRenderer. The instanceof check below skips any
                // variant whose renderer is not a PlayerRenderer, so no cast can fail.
                net.minecraft.client.renderer.entity.EntityRenderer<? extends net.minecraft.world.entity.player.Player> rawRenderer = event.getSkin(model);
                if (rawRenderer instanceof net.minecraft.client.renderer.entity.player.PlayerRenderer playerRenderer) {
                    // Layers render in the order they are added. The spirit layer is therefore
                    // drawn before the 3D armor layer, and swapping the two addLayer calls changes
                    // which one is drawn over the other.
                    playerRenderer.addLayer(new net.galsatia.soulreaper.client.SoulSpiritLayer<>(playerRenderer, models));
                    // 3D armor overlay, added after the spirit layer
                    playerRenderer.addLayer(new net.galsatia.soulreaper.client.SoulArmor3DLayer<>(playerRenderer, models));
                }
            }

            // Armor Stand — it renders through LivingEntityRenderer<ArmorStand,
            // ArmorStandArmorModel>, NOT the player type, so it gets the soul layers separately.
            net.minecraft.client.renderer.entity.EntityRenderer<?> standRaw =
                    event.getRenderer(net.minecraft.world.entity.EntityType.ARMOR_STAND);
            // The renderer is cast only if it is a LivingEntityRenderer. If the armor stand has no
            // renderer or a different kind, no layers are added.
            if (standRaw instanceof net.minecraft.client.renderer.entity.LivingEntityRenderer<?, ?> lr) {
                // Generic type arguments are erased at runtime, so the cast to the ArmorStand and
                // ArmorStandArmorModel parameters cannot be checked. The warning is suppressed for
                // that reason.
                @SuppressWarnings("unchecked")
                net.minecraft.client.renderer.entity.LivingEntityRenderer<net.minecraft.world.entity.decoration.ArmorStand, net.minecraft.client.model.ArmorStandArmorModel>
                        standRenderer = (net.minecraft.client.renderer.entity.LivingEntityRenderer<net.minecraft.world.entity.decoration.ArmorStand, net.minecraft.client.model.ArmorStandArmorModel>) lr;
                // The same two layers are added in the same order as for players, spirit layer
                // first and armor layer second.
                standRenderer.addLayer(new net.galsatia.soulreaper.client.SoulSpiritLayer<>(standRenderer, models));
                standRenderer.addLayer(new net.galsatia.soulreaper.client.SoulArmor3DLayer<>(standRenderer, models));
            }
        }
    }
}
