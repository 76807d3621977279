/*
 * Routes clicks inside the plugin's menus using the per-viewer InventoryData that InventoryManager
 * keeps. Menu type 0 is the state list, type 1 is a paged particle list for one state, and type 2
 * is the settings editor for one particle. Clicks by players without viewer data are left
 * untouched, while all others are cancelled so no item can be moved. Closing any inventory drops
 * the viewer entry. The constructor reads the InventoryManager from the plugin, so that manager
 * must exist before this listener is built.
 */
package nl.dortanex.particles.listeners;

import java.util.List;

import nl.dortanex.particles.InventoryManager;
import nl.dortanex.particles.ParticlePlugin;
import nl.dortanex.particles.particles.Particle;
import nl.dortanex.particles.particles.ParticleData;
import nl.dortanex.particles.particles.setting.EditableSetting;
import nl.dortanex.particles.player.ParticlePlayer;
import nl.dortanex.particles.state.PlayerState;
import nl.dortanex.particles.util.SignMenu;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryListener implements Listener {
    private final InventoryManager manager;

    public InventoryListener() {
        this.manager = ParticlePlugin.getPlugin().getInventoryManager();
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if(!(event.getWhoClicked() instanceof Player)) {
            return;
        }

        // Clicks outside any inventory report a negative slot and are ignored.
        if(event.getSlot() < 0) {
            return;
        }

        Player p = (Player) event.getWhoClicked();
        InventoryManager.InventoryData data = manager.getViewers().get(p);

        if(data == null) {
            return;
        }

        // Cancelling before the next check also blocks item moves in the player's own inventory
        // while a menu is open.
        event.setCancelled(true);

        // Clicks in the player's own inventory below the menu choose nothing.
        if(event.getClickedInventory() != event.getInventory()) {
            return;
        }

        if(data.getInventory() == 0) {
            // Slot 49 closes the menu; any other slot indexes the viewable state list directly, so
            // slot 3 picks the fourth state and slots past the list's end do nothing.
            if(event.getSlot() == 49) {
                p.closeInventory();
                return;
            }

            if(data.getViewableStates().size() <= event.getSlot()) {
                return;
            }

            PlayerState state = data.getViewableStates().get(event.getSlot());
            ParticlePlayer player = ParticlePlugin.getPlugin().getPlayerRegister().getPlayer(p);
            // Permission is checked again at click time, so a state shown earlier cannot be opened
            // once access is gone.
            if(!player.hasPermission(state)) {
                return;
            }

            manager.openParticleInventory(p, state, 1);
            return;
        }

        if(data.getInventory() == 1) {
            int slot = event.getSlot();

            // Navigation slots are tested before the particle lookup, so they never act as
            // particle slots. On page 1 slot 45 falls through and is treated like any other slot.
            if(slot == 45 && data.getPage() != 1) {
                manager.openParticleInventory(p, data.getState(), data.getPage() - 1);

                return;
            }

            if(slot == 53) {
                manager.openParticleInventory(p, data.getState(), data.getPage() + 1);

                return;
            }

            if(slot == 48) {
                manager.openStateInventory(p);

                return;
            }

            // Slot 50 removes the player's particle for this state without closing the menu.
            if(slot == 50) {
                ParticlePlugin.getPlugin().getPlayerRegister().getPlayer(p).clearState(data.getState());

                return;
            }

            ParticlePlayer player = ParticlePlugin.getPlugin().getPlayerRegister().getPlayer(p);
            if(event.getSlot() >= data.getViewableParticles().size()) {
                return;
            }

            Particle particle = data.getViewableParticles().get(event.getSlot());
            if(!player.hasPermission(particle, data.getState())) {
                return;
            }

            List<EditableSetting> settingList = particle.getEditableSettings(player);

            // A particle with no editable settings is applied at once and the menu closed;
            // otherwise the settings editor opens for it.
            if(settingList.isEmpty()) {
                p.closeInventory();
                player.setState(data.getState(), particle);

                return;
            }

            manager.openSettingsInventory(player, data.getState(), particle);

        }

        else if(data.getInventory() == 2) {

            List<EditableSetting> settings = data.getSettings();
            ParticlePlayer player = ParticlePlugin.getPlugin().getPlayerRegister().getPlayer(p);

            if(event.getSlot() == 48) {
                manager.openParticleInventory(p, data.getState(), 1);

                return;
            }

            // Saves the ParticleData currently being edited, including values changed through the
            // sign menu, as this state's particle.
            if(event.getSlot() == 50) {
                player.setState(data.getState(), data.getParticleData());
                p.closeInventory();

                return;
            }

            if(event.getSlot() >= settings.size()) {
                return;
            }

            EditableSetting setting = settings.get(event.getSlot());

            // The first sign line is the input. isAllowed returns null to accept; then the
            // converted value is stored under the setting's id in the same ParticleData, and the
            // editor is reopened with it so edits add up. Any other result is a message shown to
            // the player, and the callback returns false.
            SignMenu.open(p, setting.getSignHints(player), lines -> {
                String isAllowed = setting.isAllowed(player, lines[0]);
                if(isAllowed == null) {
                    ParticleData pdata = data.getParticleData();

                    pdata.getMap().put(setting.getId(), setting.getValue(lines[0]));
                    manager.openSettingsInventory(player, data.getState(), pdata);

                    return true;
                }

                p.sendMessage(isAllowed);
                return false;
            });
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        // Any close, even of an inventory the plugin did not open, removes the entry, so later
        // clicks in other inventories pass through unchanged.
        manager.getViewers().remove(event.getPlayer());
    }
}
