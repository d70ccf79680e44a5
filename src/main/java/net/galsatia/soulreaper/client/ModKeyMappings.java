/*
 * Declares four client key bindings in one shared controls category, with default keys G, R, V and
 * X. It hands each of them to RegisterKeyMappingsEvent on the mod bus. The constants are public
 * static, so other client code can poll the same instances that were registered here.
 */
package net.galsatia.soulreaper.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = "soulreaper", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModKeyMappings {
    /**
     * Translation key used as the group heading for all four bindings in the controls screen.
     */
    public static final String CATEGORY = "key.categories.soulreaper";

    private ModKeyMappings() {
    }

    /**
     * Every mapping is a keyboard key (KEYSYM), and its first argument is the translation key for
     * its label.
     */
    public static final KeyMapping TOGGLE_COLOSSUS = new KeyMapping(
            "key.soulreaper.toggle_colossus",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_G,
            CATEGORY
    );

    public static final KeyMapping ACTIVATE_SOUL = new KeyMapping(
            "key.soulreaper.activate_soul",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_R,
            CATEGORY
    );

    public static final KeyMapping KATANA_STANCE = new KeyMapping(
            "key.soulreaper.katana_stance",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_V,
            CATEGORY
    );

    public static final KeyMapping KATANA_SHEATH = new KeyMapping(
            "key.soulreaper.katana_sheath",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_X,
            CATEGORY
    );

    /**
     * A KeyMapping that is created but never passed to event.register is not known to the game's
     * options, so any new binding must be added here as well.
     */
    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_COLOSSUS);
        event.register(ACTIVATE_SOUL);
        event.register(KATANA_STANCE);
        event.register(KATANA_SHEATH);
    }
}
