/*
 * Shows an in-game guide as a pausing screen. The constructor fills a fixed list of fifteen
 * chapters. init centres the 256 by 182 page and calls repaginate, which wraps the current
 * chapter's paragraphs with the font and packs them into page-sized line lists. render reads the
 * shared sec, page, pages and idxScroll state to draw the scrollable chapter index, its scrollbar,
 * the current page and an item strip. Mouse and key handlers change that state; each chapter
 * switch sets sec, resets page to 0, scrolls the index to the row and then repaginates, because
 * pages holds only the current chapter's lines.
 */
package net.galsatia.soulreaper.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.galsatia.soulreaper.block.ModBlocks;
import net.galsatia.soulreaper.item.ModItems;
import net.galsatia.soulreaper.util.ModTags;
import org.lwjgl.glfw.GLFW;

/**
 * The Soul Codex - an in-game guide book: a parchment page with a section
 * <b>index on the left</b> and the <b>content on the right</b> that <b>paginates</b>
 * (long chapters spill onto further pages). Text is auto-wrapped to the page and
 * split with the font; an item <i>See also</i> strip sits on the chapter's last page.
 */
public class GuideScreen extends Screen {

    /**
     * Texture drawn as the page background; render blits a PW by PH region from its top-left
     * corner and treats the whole image as 256 by 256.
     */
    private static final ResourceLocation BG =
            ResourceLocation.fromNamespaceAndPath("soulreaper", "textures/gui/guide.png");
    /**
     * Page size in pixels; init centres this box on the screen, and the other geometry constants
     * are offsets from its top-left corner.
     */
    private static final int PW = 256, PH = 182;

    // Index (left column) geometry.
    private static final int IDX_X = 6, IDX_W = 74, ROW_H = 12, VIEW_TOP = 25, VIEW_BOT = 157;
    // Scrollbar between the index and the content column.
    private static final int BAR_X = 84, BAR_W = 6;
    // Content (right column) geometry.
    private static final int CONTENT_X = 100, CONTENT_W = 148, TOP_TEXT_Y = 26, LINE_H = 10;
    /**
     * Pixels taken off the text budget in repaginate when a chapter has See also items, so the
     * last page's text ends by top + 130 and the strip label can start at top + 132.
     */
    private static final int RELATED_RESERVE = 30;

    /**
     * One chapter: index title, header icon, paragraphs in display order and See also items; a
     * paragraph counts as a heading only when its style is bold, as head produces.
     */
    private record Section(Component title, ItemStack icon, List<Component> paras, List<ItemStack> related) {}

    /** One pre-wrapped line; {@code heading} lines get extra vertical spacing. */
    private record Line(FormattedCharSequence seq, boolean heading) {}

    /**
     * Chapters in index order, filled once by buildSections in the constructor; row i of the index
     * is sections.get(i).
     */
    private final List<Section> sections = new ArrayList<>();
    /**
     * Screen-space corner of the page, set in init; drawing and hit tests add offsets to these.
     */
    private int left, top;
    /**
     * sec indexes sections and page indexes pages; page is reset to 0 on a chapter switch and kept
     * within pages by repaginate and the page handlers.
     */
    private int sec = 0, page = 0;
    /**
     * Wrapped lines of the current chapter split into pages; repaginate leaves at least one page,
     * possibly empty, so render can call pages.get(page).
     */
    private List<List<Line>> pages = new ArrayList<>();
    /**
     * Kept within 0..maxScroll by calling clampScroll after each change.
     */
    private int idxScroll = 0; // pixel scroll of the section index
    /**
     * Set when the left button goes down on the scrollbar and cleared on any left-button release;
     * while it is set, drags move the index.
     */
    private boolean draggingBar = false;

    /**
     * Only builds the chapter list; pagination waits for init because it needs the font that the
     * base screen assigns before calling init.
     */
    public GuideScreen() {
        super(Component.translatable("item.soulreaper.soul_codex"));
        buildSections();
    }

    /**
     * Bold is the marker repaginate uses to treat a paragraph as a heading, giving it taller lines
     * and a blank spacer before it.
     */
    private static Component head(String s) {
        return Component.literal(s).withStyle(ChatFormatting.BOLD, ChatFormatting.DARK_PURPLE);
    }

