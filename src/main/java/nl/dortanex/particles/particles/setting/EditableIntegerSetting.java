/*
 * A player-editable whole-number setting built the same way as the decimal one: groups from
 * configuration each get a min, max and allowChange flag, the player's range spans the groups they
 * hold, and isAllowed validates sign input against it.
 */
package nl.dortanex.particles.particles.setting;

import nl.dortanex.particles.player.ParticlePlayer;
import nl.dortanex.particles.util.Icon;
import nl.dortanex.particles.util.Message;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;

public class EditableIntegerSetting extends EditableSetting<Integer>{
    public EditableIntegerSetting(String id) {
        this.id = id;
    }

    @Override
    public String[] getSignHints(ParticlePlayer player){
        // The fourth sign line shows the player's range, for example "[0-10]".
        return new String[]{"", Message.SIGN_HINT.get(),Message.SIGN_INTEGER.get(),"[" + getMin(player) +"-" + getMax(player) + "]"};
    }

    public static EditableIntegerSetting fromConfigurationSection(ConfigurationSection section){
        EditableIntegerSetting setting = new EditableIntegerSetting(section.getName());
        // Setting the value first matters: IntegerGroupData's field initialisers unbox it, so a
        // null value would throw NullPointerException in addGroupData.
        setting.setValue(section.getInt("value"));
        setting.setDisplayName(ChatColor.translateAlternateColorCodes('&',section.contains("displayname") ? section.getString("displayname") : "Setting"));
        setting.setIcon(Icon.fromConfiguration(section.getConfigurationSection("icon")));
        if(setting.getIcon().getDisplayName() == null)setting.getIcon().setDisplayName(setting.getDisplayName());
        for (String groupId : section.getConfigurationSection("groups").getKeys(false)){
            ConfigurationSection gs = section.getConfigurationSection("groups." + groupId);
            // An absent min or max falls back to the setting's value and an absent allowChange to
            // true.
            setting.addGroupData(groupId,gs.contains("min") ? gs.getInt("min") : setting.getValue(),gs.contains("max")?gs.getInt("max") : setting.getValue(), gs.contains("allowChange")?gs.getBoolean("allowChange") : true);
        }
        return setting;
    }

    /**
     * Returns null for accepted input, else a message; with a range of 1 to 5, "0" gives
     * SUBCEEDS_MIN and "2.5" gives NOT_A_NUMBER because parseInt rejects it.
     */
    @Override
    public String isAllowed(ParticlePlayer player, String value) {
        try{
            int val = Integer.parseInt(value);
            if(val > getMax(player)){
                return Message.EXCEEDS_MAX.get();
            }
            if(val < getMin(player)){
                return Message.SUBCEEDS_MIN.get();
            }
        }catch (NumberFormatException e){
            return Message.NOT_A_NUMBER.get();
        }
        return null;
    }

    @Override
    public Integer getValue(String value) {
        return Integer.parseInt(value);
    }

    /**
     * Highest max over "default" plus each group whose permission the player holds, or
     * Integer.MIN_VALUE when none apply.
     */
    public int getMax(ParticlePlayer player) {
        int max = Integer.MIN_VALUE;
        for (String s : dataMap.keySet()){
            if(s.equals("default") || player.getPlayer().hasPermission("particlesplugin.group." + s)){
                GroupData predata = dataMap.get(s);
                // Skips the range-less GroupData that getDefault may store under "default".
                if(!(predata instanceof EditableIntegerSetting.IntegerGroupData))continue;
                IntegerGroupData data = (IntegerGroupData) predata;
                if(data.max > max)max = data.max;
            }
        }
        return max;
    }

    /**
     * Lowest min over the same groups, or Integer.MAX_VALUE when none apply.
     */
    public int getMin(ParticlePlayer player) {
        int min = Integer.MAX_VALUE;
        for (String s : dataMap.keySet()){
            if(s.equals("default") || player.getPlayer().hasPermission("particlesplugin.group." + s)){
                GroupData predata = dataMap.get(s);
                if(!(predata instanceof EditableIntegerSetting.IntegerGroupData))continue;
                IntegerGroupData data = (IntegerGroupData) predata;
                if(data.min < min)min = data.min;
            }
        }
        return min;
    }

    /**
     * Replaces any earlier entry under the same key.
     */
    public GroupData addGroupData(String key,int min, int max, boolean allowChange){
        IntegerGroupData groupData = new IntegerGroupData();
        groupData.setMax(max);
        groupData.setMin(min);
        groupData.setAllowedToChange(allowChange);
        getDataMap().put(key, groupData);
        return groupData;
    }

    private class IntegerGroupData extends GroupData{

        private int min = EditableIntegerSetting.this.value;
        private int max = EditableIntegerSetting.this.value;
        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setMin(int min) {
            this.min = min;
        }

    }

}
