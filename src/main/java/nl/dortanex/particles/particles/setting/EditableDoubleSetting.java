/*
 * A player-editable decimal setting whose allowed range depends on permission groups.
 * fromConfigurationSection reads the default value, display name, icon and one min/max/allowChange
 * entry per group into the inherited dataMap; getMin and getMax then combine the groups a player
 * belongs to, and isAllowed checks typed input against that range.
 */
package nl.dortanex.particles.particles.setting;

import java.util.Map;

import nl.dortanex.particles.player.ParticlePlayer;
import nl.dortanex.particles.util.Icon;
import nl.dortanex.particles.util.Message;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;

public class EditableDoubleSetting extends EditableSetting<Double>{
    public EditableDoubleSetting(String id) {
        this.id = id;
    }

    public static EditableDoubleSetting fromConfigurationSection(ConfigurationSection section){
        EditableDoubleSetting setting = new EditableDoubleSetting(section.getName());
        // The value must be set before addGroupData runs, because DoubleGroupData's field
        // initialisers unbox it and a null value would throw NullPointerException.
        setting.setValue(section.getDouble("value"));
        setting.setDisplayName(ChatColor.translateAlternateColorCodes('&',section.contains("displayname") ? section.getString("displayname") : "Setting"));
        setting.setIcon(Icon.fromConfiguration(section.getConfigurationSection("icon")));
        if(setting.getIcon().getDisplayName() == null)setting.getIcon().setDisplayName(setting.getDisplayName());
        for (String groupId : section.getConfigurationSection("groups").getKeys(false)){
            ConfigurationSection gs = section.getConfigurationSection("groups." + groupId);
            // A missing min or max defaults to the setting's value and a missing allowChange to
            // true, so a group giving only allowChange fixes the range at that value.
            setting.addGroupData(groupId,gs.contains("min") ? gs.getDouble("min") : setting.getValue(),gs.contains("max")?gs.getDouble("max") : setting.getValue(), gs.contains("allowChange")?gs.getBoolean("allowChange") : true);
        }
        return setting;
    }

    public GroupData addGroupData(String key,double min, double max, boolean allowChange){
        DoubleGroupData groupData = new DoubleGroupData();
        groupData.setMax(max);
        groupData.setMin(min);
        groupData.setAllowedToChange(allowChange);
        getDataMap().put(key, groupData);
        return groupData;
    }

    /**
     * Returns null when the input is accepted, otherwise the message to show; with a range of 0 to
     * 10, "12" gives EXCEEDS_MAX and "abc" gives NOT_A_NUMBER.
     */
    @Override
    public String isAllowed(ParticlePlayer player, String value) {
        try{
            // Text without a dot goes through Integer.parseInt, so "1e3" or a number past the int
            // range is reported as not a number.
            double val = value.contains(".") ? Double.parseDouble(value) : Integer.parseInt(value);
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
    public Double getValue(String value) {
        return Double.parseDouble(value);
    }

    /**
     * Takes the highest max among "default" and each group whose particlesplugin.group permission
     * the player holds; default 5 and a held vip 10 give 10. With no matching group the result
     * stays at Integer.MIN_VALUE.
     */
    public double getMax(ParticlePlayer player) {
        double max = Integer.MIN_VALUE;
        for (String s : dataMap.keySet()){
            if(s.equals("default") || player.getPlayer().hasPermission("particlesplugin.group." + s)){
                GroupData predata = dataMap.get(s);
                // Plain GroupData entries, such as the one getDefault may add, carry no range and
                // are skipped.
                if(!(predata instanceof EditableDoubleSetting.DoubleGroupData))continue;
                DoubleGroupData data = (DoubleGroupData) predata;
                if(data.max > max)max = data.max;
            }
        }
        return max;
    }

    /**
     * Mirrors getMax, taking the lowest min and starting from Integer.MAX_VALUE.
     */
    public double getMin(ParticlePlayer player) {
        double min = Integer.MAX_VALUE;
        for (String s : dataMap.keySet()){
            if(s.equals("default") || player.getPlayer().hasPermission("particlesplugin.group." + s)){
                GroupData predata = dataMap.get(s);
                if(!(predata instanceof EditableDoubleSetting.DoubleGroupData))continue;
                DoubleGroupData data = (DoubleGroupData) predata;
                if(data.min < min)min = data.min;
            }
        }
        return min;
    }

    @Override
    public String[] getSignHints(ParticlePlayer player) {
        return new String[]{"", Message.SIGN_HINT.get(),Message.SIGN_DOUBLE.get(),"[" + getMin(player) +"-" + getMax(player) + "]"};
    }

    @Override
    public Map<String, GroupData> getDataMap() {
        return dataMap;
    }

    private class DoubleGroupData extends GroupData{

        private double min = EditableDoubleSetting.this.value;
        private double max = EditableDoubleSetting.this.value;
        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        public void setMax(double max) {
            this.max = max;
        }

        public void setMin(double min) {
            this.min = min;
        }

    }

}
