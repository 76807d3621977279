/*
 * Drives the plug-in's menus through console lines and compares their full printout: the state
 * menu, each state's paged particle menu, a particle's settings menu and the sign on which a
 * setting's value is typed. A menu prints as its title, then one line per filled slot with slot,
 * icon, name and, for choices, locked or unlocked.
 */
package nl.dortanex.particles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class MenuTest extends ServerTest {

    /**
     * Page one of Flying's particle menu: two particles, then Back, Clear and Next page.
     */
    private static final String FLYING = "[Steve] opens Flying\n"
            + "  0 BLAZE_POWDER \"Flame\" [UNLOCKED]\n"
            + "  1 REDSTONE \"Red dust\" [UNLOCKED]\n"
            + "  48 RED_STAINED_GLASS_PANE \"Back\"\n"
            + "  50 BARRIER \"Clear\"\n"
            + "  53 BLUE_STAINED_GLASS_PANE \"Next page\"\n";
    private static final String DUST_SETTINGS = "[Steve] opens Red dust\n"
            + "  0 RED_DYE \"Red\"\n"
            + "  1 SUGAR \"Size\"\n"
            + "  48 RED_STAINED_GLASS_PANE \"Back\"\n"
            + "  50 GREEN_STAINED_GLASS_PANE \"Save\"\n";
    /**
     * Printed when a setting is clicked: the sign shown at 0, 61, 0, then the editor's four lines
     * joined by slashes, the first being the typed text.
     */
    private static final String SIGN = "[Steve] block at 0, 61, 0 shows OAK_WALL_SIGN\n[Steve] sign editor opens: ";

    @Test
    public void stateMenuShowsTheStatesThePlayerMayUse() throws Exception {
        assertEquals("You are not a player.\n", run("particles"));
        assertEquals("[Steve] You do not have permission to use this command.\n", run("join Steve", "as Steve particles"));

        // Makes state 1 need a permission Steve lacks, so Sprinting shows locked.
        edit("config.yml", "state.1.needsPermission", true);
        assertEquals("[Steve] opens Particles\n"
                + "  0 FEATHER \"Flying\" [UNLOCKED]\n"
                + "  1 IRON_BOOTS \"Sprinting\" [LOCKED]\n"
                + "  49 RED_STAINED_GLASS_PANE \"Close\"\n", run("perm Steve particlesplugin.use", "as Steve particles"));
        // Neither the locked icon nor slot 54, where no icon lies, opens anything.
        assertEquals("", run("click Steve 1"));
        assertEquals("", run("click Steve 54"));
        // Close shuts the menu, so the next click finds none.
        assertEquals("Steve has no inventory open\n", run("click Steve 49", "click Steve 0"));

        // This option hides a locked state instead of showing it locked.
        edit("config.yml", "inventory.iconPermissionNeeded", true);
        assertEquals("[Steve] opens Particles\n"
                + "  0 FEATHER \"Flying\" [UNLOCKED]\n"
                + "  49 RED_STAINED_GLASS_PANE \"Close\"\n", run("as Steve particles"));
    }

    @Test
    public void particleMenuOpensFromCommandStateCommandAndStateClick() {
        run("join Steve", "perm Steve particlesplugin.use");
        assertEquals(FLYING, run("as Steve particles 0"));
        assertEquals(FLYING, run("as Steve flyingparticles"));
        run("as Steve particles");
        assertEquals(FLYING, run("click Steve 0"));
        assertEquals("[Steve] That state was not recognized.\n", run("as Steve particles nope"));
        run("as Steve flyingparticles");

        // Page two holds no particles, only navigation, with Previous page at 45.
        assertEquals("[Steve] opens Flying\n"
                + "  45 BLUE_STAINED_GLASS_PANE \"Previous page\"\n"
                + "  48 RED_STAINED_GLASS_PANE \"Back\"\n"
                + "  50 BARRIER \"Clear\"\n"
                + "  53 BLUE_STAINED_GLASS_PANE \"Next page\"\n", run("click Steve 53"));
        assertEquals(FLYING, run("click Steve 45"));
        assertTrue(run("click Steve 48").startsWith("[Steve] opens Particles\n"));
    }

    @Test
    public void particleWithoutSettingsIsSetAndCleared() {
        run("join Steve", "perm Steve particlesplugin.use", "as Steve flyingparticles");
        // Flame has no settings, so one click saves it and closes the menu.
        assertEquals("Steve has no inventory open\n", run("click Steve 0", "click Steve 0"));
        assertEquals("particle FLAME x2 at 0.50, 64.10, 0.50 spread 0.30, 0.00, 0.30 speed 0.00\n", run("state Steve flying true"));
        // Clear removes the choice, so two ticks of flying draw nothing.
        run("as Steve flyingparticles", "click Steve 50");
        assertEquals("", run("tick 2"));
    }

    @Test
    public void particleSettingIsTypedOnTheSignAndSaved() {
        run("join Steve", "perm Steve particlesplugin.use", "as Steve sprintparticles");
        assertEquals(DUST_SETTINGS, run("click Steve 1"));
        assertEquals(SIGN + " / Enter a value / Integer / [0-255]\n", run("click Steve 0"));
        // A rejected value prints a reason and reopens the sign with the typed text kept; 256 and
        // -1 lie one past each end of 0-255.
        assertEquals("[Steve] This is not a number.\n" + SIGN + "abc / Enter a value / Integer / [0-255]\n", run("sign Steve abc"));
        assertEquals("[Steve] This value exceeds the maximum.\n" + SIGN + "256 / Enter a value / Integer / [0-255]\n", run("sign Steve 256"));
        assertEquals("[Steve] This value subceeds the minimum\n" + SIGN + "-1 / Enter a value / Integer / [0-255]\n", run("sign Steve -1"));
        // A valid value returns to the settings menu and the sign block shows as air again.
        assertEquals(DUST_SETTINGS + "[Steve] block at 0, 61, 0 shows AIR\n", run("sign Steve 10"));
        assertEquals(SIGN + " / Enter a value / Decimal / [0.5-2.0]\n", run("click Steve 1"));
        run("sign Steve 1.5", "click Steve 50");

        // The colour prints as 10,0,0: red as typed, green and blue never set.
        assertEquals("particle REDSTONE x3 at 0.50, 65.00, 0.50 spread 0.00, 0.00, 0.00 speed 0.00 colour 10,0,0 size 1.5\n",
                run("state Steve sprinting true"));
        run("as Steve sprintparticles", "click Steve 1");
        assertTrue(run("click Steve 48").startsWith("[Steve] opens Sprinting\n"));
    }

    @Test
    public void groupPermissionWidensTheRangeOfASetting() throws Exception {
        edit("particles.yml", "dust.settings.size.groups.vip.max", 3.0);
        // The first click on slot 1 opens Red dust's settings, the second the Size sign.
        run("join Steve", "perm Steve particlesplugin.use", "as Steve flyingparticles", "click Steve 1", "click Steve 1");
        assertEquals("[Steve] This value exceeds the maximum.\n" + SIGN + "2.5 / Enter a value / Decimal / [0.5-2.0]\n",
                run("sign Steve 2.5"));
        // With the vip group permission the same 2.5 is accepted on the still open sign, and the
        // range shown widens to 3.0.
        assertEquals(DUST_SETTINGS + "[Steve] block at 0, 61, 0 shows AIR\n", run("perm Steve particlesplugin.group.vip", "sign Steve 2.5"));
        assertEquals(SIGN + " / Enter a value / Decimal / [0.5-3.0]\n", run("click Steve 1"));
    }

    @Test
    public void particleNeedingPermissionIsLockedUntilGrantedForTheState() throws Exception {
        edit("particles.yml", "flame.needsPermission", true);
        run("join Steve", "perm Steve particlesplugin.use");
        assertTrue(run("as Steve flyingparticles").contains("  0 BLAZE_POWDER \"Flame\" [LOCKED]\n"));
        assertEquals("", run("click Steve 0", "click Steve 0"));
        // The unlocking permission names the particle and the state index, 0 for Flying.
        assertTrue(run("perm Steve particleplugin.particle.flame.0", "as Steve flyingparticles").contains("  0 BLAZE_POWDER \"Flame\" [UNLOCKED]\n"));
    }

    @Test
    public void stateIsActiveOnlyWhenAllJoinedConditionsHold() throws Exception {
        // Joined by &, both conditions must hold for state 0 to be active.
        edit("config.yml", "state.0.activatedOn", Arrays.asList("FLYING&SPRINTING"));
        run("join Steve", "perm Steve particlesplugin.use", "as Steve flyingparticles", "click Steve 0");
        assertEquals("", run("state Steve flying true"));
        assertTrue(run("state Steve sprinting true").startsWith("particle FLAME"));
    }
}