    /**
     * Plain paragraph with no bold, so it is laid out as body text.
     */
    private static Component p(String s) {
        return Component.literal(s);
    }

    private static ItemStack is(ItemLike i) {
        return new ItemStack(i);
    }

    /**
     * Appends a chapter; the paragraphs go into an immutable List.of, which is why repaginate
     * copies them before adding the soul count.
     */
    private void sec(String title, ItemLike icon, List<ItemStack> related, Component... paras) {
        sections.add(new Section(Component.literal(title), is(icon), List.of(paras), related));
    }

    /**
     * Fifteen chapters are added in index order; with 12-pixel rows the index is 180 pixels tall
     * against a 132-pixel viewport, so it scrolls by up to 48 pixels.
     */
    private void buildSections() {
        sec("Welcome", ModItems.SOUL_CODEX.get(),
                List.of(is(ModItems.ZOMBIE_SOUL), is(ModItems.SOUL_ESSENCE), is(ModBlocks.FUSION_ALTAR)),
                head("The Soul Cycle"),
                p("Every creature carries a soul. Slay one and, in time, its soul settles into the world for you to gather."),
                p("Souls are the whole game: fuse pairs of them on the Fusion Altar into new souls and gear, render them down into Soul Essence, or seal them in a Vessel to borrow their nature."),
                p("This Codex tracks what you have learned. Use the list on the left to move between chapters; the arrows or your arrow keys turn the page."));

        sec("Souls & Essence", ModItems.SOUL_ESSENCE.get(),
                List.of(is(ModItems.CREEPER_SOUL), is(ModItems.ENDERMAN_SOUL), is(ModItems.SOUL_ESSENCE)),
                head("Gathering"),
                p("Most mobs can drop their soul. Anything tagged as a soul counts toward fusions, rites and the Vessel."),
                p("Some souls are Radiant - brighter, rarer, and worth more when fused."),
                head("Soul Essence"),
                p("Essence is souls ground down to a stackable resource. It pays for rites, mends soul gear at the Forge, and crafts keys, amulets and more. A Block of Soul Essence also empowers a nearby altar."));

        sec("The Fusion Altar", ModBlocks.FUSION_ALTAR.get(),
                List.of(is(ModBlocks.FUSION_ALTAR), is(ModItems.SOUL_ESSENCE), is(ModBlocks.SOUL_ESSENCE_BLOCK)),
                head("Fusing"),
                p("Drop two soul items onto the altar. If the pair is a known combination they merge into the result on top. Order never matters - A+B is B+A."),
                head("Boosts"),
                p("Toss a Soul Essence in with the pair to raise the yield. Two Radiant souls fuse with a bonus and leave surplus Essence behind."),
                p("Fusing two Prime souls needs an empowered altar: nearby Soul Pedestals each holding a Block of Soul Essence."),
                head("Automation"),
                p("The altar accepts items on every side. Hoppers and pipes feed souls into its two inputs and pull the finished item from its result slot; inputs can't be pulled back out."));

        sec("Pedestals & Rites", ModBlocks.SOUL_PEDESTAL.get(),
                List.of(is(ModBlocks.SOUL_PEDESTAL), is(ModBlocks.FUSION_ALTAR)),
                head("Rites of the Altar"),
                p("Ring the altar with Soul Pedestals and load each with a soul. Sneak and use the altar to perform a Rite matching that exact set of souls."),
                p("A Rite costs Soul Essence and consumes the pedestal souls. Rites can summon bosses, clear Soul Debt, bless growth around the altar, grant lasting Vigor, or tear open a passage to The Hollow."));

        sec("Vessel & Amulet", ModItems.SOUL_VESSEL.get(),
                List.of(is(ModItems.SOUL_VESSEL), is(ModItems.SOUL_AMULET)),
                head("Soul Vessel"),
                p("The Vessel stores many souls at once and grants the passive of whatever rests inside. Press the ability key (R) for its active powers. Its screen has a sort button."),
                head("Soul Amulet"),
                p("The Amulet binds to a single soul and carries just that soul's passive - a lighter option when you don't want a full Vessel."));

        sec("The Soul Katana", ModItems.SOUL_SCYTHE.get(),
                List.of(is(ModItems.SOUL_SCYTHE), is(ModItems.COLOSSUS_CORE)),
                head("Stances"),
                p("The Katana holds three stances - Iai, Flow and Garde - cycled with the stance key (V). Each changes its reach, speed and guard."),
                head("Draw-Cut"),
                p("Stand still in a stance long enough and your next strike becomes a heavier Draw-Cut."),
                head("Infusion & Cores"),
                p("Hold a soul in your off-hand and use the Katana to infuse that soul's on-hit effect. Forge in Colossus Cores (twice) to raise its Soul Might."));

        sec("Reap Weapons", ModItems.REAPER_EDGE.get(),
                List.of(is(ModItems.REAPER_EDGE), is(ModItems.GRAVEKEEPER_GREATSWORD), is(ModItems.SOUL_PICKAXE)),
                head("Reaper's Edge"),
                p("A lifesteal greatsword dropped by The Reaper - every blow feeds you a little health."),
                head("Gravekeeper's Greatsword"),
                p("Slow but crushing, with a soul-siphon on hit. Carried by the Sanctum's guardian."),
                head("Soul Tools"),
                p("Pickaxe, axe and shovel share the soul tier - fast, sharp, and highly enchantable."));

        sec("Soul Bow", ModItems.SOUL_BOW.get(),
                List.of(is(ModItems.SOUL_BOW)),
                head("Soul Ammo"),
                p("The Soul Bow fires soul items instead of arrows. Each bolt echoes its soul's release effect where it lands - explosive, blinding, chilling, and so on."));

        sec("Soul Armor", ModItems.SOUL_CHESTPLATE.get(),
                List.of(is(ModItems.SOUL_HELMET), is(ModItems.SOUL_CHESTPLATE),
                        is(ModItems.SOUL_LEGGINGS), is(ModItems.SOUL_BOOTS)),
                head("The Set"),
                p("Netherite-tier and fire-resistant, rendered as layered 3D plate with a flowing cape. The full set grants Jump Boost, Absorption and Regeneration."),
                head("Per-piece perks"),
                p("Helm: soul creatures glow nearby. Plate: keeps a sliver of Absorption. Legs: a little more speed. Boots: soft, soul-cushioned landings. Protection also raises each piece's own armour value."));

        sec("Soul Draughts", ModItems.SOUL_DRAUGHT.get(),
                List.of(is(ModItems.SOUL_DRAUGHT)),
                head("Bottled Echoes"),
                p("A Draught is a soul's echo in a bottle - drink it to fire that soul's release effect on yourself or around you."),
                p("The Draught of Undoing wipes your Soul Debt in one swallow."));

        sec("Machines", ModBlocks.SOUL_FORGE.get(),
                List.of(is(ModBlocks.SOUL_FORGE), is(ModBlocks.SOUL_CRUCIBLE),
                        is(ModBlocks.SOUL_PYLON), is(ModBlocks.SOUL_HARVESTER)),
                head("Workshop"),
                p("Soul Forge: feed souls to mend soul gear. Soul Crucible: infuse an item with a soul. Soul Pylon: hums an empowering field over nearby altars. Soul Harvester: quietly pulls the souls of mobs dying near it."),
                p("All four take input from hoppers and pipes."));

        sec("The Hollow", ModItems.HOLLOW_KEY.get(),
                List.of(is(ModItems.HOLLOW_KEY), is(ModItems.MUSIC_DISC_HOLLOW)),
                head("A Soul Dimension"),
                p("Craft a Hollow Key from an Eye of Ender, four Soul Essence and any soul, then use it to slip between the Overworld and The Hollow."),
                head("Biomes"),
                p("Hollow Waste - cold ashen flats. Witherwood - a sickly olive forest of dead trees. Crystal Mire - glowing cyan wetland. Soul Wraiths, Motes and Wisps drift everywhere; Soul Veins regrow, and a Soul Storm sometimes rolls through."));

        sec("Hollow Steel", ModItems.HOLLOW_STEEL_INGOT.get(),
                List.of(is(ModItems.HOLLOW_STEEL_INGOT), is(ModItems.HOLLOW_STEEL_SWORD),
                        is(ModItems.HOLLOW_STEEL_CHESTPLATE)),
                head("A Metal from the Dark"),
                p("Mine Hollow Steel Ore in The Hollow, smelt the raw chunks into ingots, and work them into a tier that sits between diamond and netherite."),
                p("Four tools and four armour pieces, all enchantable and trimmable, plus storage blocks."));

        sec("Bosses", ModItems.COLOSSUS_CORE.get(),
                List.of(is(ModItems.COLOSSUS_CORE), is(ModItems.REAPER_HEART), is(ModItems.REAPER_EDGE)),
                head("The Great Foes"),
                p("Soul Colossus - summoned at the altar with a Nether Star and four Prime souls on pedestals."),
                p("Gravekeeper - guards the Reaper's Sanctum; drops the Reaper's Heart."),
                p("The Reaper - the final boss, called with the Heart and four Soul Colossus souls at the altar."),
                p("Witherwood Ancient and Mire Shade stalk The Hollow. Every boss telegraphs its heavy attacks and shifts through phases as it weakens."));

        sec("Ascension", ModItems.REAPER_HEART.get(),
                List.of(is(ModItems.REAPER_HEART), is(ModItems.SOUL_CHESTPLATE)),
                head("Reaper's Ascension"),
                p("Wear the full Soul set and hold the Reaper's Heart to unlock the Ascension - the mod's final power spike, and the reward for walking the whole Soul Cycle."));
    }

