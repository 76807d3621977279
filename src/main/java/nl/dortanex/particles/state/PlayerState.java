/*
 * Holds one selectable state: an id fixed at construction plus a display name, a permission flag,
 * an icon and a list of strings, all changed through setters or through the returned list.
 */
package nl.dortanex.particles.state;

import java.util.ArrayList;
import java.util.List;

import nl.dortanex.particles.util.Icon;

public class PlayerState {

    private String                id;
    private String                displayName;
    private boolean               needsPermission;
    /**
     * Starts empty rather than null, and getActivatedOn hands out this same list, so callers add
     * and remove entries directly.
     */
    private List<String>          activatedOn    = new ArrayList<>();
    private Icon                  icon;

    public PlayerState(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public List<String> getActivatedOn()
    {
        return activatedOn;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public boolean needsPermission()
    {
        return needsPermission;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setNeedsPermission(boolean needsPermission)
    {
        this.needsPermission = needsPermission;
    }

    public Icon getIcon()
    {
        return icon;
    }

    public void setIcon(Icon icon)
    {
        this.icon = icon;
    }
}
