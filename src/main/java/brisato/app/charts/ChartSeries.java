/*
 * Holds the ChartPoint items of one series in insertion order, along with a colour, an enabled
 * flag and a selected index. Items are appended with addItem and read back by position.
 */
package brisato.app.charts;

import java.util.ArrayList;

public class ChartSeries {
    private int selectedIndex;
    private ArrayList<ChartPoint> items = new ArrayList<ChartPoint>();
    private boolean enabled = true;
    private int color;
    
    /** The line colour; 0 draws the default colour. */
    public int getColor() {
        return color;
    }
    
    public void setColor(int color) {
        this.color = color;
    }
    
    public int getSelectedIndex() {
        return selectedIndex;
    }
    
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
    
    /**
     * Returns the live list rather than a copy, so edits made through it show in getItem and
     * getItemCount.
     */
    public ArrayList<ChartPoint> getItems() {
        return items;
    }
    
    public void setItems(ArrayList<ChartPoint> items) {
        this.items = items;
    }
    
    public void addItem(ChartPoint item) {
        items.add(item);
    }
    
    /**
     * An index outside 0 to getItemCount()-1 throws IndexOutOfBoundsException.
     */
    public ChartPoint getItem(int index) {
        return items.get(index);
    }
    
    public int getItemCount() {
        return items.size();
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
