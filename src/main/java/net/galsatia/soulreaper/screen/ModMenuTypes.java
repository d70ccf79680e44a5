/*
 * Registers five menu types in the "soulreaper" namespace. Each is created through
 * IMenuTypeExtension.create, so its client factory receives the extra RegistryFriendlyByteBuf that
 * the server writes when it opens the menu. SoulVesselMenu reads the hand from that buffer and
 * ThrongPCMenu reads the position and the list. register must attach MENUS to the mod event bus
 * before any supplier is resolved.
 */
package net.galsatia.soulreaper.screen;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "soulreaper");

    public static final Supplier<MenuType<FusionAltarMenu>> FUSION_ALTAR =
            MENUS.register("fusion_altar", () -> IMenuTypeExtension.create(FusionAltarMenu::new));

    public static final Supplier<MenuType<SoulVesselMenu>> SOUL_VESSEL =
            MENUS.register("soul_vessel", () -> IMenuTypeExtension.create(SoulVesselMenu::new));

    public static final Supplier<MenuType<ThrongPCMenu>> THRONG_PC =
            MENUS.register("throng_pc", () -> IMenuTypeExtension.create(ThrongPCMenu::new));

    public static final Supplier<MenuType<SoulForgeMenu>> SOUL_FORGE =
            MENUS.register("soul_forge", () -> IMenuTypeExtension.create(SoulForgeMenu::new));

    public static final Supplier<MenuType<SoulCrucibleMenu>> SOUL_CRUCIBLE =
            MENUS.register("soul_crucible", () -> IMenuTypeExtension.create(SoulCrucibleMenu::new));

    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
