/*
 * Builds the plugin's three 54-slot chest menus (state list, a paged particle list and a
 * particle's settings) and remembers, per player, which objects each menu slot stands for. Each
 * open method fills slots in the same order as the list it then stores, so a slot index can be
 * mapped back to a state, particle or setting by list index. The record lands in the shared
 * viewers map as an InventoryData tagged 0, 1 or 2 for the menu kind, replacing that player's
 * previous record. The icon fields must be assigned before any menu opens, since every open method
 * calls get() on them.
 */
package nl.dortanex.particles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.dortanex.particles.particles.Particle;
import nl.dortanex.particles.particles.ParticleData;
import nl.dortanex.particles.particles.setting.EditableSetting;
import nl.dortanex.particles.player.ParticlePlayer;
import nl.dortanex.particles.state.PlayerState;
import nl.dortanex.particles.util.Icon;
import nl.dortanex.particles.util.Message;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryManager {

    /**
     * Keyed by Player; each open call overwrites the entry, so a player has at most one recorded
     * menu at a time.
     */
    private Map<Player, InventoryData> viewers;
    public Icon nextPage;
    public Icon previousPage;
    public Icon clear;
    public Icon back;

    public Icon save;
    public Icon close;

    public InventoryManager() {
        viewers = new HashMap<>();
    }

    public void openStateInventory(Player player) {
        ParticlePlayer pplayer = ParticlePlugin.getPlugin().getPlayerRegister().getPlayer(player);
        // With inventory.iconPermissionNeeded true, states the player lacks permission for are
        // left out; with it false, every state is shown and tagged locked or unlocked.
        boolean permissionNotNeeded = !ParticlePlugin.getPlugin().getConfig().getBoolean("inventory.iconPermissionNeeded");

        Inventory inventory = Bukkit.createInventory(null, 54, "Particles");
        List<PlayerState> states = new ArrayList<>();
        int slot = 0;

        String lockedMes = Message.LOCKED.get();
        String unlockedMes = Message.UNLOCKED.get();

        for(PlayerState state : ParticlePlugin.getPlugin().getStateManager().getStates()) {
            if(!permissionNotNeeded) {
                if(!pplayer.hasPermission(state)) continue;
            }

            ItemStack item = state.getIcon().get();
            ItemMeta meta = item.getItemMeta();

            List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
            lore.add(pplayer.hasPermission(state) ? unlockedMes : lockedMes);
            meta.setLore(lore);
            item.setItemMeta(meta);

            // Slots are handed out from 0 with no gaps, so slot n holds states.get(n).
            inventory.setItem(slot++, item);
            states.add(state);
        }

        // The close button goes in the bottom row's middle slot.
        inventory.setItem(49, this.close.get());

        player.openInventory(inventory);

        // Kind 0 marks the state menu; vstates is what slot indexes resolve against.
        InventoryData data = new InventoryData(0);
        data.map.put("vstates", states);
        viewers.put(player, data);
    }

    public void openParticleInventory(Player player, PlayerState state, int page) {
        ParticlePlayer pplayer = ParticlePlugin.getPlugin().getPlayerRegister().getPlayer(player);

        Inventory inventory = Bukkit.createInventory(null, 54, state.getDisplayName());
        if(state != null) {
            String lockedMes = Message.LOCKED.get();
            String unlockedMes = Message.UNLOCKED.get();

            List<Particle> usedp = new ArrayList<>();
            int count = 0;
            Map<Particle, Boolean> viewableParticles = this.getViewableParticles(pplayer, state);

            for(Particle particle : viewableParticles.keySet()) {
                count++;
                // Pages hold 36 particles and count is 1-based: page 2 keeps counts 37 to 72,
                // skips 1 to 36 and stops at 73.
                if(count < ((page - 1) * 36) + 1) continue;
                if(count > page * 36) break;

                boolean unlocked = viewableParticles.get(particle).booleanValue();

                ItemStack item = particle.getIcon().get();
                ItemMeta meta = item.getItemMeta();

                List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
                lore.add(unlocked ? unlockedMes : lockedMes);
                meta.setLore(lore);
                item.setItemMeta(meta);

                // addItem fills the first empty slot and the navigation buttons are placed only
                // after the loop, so particles occupy slots 0 to 35 in usedp order.
                inventory.addItem(item);
                usedp.add(particle);
            }
            // No previous-page button on page 1; the next-page button is always set, even when
            // this page holds the last particles.
            if(page != 1) {
                inventory.setItem(45, this.previousPage.get());
            }
            inventory.setItem(53, this.nextPage.get());
            inventory.setItem(48, this.back.get());
            inventory.setItem(50, this.clear.get());

            player.openInventory(inventory);

            // Kind 1; the page is kept so page buttons can open page - 1 or page + 1.
            InventoryData data = new InventoryData(1);
            data.map.put("state", state);
            data.map.put("vparticles", usedp);
            data.map.put("page", page);
            viewers.put(player, data);
        }
    }

    /**
     * Starts from a fresh ParticleData for the particle instead of an existing one.
     */
    public void openSettingsInventory(ParticlePlayer player, PlayerState state, Particle particle) {
        this.openSettingsInventory(player, state, new ParticleData(particle));
    }

    public void openSettingsInventory(ParticlePlayer player, PlayerState state, ParticleData particledata) {
        Particle particle = particledata.getParticle();
        Inventory inventory = Bukkit.createInventory(null, 54, particle.getDisplayName());

        List<EditableSetting> settings = particle.getEditableSettings(player);
        for(EditableSetting setting : settings) {
            ItemStack item = setting.getIcon().get();
            // Setting icons fill slots from 0 in the order of settings, which is the list stored
            // under vsettings.
            inventory.addItem(item);
        }

        inventory.setItem(48, this.back.get());
        inventory.setItem(50, this.save.get());

        InventoryData data = new InventoryData(2);

        // The record is stored after openInventory, as in the other open methods.
        player.getPlayer().openInventory(inventory);

        data.map.put("state", state);
        data.map.put("particle", particle);
        data.map.put("vsettings", settings);
        data.map.put("particledata", particledata);
        viewers.put(player.getPlayer(), data);
    }

    /**
     * Returns the particles to list for a state, each mapped to whether the player owns it, in
     * insertion order so paging is stable.
     */
    public Map<Particle, Boolean> getViewableParticles(ParticlePlayer player, PlayerState state) {
        List<Particle> particles = player.getParticles(state);

        // When permission is required, only the player's own particles are listed, all marked
        // unlocked.
        if(ParticlePlugin.getPlugin().getConfig().getBoolean("inventory.iconPermissionNeeded")) {
            Map<Particle, Boolean> map = new LinkedHashMap<>();
            particles.forEach(particle -> map.put(particle, true));
            return map;
        }

        Map<Particle, Boolean> viewable = new LinkedHashMap<>();

        // Walks all particles in order, marking the ones the player owns as unlocked
        Iterator<Particle> all = particles.iterator();
        Particle current = all.hasNext() ? all.next() : null;
        // Matching is by identity and assumes the owned list follows the manager's order: with all
        // [A,B,C,D] and owned [B,D], B and D come out true; with owned [D,B], only D is matched
        // and B shows locked.
        for(Particle particle : ParticlePlugin.getPlugin().getParticleManager().getParticles()) {
            viewable.put(particle, current != null && particle == current);
            if(particle == current)
                current = all.hasNext() ? all.next() : null;
        }

        return viewable;
    }

    public Map<Player, InventoryData> getViewers() {
        return viewers;
    }

    /**
     * Per-viewer record whose map holds different keys per menu kind; getters for keys that kind
     * never sets return null.
     */
    public class InventoryData {

        /**
         * 0 for the state menu, 1 for the particle menu, 2 for the settings menu.
         */
        private int inventory;
        private Map<String, Object> map;

        public InventoryData(int inventory) {
            this.map = new HashMap<>();
            this.inventory = inventory;
        }

        public PlayerState getState() {
            return (PlayerState) map.get("state");
        }

        public Particle getParticle() {
            return (Particle) map.get("particle");
        }

        @SuppressWarnings("unchecked")
        public List<PlayerState> getViewableStates() {
            return (List<PlayerState>) map.get("vstates");
        }

        @SuppressWarnings("unchecked")
        public List<Particle> getViewableParticles() {
            return (List<Particle>) map.get("vparticles");
        }

        /**
         * Only set for kind 1; on other kinds the key is absent and unboxing the null throws
         * NullPointerException.
         */
        public int getPage() {
            return (Integer) map.get("page");
        }

        public int getInventory() {
            return inventory;
        }

        public ParticleData getParticleData() {
            return (ParticleData) map.get("particledata");
        }

        @SuppressWarnings("unchecked")
        public List<EditableSetting> getSettings() {
            return (List<EditableSetting>) map.get("vsettings");
        }
    }

}