    /**
     * Runs on open and on each resize: it recentres the page, re-clamps the index scroll and
     * rewraps the current chapter, keeping sec and page but clamping page if the page count
     * changed.
     */
    @Override
    protected void init() {
        left = (width - PW) / 2;
        top = (height - PH) / 2;
        clampScroll();
        repaginate();
    }

    /** Scrolls the index so section {@code i}'s row is visible (called as the sec changes). */
    private void revealSection(int i) {
        // Row tops are measured in index-content pixels; e.g. with idxScroll 0, row 12 spans
        // 144..156, which passes the 132-pixel viewport bottom, so idxScroll becomes 156 - 132 =
        // 24.
        int rowTop = i * ROW_H;
        if (rowTop < idxScroll) {
            idxScroll = rowTop;
        } else if (rowTop + ROW_H > idxScroll + viewportH()) {
            idxScroll = rowTop + ROW_H - viewportH();
        }
        clampScroll();
    }

    /** Rebuilds the current section's wrapped lines and splits them into page-sized chunks. */
    private void repaginate() {
        Section s = sections.get(sec);
        // First section only: append the live count of distinct soul items in the
        // player's inventory (matched via the soul_items tag).
        List<Component> paras = new ArrayList<>(s.paras());
        // The count is fixed when repaginate runs, so it updates on init or on returning to
        // chapter 0, not every frame.
        if (sec == 0 && minecraft != null && minecraft.player != null) {
            int have = distinctSouls();
            int total = ModItems.ALL_SOULS.size();
            paras.add(Component.literal("Souls catalogued: " + have + " / " + total)
                    .withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.ITALIC));
        }
        List<Line> all = new ArrayList<>();
        boolean first = true;
        for (Component para : paras) {
            // Headings are recognised by bold style alone; the appended soul-count line is italic,
            // not bold, so it lays out as body text.
            boolean heading = para.getStyle().isBold();
            // first suppresses the spacer before the opening paragraph, so a chapter that starts
            // with a heading has no leading blank line.
            if (heading && !first) {
                all.add(new Line(FormattedCharSequence.EMPTY, false)); // blank line before a heading
            }
            // font.split wraps to the 148-pixel column; every wrapped line of a heading paragraph
            // is marked heading and takes 12 pixels instead of 10.
            for (FormattedCharSequence seq : font.split(para, CONTENT_W)) {
                all.add(new Line(seq, heading));
            }
            first = false;
        }

