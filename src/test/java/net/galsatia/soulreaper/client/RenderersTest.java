/*
 * Checks client renderers by recording the render types they request, not by drawing pixels. The
 * draw helper gives the entity render dispatcher a buffer source that records each requested
 * type's name and texture, in order, and returns a consumer that discards vertices. Block-entity
 * renderers are checked through the item renderer's drawn list. The witherwood model is checked by
 * baking its layer and measuring every cube's UV box against the texture size.
 */
package net.galsatia.soulreaper.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.block.entity.FusionAltarBlockEntity;
import net.galsatia.soulreaper.block.entity.SoulPedestalBlockEntity;
import net.galsatia.soulreaper.entity.client.WitherwoodAncientModel;
import net.galsatia.soulreaper.item.ModItems;
import standin.Host;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// G1: renderers built from the registered layer definitions, block-entity renderers, soul layers on players and armour stands.
class RenderersTest {
    @BeforeAll static void load() { Host.start("client"); }

    // The textures whose buffers were asked for while the entity was drawn.
    private static List<String> draw(Entity entity) {
        List<String> asked = new ArrayList<>();
        // Each request appends "name texture", so the first entry is the first render type the
        // renderer asked for. VertexConsumer.NONE lets the vertices go nowhere.
        MultiBufferSource buffers = type -> { asked.add(type.name() + " " + type.texture()); return VertexConsumer.NONE; };
        Minecraft.getInstance().getEntityRenderDispatcher().render(entity, 0.5f, new PoseStack(), buffers);
        return asked;
    }

    @Test
    void everyModEntityRendersWithItsTexture() {
        Host.join("g1_mobs", true);
        Minecraft mc = Minecraft.getInstance();
        int n = 0;
        // Walks the whole entity registry but keeps only soulreaper ids; that count must come to
        // 11.
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
            if (!id.getNamespace().equals("soulreaper")) continue;
            Entity e = type.create(mc.level);
            e.moveTo(4100, 64, 0, 0, 0);
            List<String> asked = draw(e);
            // soul_bolt is the one entity drawn with the vanilla spectral arrow texture. Any other
            // mod entity with path x must use soulreaper:textures/entity/x.png.
            String texture = id.getPath().equals("soul_bolt") ? "minecraft:textures/entity/projectiles/spectral_arrow.png"
                    : "soulreaper:textures/entity/" + id.getPath() + ".png";
            // Only the first requested buffer is checked. The leading space makes the match cover
            // the whole texture id after the render type name.
            assertTrue(asked.get(0).endsWith(" " + texture), id + " drew " + asked);
            n++;
        }
        assertEquals(11, n);
    }

    @Test
    void altarAndPedestalDrawTheirItems() {
        ServerLevel level = Host.server.overworld();
        BlockPos altarPos = new BlockPos(4110, 64, 0), pedestalPos = new BlockPos(4112, 64, 0);
        level.setBlockAndUpdate(altarPos, ModBlocks.FUSION_ALTAR.get().defaultBlockState());
        level.setBlockAndUpdate(pedestalPos, ModBlocks.SOUL_PEDESTAL.get().defaultBlockState());
        FusionAltarBlockEntity altar = (FusionAltarBlockEntity) level.getBlockEntity(altarPos);
        SoulPedestalBlockEntity pedestal = (SoulPedestalBlockEntity) level.getBlockEntity(pedestalPos);
        ItemRenderer items = Minecraft.getInstance().getItemRenderer();
        var dispatcher = Minecraft.getInstance().getBlockEntityRenderDispatcher();

        // items.drawn collects each item the item renderer was asked to draw. It is cleared first
        // because earlier renders in the shared client may have filled it.
        items.drawn.clear();
        dispatcher.render(pedestal, 0f, new PoseStack(), MultiBufferSource.NONE);
        dispatcher.render(altar, 0f, new PoseStack(), MultiBufferSource.NONE);
        // Both block entities start empty, so neither renderer may call the item renderer.
        assertTrue(items.drawn.isEmpty(), "empty pedestal and altar draw nothing");

        pedestal.setItem(new ItemStack(ModItems.ZOMBIE_SOUL.get()));
        // The altar's item goes into slot 0 through its item handler; false makes it a real insert
        // rather than a simulated one.
        altar.getItemHandler().insertItem(0, new ItemStack(ModItems.CREEPER_SOUL.get()), false);
        dispatcher.render(pedestal, 0f, new PoseStack(), MultiBufferSource.NONE);
        dispatcher.render(altar, 0f, new PoseStack(), MultiBufferSource.NONE);
        // The order follows the render calls: pedestal first, then altar.
        assertEquals(List.of(ModItems.ZOMBIE_SOUL.get(), ModItems.CREEPER_SOUL.get()), items.drawn.stream().map(d -> d.stack().getItem()).toList());
    }

    // Every cube of the witherwood ancient's layer takes its faces from inside the declared texture.
    @Test
    void witherwoodCubesStayOnItsTexture() {
        LayerDefinition def = WitherwoodAncientModel.createBodyLayer();
        // A cube's box UV net spans 2*(depth+width) across and depth+height down from its u,v
        // corner. For example, a 4x6x2 cube at u 0 needs 12 columns and 8 rows.
        def.bakeRoot().getAllParts().flatMap(part -> part.cubes.stream()).forEach(c -> assertTrue(
                c.u() + 2 * (c.depth() + c.width()) <= def.textureWidth() && c.v() + c.depth() + c.height() <= def.textureHeight(), c.toString()));
    }

    @Test
    void soulLayersOnPlayersAndArmourStands() {
        Host.join("g1_armour", true);
        Minecraft mc = Minecraft.getInstance();
        LivingEntity player = mc.player;
        // Entries are compared as "render type name, space, texture", the same form draw records.
        String glow = "entity_translucent_emissive soulreaper:textures/models/armor/soul_spirit_glow.png";
        String soul3d = "entity_cutout_no_cull soulreaper:textures/models/armor/soul_armor_3d.png";
        String steel3d = "entity_cutout_no_cull soulreaper:textures/models/armor/hollow_steel_armor_3d.png";
        assertFalse(draw(player).stream().anyMatch(t -> t.contains("armor")), "nothing worn, no soul layer");

        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.SOUL_HELMET.get()));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.SOUL_CHESTPLATE.get()));
        List<String> asked = draw(player);
        // Helmet and chestplate are two soul pieces, so the glow layer must be requested exactly
        // twice.
        assertEquals(2, asked.stream().filter(glow::equals).count(), "one glow per soul piece: " + asked);
        assertTrue(asked.contains(soul3d));

        LivingEntity stand = EntityType.ARMOR_STAND.create(mc.level);
        // A hollow steel chestplate on an armour stand must bring its plate texture without the
        // soul glow or the soul 3D layer.
        stand.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.HOLLOW_STEEL_CHESTPLATE.get()));
        asked = draw(stand);
        assertTrue(asked.contains(steel3d) && !asked.contains(glow) && !asked.contains(soul3d), "steel shows plates only: " + asked);
        // With invisibility the plate layer is no longer requested.
        stand.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 100));
        assertFalse(draw(stand).contains(steel3d));
    }
}
