/*
 * Mutable holder that pairs an icon resource id with a title resource id for a drawer row.
 */
package hu.galrovan.bastardsolitaire;

public class NavigationItem {
    
    public int iconResId;
    public int titleResId;

    public NavigationItem(int iconResId, int titleResId) {
        this.iconResId = iconResId;
        this.titleResId = titleResId;
    }

}
