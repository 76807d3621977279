/*
 * Common base for settings a player may edit: an id, display name, icon, default value and a map
 * from group name to GroupData that decides who may change it. Subclasses parse and range-check
 * typed text, while getValue resolves the value in force from a particle's ParticleData.
 */
package nl.dortanex.particles.particles.setting;

import java.util.HashMap;
import java.util.Map;

import nl.dortanex.particles.particles.ParticleData;
import nl.dortanex.particles.player.ParticlePlayer;
import nl.dortanex.particles.util.Icon;
import nl.dortanex.particles.util.Message;

public abstract class EditableSetting<T> implements ParticleSetting<T> {

    String id;
    private String displayName;


    private Icon icon;

    T value;
    Map<String, GroupData> dataMap = new HashMap<>();

    public String getId() {
        return id;
    }

    public void setValue(T value){
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public abstract T getValue(String value);

    @Override
    public T getValue(ParticlePlayer player, ParticleData data) {
        // Uses the value stored under this setting's id in the data map when present, else the
        // default; the cast is unchecked, so a stored value of another type fails only where the
        // result is used.
        return (T) data.getMap().getOrDefault(id,value);
    }

    public abstract String isAllowed(ParticlePlayer player, String value);

    public String[] getSignHints(ParticlePlayer player){
        return new String[]{"", Message.SIGN_HINT.get(),"",""};
    }

    /**
     * Creates a "default" entry with change disabled on first call, so reading it adds that entry
     * to dataMap.
     */
    public GroupData getDefault(){
        if(!dataMap.containsKey("default")){
            GroupData data = new GroupData();
            data.setAllowedToChange(false);
            dataMap.put("default", data);

            return data;
        }
        return dataMap.get("default");
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Map<String, GroupData> getDataMap() {
        return dataMap;
    }

    /**
     * Editable if the default group allows change, or if any other group allows it and the player
     * holds its particlesplugin.group permission.
     */
    public boolean canEdit(ParticlePlayer player){
        if(getDefault().allowChange)return true;
        for (String s : dataMap.keySet()){
            if(!s.equals("default")) {
                if (dataMap.get(s).allowChange) {
                    if (player.getPlayer().hasPermission("particlesplugin.group." + s)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public Icon getIcon() {
        return icon;
    }

    public class GroupData{
        private boolean allowChange = true;

        public boolean isAllowedToChange() {
            return allowChange;
        }

        public void setAllowedToChange(boolean allowChange) {
            this.allowChange = allowChange;
        }
    }


}