        // Text budget in pixels: 26 + 108 = 134, or 104 when a See also strip follows. With
        // 10-pixel lines that is 13 body lines per page, or 10 when the chapter has related items.
        int budget = (TOP_TEXT_Y + 108) - (s.related().isEmpty() ? 0 : RELATED_RESERVE);
        pages = new ArrayList<>();
        List<Line> cur = new ArrayList<>();
        int used = 0;
        for (Line ln : all) {
            int h = ln.heading() ? LINE_H + 2 : LINE_H;
            // A new page starts only when the line would overflow and the current page is not
            // empty, so a single line taller than the budget still lands on a page instead of
            // producing empty pages.
            if (used + h > budget && !cur.isEmpty()) {
                pages.add(cur);
                cur = new ArrayList<>();
                used = 0;
            }
            // Checked after the break, so a spacer that triggered a page break is dropped rather
            // than opening the new page; the identity test works because spacers are built from
            // the same EMPTY constant.
            if (cur.isEmpty() && ln.seq() == FormattedCharSequence.EMPTY) {
                continue; // don't start a page with a blank spacer
            }
            cur.add(ln);
            used += h;
        }
        // Adds the trailing partial page, or one empty page when a chapter produced no lines, so
        // pages is never left empty.
        if (!cur.isEmpty() || pages.isEmpty()) {
            pages.add(cur);
        }
        // Keeps page valid when a resize or rewrap leaves fewer pages than before; chapter
        // switches have already set page to 0.
        page = Math.max(0, Math.min(page, pages.size() - 1));
    }

    /** Counts distinct soul-tagged items in the player's main inventory. */
    private int distinctSouls() {
        // A set, so several stacks of the same soul item count once; only the main inventory list
        // is scanned.
        Set<Item> seen = new HashSet<>();
        for (ItemStack st : minecraft.player.getInventory().items) {
            if (!st.isEmpty() && st.is(ModTags.Items.SOUL_ITEMS)) {
                seen.add(st.getItem());
            }
        }
        return seen.size();
    }

    private int viewportH() {
        return VIEW_BOT - VIEW_TOP;
    }

    private int indexContentH() {
        return sections.size() * ROW_H;
    }

    /**
     * Largest pixel scroll; it is 0 when all rows fit, which render uses to show a full-height
     * thumb and to avoid dividing by zero.
     */
    private int maxScroll() {
        return Math.max(0, indexContentH() - viewportH());
    }

    private void clampScroll() {
        idxScroll = Math.max(0, Math.min(idxScroll, maxScroll()));
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Replaces the default background with a translucent black wash (alpha 0x44) and leaves
        // the world visible behind the book.
        g.fill(0, 0, width, height, 0x44000000); // soft scrim over the world
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The base render paints the scrim (and any widgets) first, so the book is drawn over it.
        super.render(g, mouseX, mouseY, partialTick);
        g.blit(BG, left, top, 0.0F, 0.0F, PW, PH, 256, 256);

        Section s = sections.get(sec);

        // ---- header: icon, title and page count ----
        g.renderItem(s.icon(), left + 6, top + 2);
        g.drawString(font, s.title().copy().withStyle(ChatFormatting.BOLD), left + 28, top + 6, 0xFF2A2016, false);
        Component pg = Component.literal((page + 1) + " / " + pages.size());
        // The page counter is right-aligned 8 pixels from the page edge by subtracting its
        // rendered width.
        g.drawString(font, pg, left + PW - 8 - font.width(pg), top + 6, 0xFF4A3C28, false);

        // ---- left: section index viewport (clipped, scrollable) ----
        int vx0 = left + IDX_X - 2, vy0 = top + VIEW_TOP, vx1 = left + IDX_X + IDX_W + 2, vy1 = top + VIEW_BOT;
        // The scissor clips rows that are partly scrolled out, and the loop skips rows wholly
        // outside the view; the row hit test in mouseClicked uses the same view top and idxScroll.
        g.enableScissor(vx0, vy0, vx1, vy1);
        for (int i = 0; i < sections.size(); i++) {
            int ry = vy0 + i * ROW_H - idxScroll;
            if (ry + ROW_H < vy0 || ry > vy1) {
                continue;
            }
            boolean cur = i == sec;
            // Hover also requires the pointer inside the viewport so a clipped row edge is not
            // highlighted; the selected row's fill takes precedence over hover.
            boolean hov = mouseX >= vx0 && mouseX <= vx1 && mouseY >= ry && mouseY < ry + ROW_H
                    && mouseY >= vy0 && mouseY <= vy1;
            if (cur) {
                g.fill(vx0, ry, vx1, ry + ROW_H, 0x33000000);
            } else if (hov) {
                g.fill(vx0, ry, vx1, ry + ROW_H, 0x22000000);
            }
            int col = cur ? 0xFF6A2A9A : 0xFF4A4038; // selected row vs the others
            // Titles are cut to the 74-pixel column width so long names stay out of the scrollbar.
            g.drawString(font, font.plainSubstrByWidth(sections.get(i).title().getString(), IDX_W), left + IDX_X, ry + 2, col, false);
        }
        g.disableScissor();

        // ---- scrollbar between index and content ----
        int trackY0 = top + VIEW_TOP, trackY1 = top + VIEW_BOT, trackH = trackY1 - trackY0;
        int ms = maxScroll();
        // Thumb height is proportional to the visible share of the index, at least 14 pixels; with
        // 15 rows it is 132 * 132 / 180 = 96. Its offset scales idxScroll over the free track, so
        // at the maximum scroll of 48 it sits 132 - 96 = 36 pixels down.
        int thumbH = ms == 0 ? trackH : Math.max(14, trackH * viewportH() / indexContentH());
        int thumbY = ms == 0 ? trackY0 : trackY0 + (trackH - thumbH) * idxScroll / ms;
        int bx = left + BAR_X;
        // Thumb body first, then a light top and left edge and a dark right edge for a bevel.
        g.fill(bx, thumbY, bx + BAR_W, thumbY + thumbH, 0xFF6E5A3E);          // thumb
        g.fill(bx, thumbY, bx + BAR_W - 1, thumbY + 1, 0xFF9A8560);
        g.fill(bx, thumbY, bx + 1, thumbY + thumbH, 0xFF9A8560);
        g.fill(bx + BAR_W - 1, thumbY, bx + BAR_W, thumbY + thumbH, 0xFF463724);

        // ---- right: paginated content ----
        int y = top + TOP_TEXT_Y;
        // Advances by the same 10 or 12 pixel heights that repaginate budgeted, so page text stays
        // inside the budget computed there.
        for (Line ln : pages.get(page)) {
            g.drawString(font, ln.seq(), left + CONTENT_X, y, 0xFF3A2E22, false);
            y += ln.heading() ? LINE_H + 2 : LINE_H;
        }
        // item See-also strip on the chapter's last page
        if (page == pages.size() - 1 && !s.related().isEmpty()) {
            // The strip sits 40 pixels above the page bottom with its label 10 pixels above that,
            // just below the 104-pixel budget used when related items exist; items are 18 pixels
            // apart, so four take 70 of the 148-pixel column.
            int ix = left + CONTENT_X, iy = top + PH - 40;
            g.drawString(font, Component.literal("See also").withStyle(ChatFormatting.ITALIC), ix, iy - 10, 0xFF5A4A32, false);
            for (ItemStack it : s.related()) {
                g.renderItem(it, ix, iy);
                // The tooltip shows for whichever 16-pixel item square the pointer is over.
                if (mouseX >= ix && mouseX < ix + 16 && mouseY >= iy && mouseY < iy + 16) {
                    g.renderTooltip(font, it, mouseX, mouseY);
                }
                ix += 18;
            }
        }

        // ---- simple prev/next arrows at the bottom corners ----
        boolean canPrev = page > 0, canNext = page < pages.size() - 1;
        // Arrows are plain labels, greyed when there is no page in that direction; mouseClicked
        // tests their rectangles directly.
        g.drawString(font, Component.literal("< Prev"), left + CONTENT_X, top + PH - 13, canPrev ? 0xFF3A2E22 : 0xFF9A8C70, false);
        Component nx = Component.literal("Next >");
        g.drawString(font, nx, left + PW - 8 - font.width(nx), top + PH - 13, canNext ? 0xFF3A2E22 : 0xFF9A8C70, false);
    }

    /** True when the pointer is over the scrollable index list (incl. its scrollbar). */
    private boolean inIndexViewport(double mx, double my) {
        // Spans from the index column's left edge through the scrollbar's right edge, so it also
        // covers the gap between them; mouseScrolled and row clicks both use it.
        return mx >= left + IDX_X - 2 && mx <= left + BAR_X + BAR_W
                && my >= top + VIEW_TOP && my <= top + VIEW_BOT;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (button == 0) {
            // scrollbar grab: jump + drag
            if (mx >= left + BAR_X && mx <= left + BAR_X + BAR_W
                    && my >= top + VIEW_TOP && my <= top + VIEW_BOT) {
                draggingBar = true;
                dragTo(my);
                return true;
            }
            // index row click
            if (inIndexViewport(mx, my)) {
                // Converts the pointer to a row in index-content pixels; e.g. 54 pixels below the
                // view top with idxScroll 24 gives (54 + 24) / 12 = 6. Clicks below the last row
                // fall through to the arrow checks.
                int i = (int) ((my - (top + VIEW_TOP) + idxScroll) / ROW_H);
                if (i >= 0 && i < sections.size()) {
                    // Clicking the current chapter returns true without resetting its page.
                    if (i != sec) {
                        sec = i;
                        page = 0;
                        revealSection(i); // bring the selected row into view
                        repaginate();
                    }
                    return true;
                }
            }
            // prev/next arrows (clicks land on the text labels)
            int ay = top + PH - 14;
            if (my >= ay - 2 && my <= ay + 10) {
                if (mx >= left + CONTENT_X && mx <= left + CONTENT_X + 34 && page > 0) {
                    page--;
                    return true;
                }
                // The Next hit box spans x from PW - 42 to PW - 6 inside the page, around the
                // right-aligned label.
                if (mx >= left + PW - 42 && mx <= left + PW - 6 && page < pages.size() - 1) {
                    page++;
                    return true;
                }
            }
        }
        return super.mouseClicked(mx, my, button);
    }

    /** Maps a drag position on the scrollbar to the index scroll. */
    private void dragTo(double my) {
        int trackH = VIEW_BOT - VIEW_TOP;
        // Maps the pointer's offset down the 132-pixel track linearly onto 0..maxScroll; e.g. 66
        // pixels down gives round(0.5 * 48) = 24. Positions above or below the track are clamped
        // afterwards.
        double frac = (my - (top + VIEW_TOP)) / (double) trackH;
        idxScroll = (int) Math.round(frac * maxScroll());
        clampScroll();
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        // Once a bar press has started a drag, it keeps following the pointer anywhere on screen.
        if (draggingBar && button == 0) {
            dragTo(my);
            return true;
        }
        return super.mouseDragged(mx, my, button, dx, dy);
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        // Any left-button release ends a bar drag, wherever the pointer is.
        if (button == 0) {
            draggingBar = false;
        }
        return super.mouseReleased(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {
        if (inIndexViewport(mx, my)) {
            // One wheel step up (dy = 1) scrolls the list 12 pixels, one row, toward the top;
            // fractional dy is truncated to whole pixels.
            idxScroll -= (int) (dy * ROW_H); // wheel the list
            clampScroll();
            return true;
        }
        // wheel over the content pages
        if (dy > 0 && page > 0) {
            page--;
        } else if (dy < 0 && page < pages.size() - 1) {
            page++;
        }
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // Left and right turn pages; up and down change chapter with the same reset, reveal and
        // repaginate steps as a row click. These keys are consumed even at the ends.
        switch (key) {
            case GLFW.GLFW_KEY_RIGHT -> {
                if (page < pages.size() - 1) page++;
                return true;
            }
            case GLFW.GLFW_KEY_LEFT -> {
                if (page > 0) page--;
                return true;
            }
            case GLFW.GLFW_KEY_DOWN -> {
                if (sec < sections.size() - 1) {
                    sec++;
                    page = 0;
                    revealSection(sec);
                    repaginate();
                }
                return true;
            }
            case GLFW.GLFW_KEY_UP -> {
                if (sec > 0) {
                    sec--;
                    page = 0;
                    revealSection(sec);
                    repaginate();
                }
                return true;
            }
            default -> {
                return super.keyPressed(key, scan, mods);
            }
        }
    }

    /**
     * While the screen is open in a single-player world, the game pauses.
     */
    @Override
    public boolean isPauseScreen() {
        return true;
    }

    /** Opens the Codex. */
    public static void open() {
        // Replaces the current screen; the new instance builds its chapters in the constructor and
        // paginates once the base screen calls init.
        Minecraft.getInstance().setScreen(new GuideScreen());
    }
}
